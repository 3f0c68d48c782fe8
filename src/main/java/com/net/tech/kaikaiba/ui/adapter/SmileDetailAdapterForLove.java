/*
 * Backs a list that shows one joke post followed by its comments: row 0 is the post, built from
 * the JokeBean, and every later row shows one CommentBean from the list. For the post row, getView
 * fills in the counters and state icons and attaches click listeners that send requests through
 * HttpUtilNew. Their results come back as messages to the adapter's handler, which updates the
 * JokeBean and the views that travel in msg.obj. Voice clips share one MediaPlayer across rows,
 * and updateThread reposts itself on the handler to refresh the elapsed time. Video plays inside
 * the post row's VideoView, and getters expose which views are playing, while share and status
 * callbacks arrive through the two implemented interfaces.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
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

public class SmileDetailAdapterForLove extends BaseAdapter implements
		ShareSuccessCallBack, TextUpDownCallBack {

	/**
	 * Cast to Activity in setVideoViewController to read the screen width, so a video post needs
	 * an Activity context here.
	 */
	private Context mContext;
	/**
	 * The single post shown in row 0. The handler mutates its counts and flags after server
	 * replies, so rebuilding row 0 shows the updated values; if it is null, row 0 is inflated but
	 * left unfilled.
	 */
	private JokeBean bean;
	/**
	 * Comments for rows 1 and up; row i reads list.get(i - 1).
	 */
	private List<CommentBean> list;
	/**
	 * Comment input field; getView requests focus on it for every row it builds.
	 */
	private EditText editText;
	/**
	 * Replaced with a new controller each time setVideoViewController runs, so it always belongs
	 * to the most recently built video row.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;

	private DisplayImageOptions optionsImage;
	private DisplayImageOptions optionsIcon;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private boolean isPaused = false;
	/**
	 * True from the moment a video is prepared until it is stopped by a tap or reaches its end.
	 */
	private boolean isPlaying = false;

	/**
	 * Position of the row whose video was last started; -1 means no video is playing, and the stop
	 * and completion paths reset it to -1.
	 */
	private int currentIndex = -1;

	/**
	 * Views of the row that last started video playback, exposed through the getters near the end
	 * of the class.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img, playing_play_img;
	/**
	 * One player shared by all voice rows; a fresh play or a switch to another row releases the
	 * old instance first.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Static, so the flag is shared by every instance of this adapter; it is true from onPrepared
	 * until completion or a row switch.
	 */
	private static boolean playState = false;
	private AudioRecorder audioRecorder;
	/**
	 * Static whole-second duration of the most recently prepared clip, used for both the total and
	 * the elapsed time text.
	 */
	private static float recodeTime = 0.0f;
	/**
	 * Row whose voice button was tapped last; starting at -1 makes the first tap take the
	 * row-switching branch.
	 */
	private int playPositionForVoice = -1;
	/**
	 * The button and time label of the row that currently owns mediaPlayer, so a switch to another
	 * row can reset them.
	 */
	private Button play_playing_but;
	private TextView play_time_txt;

	public SmileDetailAdapterForLove(Context mContext, JokeBean bean,
			List<CommentBean> list, EditText editText) {
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.editText = editText;

		// The two option sets differ only in their placeholder drawable; RGB_565 uses 2 bytes per
		// pixel instead of 4, and IN_SAMPLE_INT decodes at an integer-reduced sample size.
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
		// The praise DAO is initialised with this context before any row is built.
		JokePraiseDao.init(mContext);

	}

	@Override
	public int getCount() {
		// One extra row for the post itself, so an empty comment list still yields a count of 1.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as a boxed Integer rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view;
		// convertView is never reused: each call inflates a fresh layout, so every listener set
		// below binds to new views.
		if (position == 0) {
			view = LinearLayout.inflate(mContext,
					R.layout.item_smile_detail_list, null);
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

			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);
			TextView like_number = (TextView) view
					.findViewById(R.id.like_number);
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
			LinearLayout collection_img_layout = (LinearLayout) view
					.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout = (LinearLayout) view
					.findViewById(R.id.share_img_img_layout);

			ImageView watermark_img = (ImageView) view
					.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) view
					.findViewById(R.id.watermark_video);

			ImageView focus_persion_image = (ImageView) view
					.findViewById(R.id.focus_persion_image);

			LinearLayout member_release_time_layout = (LinearLayout) view
					.findViewById(R.id.member_release_time_layout);

			ImageView gender_img = (ImageView) view
					.findViewById(R.id.gender_img);
			LinearLayout gender_layout = (LinearLayout) view
					.findViewById(R.id.gender_layout);

			LinearLayout fate_layout = (LinearLayout) view
					.findViewById(R.id.fate_layout);

			ImageView gift_image = (ImageView) view
					.findViewById(R.id.gift_image);

			RelativeLayout smile_voice_frame = (RelativeLayout) view
					.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg = (ImageView) view
					.findViewById(R.id.voice_photo_bg);
			TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
			Button playing_but = (Button) view.findViewById(R.id.playing_but);

			if (bean != null) {

				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
						member_icon_img, optionsIcon, animateFirstListener);

				// An empty text body hides the text view entirely instead of showing a blank line.
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				} else {
					member_content_word.setText(bean.getContent());
				}

				// isLove "1" marks the love icon as pressed, "2" marks the dislike icon, and any
				// other value leaves both normal.
				if (bean.getIsLove().equals("1")) {
					smile_img.setImageResource(R.drawable.love_press);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				} else if (bean.getIsLove().equals("2")) {
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				} else {
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

				// "0" means not favourited; any other value is treated as the favourite's id,
				// which the delete request later sends as favoriteID.
				if (bean.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_nor);
				} else {
					collection_img.setImageResource(R.drawable.collection_pre);
				}

				// Counts are kept as Strings on the bean; the handler parses and rewrites them
				// with Integer.parseInt after each server reply.
				smile_number.setText(bean.getLoveCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());



				rank_lv.setText("Lv." + bean.getRankID());
				comment_number.setText(bean.getCommentsCount());
				// The background colour depends on the rank id through SystemConfiguration.
				rank_lv.setBackgroundColor(SystemConfiguration
						.getAccountLvBg(bean.getRankID(), mContext));

				viewCount_number.setText(bean.getViewCount());

				// isFavoriteMember follows the same rule as isFavorite: "0" means not followed,
				// and any other value is the follow id used when unfollowing.
				if (bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image
							.setImageResource(R.drawable.focus_nor_new);
				} else {
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}

				// An empty area hides the whole area layout instead of showing an empty label.
				if (!bean.getArea().equals("")) {
					member_release_time.setText(bean.getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				} else {
					member_release_time_layout.setVisibility(View.GONE);
				}

				// Gender "0" and "1" choose the icon; any other value hides the gender layout.
				if (bean.getGender().equals("0")) {
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);

				} else if (bean.getGender().equals("1")) {
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				} else {
					gender_layout.setVisibility(View.GONE);
				}

				// jokeType "1" is a picture grid, "2" a video, "3" a voice clip, and anything else
				// is text only; each branch sets the visibility of every media frame, so a row
				// shows at most one kind.
				if (bean.getJokeType().equals("1")) {
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(), position,
							content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				} else if (bean.getJokeType().equals("2")) {

					// Focus goes to the comment field before and after the video views are set up,
					// and those views are made non-focusable in between, so building the video row
					// leaves focus on the input.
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


					content_video.setFocusable(false);

					video_cut_img.setFocusable(false);

					smile_video_frame.setFocusable(false);

					video_play_img.setFocusable(false);

					progressbar.setFocusable(false);

					editText.requestFocus();

				} else if (bean.getJokeType().equals("3")) {
					// The same TextView is passed for both the time text and the time label.
					setVoiceController(bean, voice_photo_bg, time_txt,
							time_txt, playing_but, position);

					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// The progress bar belongs to video loading, so voice rows hide it.
					progressbar.setVisibility(View.GONE);

				} else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
				}

				// Listeners go on both the icons and their surrounding layouts, so a tap on either
				// area triggers the same request.
				setBottomController(smile_img, smile_no_img, collection_img,
						share_img, bean, position, smile_number,
						smile_no_number, like_number, share_number);

				setIconImgClick(member_icon_img, bean.getCreatedBy());

				setBottomControllerLayout(smile_img, smile_no_img,
						smile_img_layout, smile_no_img_layout,
						collection_img_layout, share_img_img_layout,
						smile_number, smile_no_number, collection_img,
						like_number, share_number, bean, position);

				setFocusController(bean, focus_persion_image, position);

				setFateController(bean, fate_layout);

				setGiftController(bean, gift_image, position);
			}

		} else {
			// Comment row: avatar, nickname and text come from the comment at position - 1.
			view = LinearLayout.inflate(mContext,
					R.layout.item_comment_list, null);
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
			comment_member_nickname.setText(list.get(position - 1)
					.getNickname());

			// A tap on the comment author's avatar opens that member's profile through the same
			// helper the post row uses.
			setIconImgClick(comment_member_icon_img, list.get(position - 1)
					.getSmileID());
		}

		// Focus is requested on every call, so scrolling rows into view keeps pulling focus back
		// to the comment field.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();

		return view;
	}

	/**
	 * Picks the first FileInfo from the video list when it exists, otherwise from the sound list,
	 * then shows its thumbnail and duration. Tapping the same row again toggles pause and resume,
	 * while tapping another row resets the previous row and starts a new player. For example, the
	 * first tap on row 0 finds playPositionForVoice at -1, so it starts playback; a second tap
	 * pauses, and a third resumes and restarts updateThread.
	 */
	private void setVoiceController(final JokeBean bean,
			ImageView voice_photo_bg, final TextView time_txt,
			final TextView timeLabel, final Button playing_but,
			final int position) {
		final FileInfo info;
		if (bean.getVideoUrl() != null) {
			info = bean.getVideoUrl().get(0);
		} else {
			info = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(info.getThumbnailImagePath(),
				voice_photo_bg, optionsIcon, animateFirstListener);

		// The duration string is parsed as seconds; for example "75.8" is shown as "1:15".
		if (info.getDuration() != null)
			time_txt.setText(getShowTime(Float.parseFloat(info.getDuration())));

		playing_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (playPositionForVoice == position) {
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// playState false means the last clip finished or never prepared, so the old
					// player is released and a new one is created.
					if (!playState) {
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					} else {
						// This branch relies on mediaPlayer being non-null whenever playState is
						// true.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but
									.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							// The posted runnable only runs after this click handler returns, by
							// which time start() has run, so its isPlaying check passes.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but
									.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				} else {

					// Switching rows releases the previous row's player and resets its button before
					// this row's clip takes over play_time_txt and play_playing_but.
					if (mediaPlayer != null) {
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					playState = false;
					playVoice(info, playing_but, time_txt);
				}

				// Recorded after either branch, so the next tap on this row takes the toggle
				// branch.
				playPositionForVoice = position;
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// prepareAsync keeps the network load off the calling thread; playback and the first time
		// refresh start only in onPrepared.
		mediaPlayer = new MediaPlayer();
		try {
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Integer division truncates to whole seconds, for example 75800 ms gives 75.
					recodeTime = mp.getDuration() / 1000;
					mp.start();
					playState = true;
					playing_but
							.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			// Returning false from onError makes MediaPlayer call the completion listener
			// afterwards.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					return false;
				}
			});
			mediaPlayer.prepareAsync();
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(
						MediaPlayer mp) {
					// The reset only happens while playState is still true, and the time text
					// drops back to the total duration alone.
					if (playState) {
						playState = false;
						playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (final Exception e) {
			// Any exception from setting up the source shows the same toast as a playback error;
			// mediaPlayer stays assigned to the unprepared instance.
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}

	/**
	 * Formats seconds as minutes:seconds, padding only the seconds. For example, 75 gives "1:15",
	 * 65 gives "1:05", 0 gives "0:00" and 600 gives "10:00".
	 */
	protected String getShowTime(float time) {
		int minute = (int) (time / 60);
		int second = (int) (time % 60);
		String timeText;
		if (second < 10)
			timeText = minute + ":" + "0" + second;
		else
			timeText = minute + ":" + second;
		return timeText;
	}

	/**
	 * Opens WelfareReSalute with the poster's nickname, the creator id and a fixed page address;
	 * position is not used.
	 */
	private void setGiftController(final JokeBean bean,
			ImageView gift_image, final int position) {

		gift_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url",
						"https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);

			}
		});

	}

	/**
	 * Opens FateRaderActivity for the post's creator only when the login check passes, marked with
	 * "from" as "single".
	 */
	private void setFateController(final JokeBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new View.OnClickListener() {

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

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// favorite added; arg2 "0" means a followed member, otherwise a liked joke
			case HttpUtilNew.MEMBER_FAVORITES_ADD:

				Bundle bundle_joke = msg.getData();
				if (bundle_joke != null) {
					// Follow branch: on success the returned data becomes isFavoriteMember, and
					// that value is later sent as the id when unfollowing.
					if (msg.arg2 == 0) {
						BaseDataBean basebean = (BaseDataBean) bundle_joke
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_press);

							bean.setIsFavoriteMember(basebean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					} else {
						BaseDataBean basebean = (BaseDataBean) bundle_joke
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];

							// The count is parsed and incremented as text; for example "12"
							// becomes "13".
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
			// favorite removed; arg2 "0" means a followed member, otherwise a liked joke
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if (msg.arg2 == 0) {
						BaseBean basebean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_nor_new);

							// Resetting the flag to "0" makes the next tap send an add request
							// again.
							bean.setIsFavoriteMember("0");

							T.showShort(mContext, "取消关注成功");
						} else {

							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					} else {
						BaseBean basebean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// Mirror of the add case; for example "13" becomes "12".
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
			// downloaded gif file is ready
			case HttpUtilNew.GIF_FILE:
				// object[0] is the target GIF view and object[1] the file; if decoding throws, the
				// drawable stays null and the view is cleared.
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
			// love / dislike result
			case HttpUtilNew.JOKE_PRAISE:
				// object[0] is the count text and object[1] the icon of whichever button was
				// tapped. After a dislike both isPraise and isLove become "2", so neither button
				// sends again; after a love only isLove changes, and the dislike button still
				// checks isPraise.
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseBean basebean = (BaseBean) bundle
							.getSerializable("bean");
					String praiseType = bundle.getString("praiseType");
					if (basebean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						TextView number = (TextView) object[0];
						ImageView smile_img = (ImageView) object[1];
						if (praiseType.equals("1")) {
							bean.setLoveCount(String.valueOf(Integer
									.parseInt(bean.getLoveCount()) + 1));

							bean.setIsLove("1");

							number.setText(bean.getLoveCount());
							smile_img.setImageResource(R.drawable.love_press);

						} else if (praiseType.equals("2")) {

							bean.setBadCount(String.valueOf(Integer
									.parseInt(bean.getBadCount()) + 1));

							bean.setIsPraise("2");
							bean.setIsLove("2");

							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);

						}
					} else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Source type "0" marks a member follow. An add sends the creator id, while a delete sends the
	 * stored isFavoriteMember value as the favorite id; the second view slot is null because
	 * following has no counter.
	 */
	private void setFocusController(final JokeBean bean,
			final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0",
								bean.getCreatedBy(), focus_persion_image, null);

					} else {
						getMemberFavoritesDelete(position, token, "0",
								bean.getIsFavoriteMember(),
								focus_persion_image, null);
					}
				}

			}
		});
	}

	private void setGridViewImg(final List<FileInfo> pictureUrl, int position,
			MyGridView content_img_gridview) {

		// One picture gets one column and two get two; any other size, including zero, gets three.
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);

		ImageGridAdapter adapter;
		adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				// The whole picture list and the tapped index go to the pager. The listener's
				// position parameter shadows the row position of the enclosing method.
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});

	}

	private void setGifResource(GifImageView content_gif_img, int position,
			JokeBean bean) {
		// The first picture's source path is fetched through HttpUtilNew. When a file comes back,
		// the view height is set from the image's dimensions before the GIF is decoded. A null
		// return leaves the view unchanged here, and the handler it was given has a GIF_FILE case
		// that accepts a view and file pair.
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,
				path, position, content_gif_img, handler);
		if (file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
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
	 * Reads the image file's pixel height and width and lets PurePicture turn them into a display
	 * height for this context.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Same behaviour as setBottomController, but bound to the larger layouts around each icon.
	 * Love sends only while isLove is "0", dislike only while isPraise is "0", and the favourite
	 * tap toggles between add and delete.
	 */
	private void setBottomControllerLayout(final ImageView smile_img,
			final ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final JokeBean bean, final int position) {
		smile_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}

			}
		});

		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}

			}
		});

		collection_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}
				}

			}
		});

		share_img_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared media depends on jokeType: the first picture, the video thumbnail
				// plus source, the sound source, or an empty path for text. Passing this adapter
				// as the callback makes a successful share increment the share count.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getVideoUrl().get(0).getSourceFilePath(), bean
									.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				} else if(bean.getJokeType().equals("3")){
					ShareUtil.getShare(mContext, bean.getContent(),bean.getSoundUrl().get(0).getSourceFilePath(),bean.getJokeID(),"0",share_number,position,SmileDetailAdapterForLove.this);
				}else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean
							.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				}
			}
		});
	}

	/**
	 * A tap opens PersionActivityNew with the given id as "smileid".
	 */
	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * A tap opens ImagePagerFragment with only the first picture's source path.
	 */
	private void setContentClickListener(ImageView content_img,
			final JokeBean joke) {
		content_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", joke.getPictureUrl().get(0)
						.getSourceFilePath());
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Attaches the same love, dislike, favourite and share listeners as setBottomControllerLayout,
	 * but to the icons themselves.
	 */
	private void setBottomController(final ImageView smile_img,
			final ImageView smile_no_img, final ImageView collection_img,
			final ImageView share_img, final JokeBean bean, final int position,
			final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}

			}
		});

		smile_no_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}

			}
		});

		collection_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}
				}

			}
		});

		share_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getPictureUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getVideoUrl().get(0).getSourceFilePath(), bean
									.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				}else if(bean.getJokeType().equals("3")){
					ShareUtil.getShare(mContext, bean.getContent(),bean.getSoundUrl().get(0).getSourceFilePath(),bean.getJokeID(),"0",share_number,position,SmileDetailAdapterForLove.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean
							.getJokeID(), "0", share_number, position,
							SmileDetailAdapterForLove.this);
				}
			}
		});

	}

	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, ImageView collection_img,
			TextView like_number) {

		// The order of the array matters: the handler reads index 0 as the icon and index 1 as the
		// count text when the reply arrives.
		Object[] object = new Object[] { collection_img, like_number };

		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler, object, position);
	}

	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {

		// Same view pair as the add request; the handler's delete case reads the same indexes.
		Object[] object = new Object[] { collection_img, like_number };

		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	public void getJokePraise(int position, String praiseType,
			TextView number, ImageView smile_img) {
		// Always uses the post's joke id; position is only forwarded to the request.
		String jokeID = bean.getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);

		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token,
				jokeID, praiseType, position, number, smile_img, handler);

	}

	private void setVideoViewController(final VideoView content_video,
			final ImageView video_cut_img,
			final RelativeLayout smile_video_frame,
			final ImageView video_play_img, final ProgressBar progressbar,
			final int position, final JokeBean bean) {

		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);


		// The controller is bound to the video but hidden, so playback shows no on-screen
		// controls.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();

		// Screen width in pixels; getHeight derives the row height from it and is applied to the
		// cover image, the frame and the video, so all three stack at the same size.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);

		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);

		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);

		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, optionsImage, animateFirstListener);

		video_play_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The source is set on every tap, and the position is reset to 0 when it is not
				// already there. The tapped row's views are recorded for the getters, and
				// getJokeView reports the view to the server.
				content_video.setVideoPath(bean.getVideoUrl().get(0)
						.getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}

				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;

				video_play_img.setVisibility(View.GONE);

				content_video.start();
				getJokeView(bean.getJokeID());

			}
		});

		// Returning true consumes every touch on the video. Lifting a finger stops playback
		// entirely and brings back the cover and play button instead of pausing.
		content_video.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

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

				return true;
			}
		});

		// On completion the video rewinds and the cover returns; the playing state is cleared just
		// as a stop by tap clears it.
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);

				isPlaying = false;
				currentIndex = -1;

			}
		});

		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			// The progress bar and cover stay visible until the stream is prepared, which avoids a
			// black frame while the video loads.
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});


	}

	/**
	 * Sends a view report for the joke with the user's token, with replies going to the shared
	 * handler.
	 */
	public void getJokeView(String jokeID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token,
				handler);
	}

	/**
	 * Returns -1 when no video row is playing.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	/**
	 * The playing getters return the views from the last play tap and are not cleared when
	 * playback stops.
	 */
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
	 * Share success callback: increments the stored count, for example from "4" to "5", and writes
	 * it to the given label; id and position are not used.
	 */
	@Override
	public void success(String id, TextView share_number, int position) {

		bean.setShareCount(String.valueOf(Integer.parseInt(bean.getShareCount()) + 1));
		share_number.setText(bean.getShareCount());


	}

	/**
	 * Stores the status reported by the callback on the post; position is not used.
	 */
	@Override
	public void getBack(final int status, int position) {

		bean.setmState(status);


	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every instance and grows with each distinct URI.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	// refreshes the "total/elapsed" voice time text while playing
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			// The elapsed time scales the whole-second total by the playback fraction. For
			// example, a total of 75 with position 30000 of 75800 ms gives about 29.7, shown as
			// "0:29".
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				play_time_txt
						.setText(getShowTime(recodeTime) + "/"
								+ getShowTime(recodeTime * mediaPlayer.getCurrentPosition()
										/ mediaPlayer.getDuration()));
				System.out
						.println("mediaPlayer.getCurrentPosition():"
								+ (int) (recodeTime * mediaPlayer
										.getCurrentPosition() / mediaPlayer
										.getDuration()));
				// Reposts every 200 ms only while playing, so a pause ends the loop and a resume
				// has to post it again.
				handler.postDelayed(updateThread, 200);
			}
		}

	};


}
