/*
 * Builds a two-kind list: row 0 shows one joke with its author, text, picture grid, video or voice
 * clip and its like, dislike, favourite, share, follow, fate and gift controls, and every later
 * row shows one comment. Tapping a control sends a request through HttpUtilNew with this adapter's
 * handler. The handler then updates the shared joke bean and the views passed along in msg.obj, so
 * counts and icons change without rebuilding the list. Voice playback keeps one MediaPlayer and
 * the row views it drives in fields, and a 200 ms self-reposting runnable updates the time label.
 * Video playback records the playing row in fields that the host reads through the getters.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.CommentJokeBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragment;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.WelfareReSalute;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.PurePicture;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.voice.AudioRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ShareSuccessCallBack so ShareUtil can report a finished share back here, where the
 * share count is raised.
 */
public class CommentLoveDetailAdapter extends BaseAdapter implements ShareSuccessCallBack {

	/**
	 * Holds only the comments; the joke for row 0 comes from bean, so list index i is shown at
	 * adapter position i + 1.
	 */
	private List<CommentBean> list;
	private Context mContext;
	/**
	 * Options for avatars and voice backgrounds, with icon_default_img as placeholder;
	 * optionsImage differs only in using default_img for content images.
	 */
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	/**
	 * The single joke shown in row 0; the handler and the share callback change its counts and
	 * flags in place, so later rebinds show the updated values.
	 */
	private CommentJokeBean bean;
	/**
	 * One listener instance serves every image load; the fade-in memory it uses lives in a static
	 * list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private MediaController mMediaCtrl;
	private VideoView mVideoView;
	// 吐槽视频
	private boolean isPaused = false;
	private boolean isPlaying = false;
	/**
	 * Position of the row whose video is playing, or -1 when none; set on play and reset on
	 * touch-up or completion.
	 */
	private int currentIndex = -1;
	/**
	 * The video, thumbnail and play button of the row last started, kept so the host can stop that
	 * row through the getters.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	// 声音
	private int playPositionForVoice = -1;// -1表示没上一次 其他表示上一次播放的索引
	/**
	 * Label and button of the row whose voice clip was last loaded; a click on a different row
	 * resets them before they are reassigned.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	private static boolean playState = false;// 声音播放状态 true已开始播放 false未播放或已播完
	private static float recodeTime = 0.0f; // 记录声音时长（秒）
	/**
	 * The one player for voice clips; each new clip releases the previous player before a new one
	 * is created.
	 */
	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder;
	/**
	 * The comment input box; getView keeps handing focus back to it after building rows.
	 */
	private EditText editText;
	
	/**
	 * Stores the caller's joke, comment list and input box without copying them, then builds the
	 * two image option sets used by every row.
	 */
	public CommentLoveDetailAdapter(Context mContext,
			CommentJokeBean bean, List<CommentBean> list,EditText editText) {
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.editText=editText;
		this.optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		this.optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// One extra row for the joke header, so 3 comments give a count of 4, and an empty list
		// still shows the header.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a bean; callers must look up list or bean themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh layout is inflated on each call and convertView is not used, so every listener
		// below is bound to views made by this call.
		View view = null;
		// Position 0 is always the joke header; all other positions are comment rows.
		if (position == 0) {
			view = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list,
					null);
			ImageView member_icon_img = (ImageView) view
					.findViewById(R.id.member_icon_img);
			TextView member_nickname = (TextView) view
					.findViewById(R.id.member_nickname);
			TextView member_release_time = (TextView) view
					.findViewById(R.id.member_release_time);
			TextView member_content_word = (TextView) view
					.findViewById(R.id.member_content_word);

			TextView smile_number = (TextView) view
					.findViewById(R.id.smile_number);
			TextView smile_no_number = (TextView) view
					.findViewById(R.id.smile_no_number);
			ImageView smile_img = (ImageView) view.findViewById(R.id.smile_img);
			ImageView smile_no_img = (ImageView) view
					.findViewById(R.id.smile_no_img);
			ImageView collection_img = (ImageView) view
					.findViewById(R.id.collection_img);
			ImageView share_img = (ImageView) view.findViewById(R.id.share_img);

			MyGridView content_img_gridview = (MyGridView) view
					.findViewById(R.id.content_img_gridview);
			VideoView content_video = (VideoView) view
					.findViewById(R.id.content_video);

			RelativeLayout smile_video_frame = (RelativeLayout) view
					.findViewById(R.id.smile_video_frame);
			ImageView video_cut_img = (ImageView) view
					.findViewById(R.id.video_cut_img);
			ImageView video_play_img = (ImageView) view
					.findViewById(R.id.video_play_img);
			ProgressBar progressbar = (ProgressBar) view
					.findViewById(R.id.progressbar);
			TextView like_number = (TextView) view.findViewById(R.id.like_number);
			TextView share_number = (TextView) view
					.findViewById(R.id.share_number);
			TextView viewCount_number = (TextView) view
					.findViewById(R.id.viewCount_number);
			TextView comment_number = (TextView) view
					.findViewById(R.id.comment_number);

			LinearLayout smile_img_layout = (LinearLayout) view
					.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout = (LinearLayout) view
					.findViewById(R.id.smile_no_img_layout);
			LinearLayout comment_layout = (LinearLayout) view
					.findViewById(R.id.comment_layout);
			LinearLayout collection_img_layout = (LinearLayout) view
					.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout = (LinearLayout) view
					.findViewById(R.id.share_img_img_layout);

			ImageView watermark_img = (ImageView) view
					.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) view
					.findViewById(R.id.watermark_video);
			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);
			ImageView focus_persion_image = (ImageView) view
					.findViewById(R.id.focus_persion_image);

			LinearLayout member_release_time_layout = (LinearLayout) view
					.findViewById(R.id.member_release_time_layout);
			ImageView gender_img = (ImageView) view.findViewById(R.id.gender_img);
			LinearLayout gender_layout = (LinearLayout) view
					.findViewById(R.id.gender_layout);

			LinearLayout fate_layout = (LinearLayout) view
					.findViewById(R.id.fate_layout);
			ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);
			// 声音
			RelativeLayout smile_voice_frame = (RelativeLayout) view
					.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg = (ImageView) view
					.findViewById(R.id.voice_photo_bg);
			TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
			Button playing_but = (Button) view.findViewById(R.id.playing_but);
			// With a null bean the header layout is returned as inflated, with no data and no
			// listeners.
			if (bean != null) {
				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
						member_icon_img, optionsIcon, animateFirstListener);
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				} else {
					member_content_word.setText(bean.getContent());
				}
				// isLove "1" marks a like, "2" a dislike; any other value, including null, shows
				// both icons unpressed.
				if (bean.getIsLove() != null && bean.getIsLove().equals("1")) {
					smile_img.setImageResource(R.drawable.love_press);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				} else if (bean.getIsLove() != null
						&& bean.getIsLove().equals("2")) {
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				} else {
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

				// isFavorite is "0" when not favourited; any other value is the favourite record
				// ID returned by the add request, and the delete request sends it back.
				if (!bean.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_pre);
				} else {
					collection_img.setImageResource(R.drawable.collection_nor);
				}

				smile_number.setText(bean.getLoveCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				rank_lv.setText("Lv." + bean.getRankID());
				comment_number.setText(bean.getCommentsCount());
				// The badge colour is chosen by SystemConfiguration from the rank ID.
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(
						bean.getRankID(), mContext));
				viewCount_number.setText(bean.getViewCount());
				// Same scheme as isFavorite: "0" means not followed, any other value is the follow
				// record ID, and null shows the followed icon.
				if (bean.getIsFavoriteMember() != null
						&& bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				} else {
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}
				// The area line is hidden for a null or empty area rather than left blank.
				if (bean.getArea() == null || bean.getArea().equals("")) {
					member_release_time_layout.setVisibility(View.GONE);
				} else {
					member_release_time.setText(bean.getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				}

				// "0" shows the male icon, "1" the female icon; null or any other code hides the
				// gender block.
				if (bean.getGender() == null) {
					gender_layout.setVisibility(View.GONE);
				} else {
					if (bean.getGender().equals("0")) {
						gender_img.setImageResource(R.drawable.men_persion);
						gender_layout.setVisibility(View.VISIBLE);
					} else if (bean.getGender().equals("1")) {
						gender_img.setImageResource(R.drawable.femel_persion);
						gender_layout.setVisibility(View.VISIBLE);
					} else {
						gender_layout.setVisibility(View.GONE);
					}
				}

				// jokeType selects the media block: "1" pictures, "2" video, "3" voice, anything
				// else text only with every media block hidden.
				if (bean.getJokeType().equals("1")) {
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(), position,
							content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				} else if (bean.getJokeType().equals("2")) {
					// Focus goes to the comment box before the video block is built, because
					// setVideoViewController asks for focus on the video view.
					editText.requestFocus();
					editText.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);
					setVideoViewController(content_video, video_cut_img,
							smile_video_frame, video_play_img, progressbar,
							position, bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					// The video view is made unfocusable after setup so it cannot take focus from
					// the comment box.
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				} else if (bean.getJokeType().equals("3")) {
					// time_txt is passed for both label parameters; the click handler writes
					// progress to it.
					setVoiceController(bean, voice_photo_bg, time_txt, time_txt,
							playing_but, position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				} else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
				}

				// Tapping the author's avatar opens that author's profile by creator ID.
				setIconImgClick(member_icon_img, bean.getCreatedBy());
				// Listeners go on both the icons and their surrounding layouts, so tapping either
				// area starts the same request.
				setBottomController(smile_img, smile_no_img, collection_img,
						share_img, bean, position, smile_number, smile_no_number,
						like_number, share_number);
				setBottomControllerLayout(smile_img, smile_no_img,
						smile_img_layout, smile_no_img_layout, comment_layout,
						collection_img_layout, share_img_img_layout, smile_number,
						smile_no_number, collection_img, like_number,
						share_number, bean, position);
				setFocusController(bean, focus_persion_image, position);
				setFateController(bean, fate_layout);
				setGiftController(bean, gift_image, position);
			}
		} else {
			// Comment rows show avatar, nickname and text of list entry position - 1; position 2,
			// for example, reads list.get(1).
			view = LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
			ImageView comment_member_icon_img = (ImageView) view
					.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname = (TextView) view
					.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView) view
					.findViewById(R.id.comment_member_content);
			comment_member_content.setText(list.get(position - 1).getContent());
			ImageLoader.getInstance().displayImage(
					list.get(position - 1).getSmallPhotoUrl(),
					comment_member_icon_img, optionsIcon, animateFirstListener);
			comment_member_nickname.setText(list.get(position - 1).getNickname());
			// A comment row's avatar opens the profile by the comment's smile ID.
			setIconImgClick(comment_member_icon_img, list.get(position - 1)
					.getSmileID());

		}
		// Runs for every row, so the comment box takes focus back after each bind.
		editText.requestFocus();
		return view;
	}

	// 声音
	private void setVoiceController(CommentJokeBean bean,
			ImageView voice_photo_bg, final TextView time_txt,
			final TextView timeLabel, final Button playing_but,
			final int position) {
		// The clip's FileInfo is the first entry of videoUrl when that list is non-null, otherwise
		// the first entry of soundUrl; either list must hold at least one entry.
		FileInfo fileInfo = null;
		if (bean.getVideoUrl() != null)
			fileInfo = bean.getVideoUrl().get(0);
		else
			fileInfo = bean.getSoundUrl().get(0);
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(),
				voice_photo_bg, optionsIcon, animateFirstListener);
		// Shows the stored duration formatted as m:ss, e.g. "75" gives "1:15"; with no duration
		// the label keeps its layout text.
		if (fileInfo.getDuration() != null) {
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		// A final copy so the click listener below can read the chosen FileInfo.
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 如果点击的是上一次我正在播放的item
				if (playPositionForVoice == position) {
					// Same row as the last click: remember its views so a later click on another
					// row can restore them.
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// 播放前，先判断当前播放的状态，如果是停止状态，则可以操作;当是播放状态的时候，则不可以操作，需要将这一次播放停止。
					if (playState == false) {
						// 可以播放
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						mediaPlayer = new MediaPlayer();
						try {
							String url = info.getSourceFilePath();
							mediaPlayer.setDataSource(url);
							// prepare() is synchronous, so the source is loaded on the calling
							// thread before start().
							mediaPlayer.prepare();
							// Total length in whole seconds: an int duration of 65432 ms divided
							// by 1000 gives 65, shown as "1:05".
							recodeTime = mediaPlayer.getDuration() / 1000;
							mediaPlayer.start();
							playState = true;
							playing_but.setBackgroundResource(R.drawable.playing_pause);
							// Starts the progress loop; updateThread keeps reposting itself only
							// while the player is playing.
							handler.post(updateThread);
							mediaPlayer
									.setOnCompletionListener(new OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer mp) {
											// Runs only if playState is still true: sets it false,
											// restores the play icon and shows the total time
											// again.
											if (playState == true) {
												playState = false;
												playing_but
														.setBackgroundResource(R.drawable.but_voice_playing);
												time_txt.setText(getShowTime(recodeTime));
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// 判断当前是播放还是暂停
						if (mediaPlayer.isPlaying()) {
							// 设置为暂停状态
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							// The progress loop stopped while paused, so it is posted again on
							// resume.
							handler.post(updateThread);
							// 设置为播放状态
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				} else {// 点击了不同的item

					// 在这个位置之前，判断上一次是否有语音在播放或者暂停，如果有，将上一次的状态复原
					if (mediaPlayer != null) {
						// 复原时间显示，暂停状态
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;

					// The new row's clip is set up the same way as a fresh replay above.
					mediaPlayer = new MediaPlayer();
					try {
						String url = info.getSourceFilePath();
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepare();
						recodeTime = mediaPlayer.getDuration() / 1000;
						mediaPlayer.start();
						playState = true;
						playing_but.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						mediaPlayer
								.setOnCompletionListener(new OnCompletionListener() {

									@Override
									public void onCompletion(MediaPlayer mp) {
										if (playState == true) {
											playState = false;
											playing_but
													.setBackgroundResource(R.drawable.but_voice_playing);
											time_txt.setText(getShowTime(recodeTime));
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						// On a failed load playState is cleared, so the next tap on this row
						// builds a new player.
						playState = false;
					}
				}
				// Recorded after every click, whether or not the clip loaded, so the next click
				// compares against this row.
				playPositionForVoice = position;
			}
		});
	}

	/**
	 * Progress loop on the handler's thread; it stops by not reposting once the player is null or
	 * no longer playing.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// Shows total/elapsed. Elapsed scales the position to whole-second time: 30000 ms
				// into a 65432 ms clip with recodeTime 65 gives 30000 * 65 / 65432 ≈ 29.8, shown
				// as "0:29".
				play_time_txt.setText(getShowTime(recodeTime) + "/"
						+ getShowTime(mediaPlayer.getCurrentPosition()
								* recodeTime / mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"
						+ (int) (mediaPlayer.getCurrentPosition() * recodeTime
						/ mediaPlayer.getDuration()));
				// Reposts every 200 ms, which sets how often the label updates.
				handler.postDelayed(updateThread, 200);
			}
		}
	};

	/**
	 * Formats seconds as m:ss by truncating; 75.0 gives minute 1 and second 15, giving "1:15", and
	 * 5.0 gives "0:05" because seconds below 10 get a leading zero.
	 */
	protected String getShowTime(float recodeTime) {
		int minute = (int) (recodeTime / 60);
		int second = (int) (recodeTime % 60);
		String time = "";
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * Opens WelfareReSalute with the author's nickname, the creator ID as smileID and a fixed shop
	 * page address; no login check is made here.
	 */
	private void setGiftController(final CommentJokeBean bean,
			ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url",
						"https://www.app.example/shop/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Opens FateRaderActivity for the joke's author in "single" mode, only when checkLogin reports
	 * a logged-in user.
	 */
	private void setFateController(final CommentJokeBean bean,
			LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent = new Intent(mContext, FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Follow toggle for the author: "0" sends an add with the creator ID, any other value sends a
	 * delete with the stored follow record ID. Both pass null for the count view, since following
	 * has no counter.
	 */
	private void setFocusController(final CommentJokeBean bean,
			ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 未关注则添加关注，已关注则取消关注
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0",
								bean.getCreatedBy(), focus_persion_image, null);
					} else {
						getMemberFavoritesDelete(position, token, "0",
								bean.getIsFavoriteMember(), focus_persion_image,
								null);
					}
				}
			}
		});

	}

	/**
	 * Fills the picture grid from pictureUrl and opens a full-screen pager on tap.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,
			final int position, MyGridView content_img_gridview) {
		// One picture uses 1 column and two use 2; every other count, including 0, uses 3.
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1); // 当只有一张图片的时候
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", bean.getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	@SuppressWarnings("unused")
	private void setGifResource(GifImageView content_gif_img, int position,
			CommentJokeBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(
				mContext, path, position, content_gif_img, handler);
		if (file != null) {
			LayoutParams layoutParam = content_gif_img.getLayoutParams();
			layoutParam.height = getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}

	}

	/**
	 * Reads the image file's pixel size and lets PurePicture turn it into the height the view
	 * should take.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Gives the layouts around the bottom icons the same actions as setBottomController gives the
	 * icons themselves.
	 */
	private void setBottomControllerLayout(ImageView smile_img,
			ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final CommentJokeBean bean, final int position) {
		// A like is sent only while isLove is "0"; after a like or dislike succeeds, further taps
		// on either do nothing.
		smile_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove() != null
							&& bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}

			}
		});

		smile_no_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// Dislike taps go through only while isLove is "0". The success handler sets
					// it to "2", which blocks a repeat.
					if (bean.getIsLove() != null
							&& bean.getIsLove().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}
			}
		});

		// Favourite toggle: "0" sends an add with the joke ID; any other value is the favourite
		// record ID and is sent to delete.
		collection_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					// 如果是没有喜欢的状态
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						// 此时已经是喜欢状态 需要取消喜欢
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}
				}
			}
		});

		// Share content depends on jokeType: first picture for "1", video thumbnail and source for
		// "2", sound file for "3", and an empty path for text. The adapter passes itself so
		// success() can update share_number.
		share_img_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				}
			}
		});
	}

	/**
	 * Binds a tap that opens PersionActivityNew for the given user ID.
	 */
	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	private void setContentClickListener(ImageView content_img,
			final CommentJokeBean bean) {
		content_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", bean.getPictureUrl().get(0)
						.getSourceFilePath());
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Binds like, dislike, favourite and share to the icons; the checks match
	 * setBottomControllerLayout, so both tap areas act alike.
	 */
	private void setBottomController(ImageView smile_img,
			ImageView smile_no_img, ImageView collection_img,
			ImageView share_img, final CommentJokeBean bean, final int position,
			final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove() != null
							&& bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}
			}
		});

		smile_no_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove() != null
							&& bean.getIsLove().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}
			}
		});

		collection_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					// 如果是没有喜欢的状态
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						// 此时已经是喜欢状态 需要取消喜欢
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}
				}
			}
		});

		share_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "0", share_number, position,
							CommentLoveDetailAdapter.this);
				}
			}
		});

	}

	/**
	 * Packs the icon and count view into an array and passes it with the handler, so the reply
	 * branch can read them from msg.obj.
	 */
	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, ImageView collection_img,
			TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler, object, position);

	}

	/**
	 * Same as the add call, but sends the stored record ID so the server can remove that entry.
	 */
	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	// 点赞
	public void getJokePraise(int position, String praiseType,
			TextView number, ImageView smile_img) {
		String jokeID = bean.getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token,
				jokeID, praiseType, position, number, smile_img, handler);
	}

	/**
	 * Sizes the video block, shows its thumbnail and wires play, touch-to-stop, completion and
	 * prepared callbacks. The controller is reassigned to the newest video row on each bind.
	 */
	private void setVideoViewController(VideoView content_video,
			ImageView video_cut_img, RelativeLayout smile_video_frame,
			ImageView video_play_img, ProgressBar progressbar,
			final int position, final CommentJokeBean bean) {
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		// The controller is attached to the video but kept out of sight.
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();
		// The screen width goes to FileInfo.getHeight, and the same height is applied to the
		// thumbnail, frame and video so they line up.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, optionsImage, animateFirstListener);
		// Play tap: sets the source and shows the spinner, rewinds if needed, records this row as
		// playing, hides the play button and starts; the thumbnail stays until onPrepared.
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl().get(0)
						.getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// Rewinds only when the view reports a non-zero position, so a fresh start skips
				// the seek.
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
			}
		});

		// Any finger lift on the video stops playback and restores the thumbnail and play button.
		content_video.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					isPlaying = false;
					currentIndex = -1;
					break;
				default:
					break;
				}
				// Returning true consumes every touch event, so taps on the video never reach the
				// media controller.
				return true;
			}
		});
		// On finish the video rewinds and the row goes back to its idle look, with the thumbnail
		// and play button shown and no playing row.
		content_video.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});

		// Once the stream is ready, the spinner and thumbnail are hidden and isPlaying is set;
		// until then the thumbnail covers the view.
		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	/**
	 * Receives request results on the main thread and applies them to bean and to the views passed
	 * in msg.obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle;
			switch (msg.what) {
			// 网络异常
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			//添加关注和添加喜欢的回调
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				bundle = msg.getData();
				if (bundle != null) {
					//关注的回调
					if (msg.arg2 == 0) {
						BaseDataBean basebean = (BaseDataBean) bundle
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							// The returned data is stored as the follow flag, and the delete
							// request later sends it back as the record ID.
							bean.setIsFavoriteMember(basebean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					//添加喜欢的回调
					else {
						BaseDataBean basebean = (BaseDataBean) bundle
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The favourite count is kept as a string and raised by one, e.g. "12"
							// becomes "13"; the returned data becomes the favourite record ID.
							bean.setFavoriteCount(String.valueOf(Integer
									.parseInt(bean.getFavoriteCount()) + 1));
							like_number.setText(bean.getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_pre);
							bean.setIsFavorite(basebean.getData());
							T.showShort(mContext, "添加喜欢成功");
						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
				}
				break;
			//点击赞的回调
			case HttpUtilNew.JOKE_PRAISE:
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise
							.getSerializable("bean");
					String praiseType = bundle_joke_praise
							.getString("praiseType");
					if (basebean.success.equals("true")) {
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						// A success sets isLove to "1" or "2", which stops further like and
						// dislike taps, and raises the matching count by one.
						if (praiseType.equals("1")) {
							bean.setLoveCount(String.valueOf(Integer
									.parseInt(bean.getLoveCount()) + 1));
							bean.setIsLove("1");
							number.setText(bean.getLoveCount());
							smile_img.setImageResource(R.drawable.love_press);
						} else if (praiseType.equals("2")) {
							bean.setBadCount(String.valueOf(Integer.parseInt(bean
									.getBadCount()) + 1));
							bean.setIsLove("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						// On failure the server's error message is shown and the joke's state
						// stays unchanged.
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			//取消关注和喜欢的回调	
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					//如果是取消关注的回调
					if (msg.arg2 == 0) {
						BaseBean basebean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							// The follow flag goes back to "0", so the next tap sends an add
							// again.
							bean.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					//取消喜欢的回调
					else {
						BaseBean basebean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The favourite count is lowered by one, e.g. "13" becomes "12", and
							// the flag goes back to "0".
							bean.setFavoriteCount(String.valueOf(Integer
									.parseInt(bean.getFavoriteCount()) - 1));
							like_number.setText(bean.getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");

						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
				}
				break;
			// gif图片下载完成
			case HttpUtilNew.GIF_FILE:
				Object[] object_gif = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object_gif[0];
				File file = (File) object_gif[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			}
		}
	};

	/**
	 * The host reads these to find or stop the playing video row, e.g. when the list scrolls; -1
	 * means nothing is playing.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int cureentIndex) {
		this.currentIndex = cureentIndex;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public VideoView getPlaying_content_video() {
		return playing_content_video;
	}

	public ImageView getPlaying_cut_img() {
		return playing_cut_img;
	}

	public ImageView getPlaying_play_img() {
		return playing_play_img;
	}

	/**
	 * Called by ShareUtil after a share: raises the joke's share count by one and shows it in the
	 * given view.
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		bean.setShareCount(String.valueOf(Integer.parseInt(bean.getShareCount()) + 1));
		share_number.setText(bean.getShareCount());
	}

	/**
	 * 图片加载第一次显示监听器
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every adapter instance shares one record of URIs already
		 * faded in.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// An image fades in over 500 ms only the first time its URI finishes loading;
				// later loads of the same URI show at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
