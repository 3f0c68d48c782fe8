/*
 * Backs a list whose first row shows one released activity post from `bean` (author, counts, text
 * and an image grid, video or voice clip, plus action buttons), and whose remaining rows show the
 * comments in `list`. Praise, favourite and follow taps go through `HttpUtilNew` with the shared
 * `handler`. The handler reads the reply and the views carried in `msg.obj`, then updates both the
 * bean's string counts and flags and those views. Voice playback keeps one `MediaPlayer` for all
 * rows, tracked by `playPositionForVoice`, `playState` and the current row's button and time
 * label, while `updateThread` refreshes that label. A finished share comes back through `success`,
 * which raises the share count.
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
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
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
 * Receives share completions from `ShareUtil.getShare` through the `ShareSuccessCallBack`
 * interface, since every share call passes this adapter as the callback.
 */
public class MyReleaseActivityDetailAdapter extends BaseAdapter implements ShareSuccessCallBack {

	/**
	 * Used for the author and commenter avatars and the voice thumbnail. Both option sets decode
	 * to RGB_565, cache in memory and on disk, and share the same placeholder for loading, empty
	 * URI and failure.
	 */
	private DisplayImageOptions optionsIcon;
	/**
	 * Used for the video thumbnail only. It differs from `optionsIcon` only in its placeholder
	 * drawable.
	 */
	private DisplayImageOptions optionsImage;

	private Context mContext;
	private ReleaseActivityBean bean;
	private List<CommentBean> list;
	/**
	 * Comment input owned by the hosting screen. `getView` asks it for focus after building every
	 * row, so scrolling the list keeps focus in the input box.
	 */
	private EditText commint_edit_text;
	/**
	 * One listener instance is shared by every image load in this adapter. Its fade-in bookkeeping
	 * is static in any case.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private boolean isPaused = false;

	/**
	 * Set to true when a video is prepared and to false when it completes.
	 */
	private boolean isPlaying = false;

	/**
	 * Replaced with a new, invisible controller each time the header row is rebuilt for a video
	 * post.
	 */
	private MediaController mMediaCtrl;

	/**
	 * Holds the last `VideoView` whose play overlay was tapped.
	 */
	private VideoView playing_content_video;

	public MyReleaseActivityDetailAdapter(Context mContext, ReleaseActivityBean bean, List<CommentBean> list,
			EditText commint_edit_text) {
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.commint_edit_text = commint_edit_text;
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img).showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// Runs once per adapter, so the praise DAO is set up with this context before any row is
		// built.
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// One header row plus one row per comment. An empty comment list still gives 1, so the
		// post itself always shows.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an `Integer`, rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// `convertView` is ignored and a fresh layout is inflated on every call. So the listeners
		// set below capture only the views of this inflation, and a recycled row never carries a
		// stale listener.
		View view = null;
		if (position == 0) {

			view = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
			ImageView member_icon_img = (ImageView) view.findViewById(R.id.member_icon_img);
			TextView member_nickname = (TextView) view.findViewById(R.id.member_nickname);
			TextView member_release_time = (TextView) view.findViewById(R.id.member_release_time);
			TextView member_content_word = (TextView) view.findViewById(R.id.member_content_word);
			TextView smile_number = (TextView) view.findViewById(R.id.smile_number);
			TextView smile_no_number = (TextView) view.findViewById(R.id.smile_no_number);
			ImageView smile_img = (ImageView) view.findViewById(R.id.smile_img);
			ImageView smile_no_img = (ImageView) view.findViewById(R.id.smile_no_img);
			ImageView collection_img = (ImageView) view.findViewById(R.id.collection_img);
			ImageView share_img = (ImageView) view.findViewById(R.id.share_img);
			MyGridView content_img_gridview = (MyGridView) view.findViewById(R.id.content_img_gridview);

			VideoView content_video = (VideoView) view.findViewById(R.id.content_video);
			RelativeLayout smile_video_frame = (RelativeLayout) view.findViewById(R.id.smile_video_frame);
			ImageView video_cut_img = (ImageView) view.findViewById(R.id.video_cut_img);
			ImageView video_play_img = (ImageView) view.findViewById(R.id.video_play_img);
			ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);
			TextView like_number = (TextView) view.findViewById(R.id.like_number);
			TextView share_number = (TextView) view.findViewById(R.id.share_number);
			LinearLayout smile_img_layout = (LinearLayout) view.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout = (LinearLayout) view.findViewById(R.id.smile_no_img_layout);
			LinearLayout comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
			LinearLayout collection_img_layout = (LinearLayout) view.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout = (LinearLayout) view.findViewById(R.id.share_img_img_layout);

			TextView viewCount_number = (TextView) view.findViewById(R.id.viewCount_number);
			ImageView watermark_img = (ImageView) view.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) view.findViewById(R.id.watermark_video);

			ImageView focus_persion_image = (ImageView) view.findViewById(R.id.focus_persion_image);
			LinearLayout fate_layout = (LinearLayout) view.findViewById(R.id.fate_layout);
			ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);

			RelativeLayout smile_voice_frame = (RelativeLayout) view.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg = (ImageView) view.findViewById(R.id.voice_photo_bg);
			TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
			Button playing_but = (Button) view.findViewById(R.id.playing_but);

			// With a null bean the header keeps its layout defaults and gets no click listeners at
			// all.
			if (bean != null) {
				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, optionsIcon,
						animateFirstListener);
				member_release_time.setText(bean.getArea());

				// Only an exactly empty content string hides the text view. Any other text, even
				// blank spaces, is shown.
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				} else {
					member_content_word.setText(bean.getContent());
				}

				// `isPraise` "1" highlights the up icon and "2" the down icon. Any other value,
				// including "0", shows both as not chosen.
				if (bean.getIsPraise().equals("1")) {
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				} else if (bean.getIsPraise().equals("2")) {
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				} else {
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

				// "0" means not favourited. Any other value is kept as the favourite ID, and the
				// favourite click handlers pass it back as the ID to delete.
				if (bean.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_nor);
				} else {
					collection_img.setImageResource(R.drawable.collection_pre);
				}

				// As with `isFavorite`, "0" means not followed, and any other value is the follow
				// ID that `setFocusController` sends when unfollowing.
				if (bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				} else {
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}

				// The counts are held as strings. The handler and `success` parse them with
				// `Integer.parseInt` and write them back as strings after each change.
				smile_number.setText(bean.getGoodCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				viewCount_number.setText(bean.getViewCount());

				// For example, a rank ID of 3 shows "Lv.3", and its background colour comes from
				// `SystemConfiguration` keyed by the same ID.
				rank_lv.setText("Lv." + bean.getRankID());
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));

				// The joke type picks the media block: "1" is an image grid, "2" a video, "3" a
				// voice clip, and anything else is text only. Each branch sets the visibility of
				// every media block and watermark so that nothing from the layout's defaults leaks
				// through.
				if (bean.getJokeType().equals("1")) {
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(), position, content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
				} else if (bean.getJokeType().equals("2")) {
					// For video posts the comment box takes focus first. The `VideoView` is then
					// made non-focusable, because `setVideoViewController` calls `requestFocus` on
					// it and would otherwise pull focus away.
					commint_edit_text.requestFocus();
					commint_edit_text.setFocusableInTouchMode(true);

					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					setVideoViewController(content_video, video_cut_img, smile_video_frame, video_play_img, progressbar,
							position, bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);

					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				} else if (bean.getJokeType().equals("3")) {

					// The same label is passed for both the duration text and the time label, so
					// the running playback time overwrites the duration shown there.
					setVoiceController(bean, voice_photo_bg, time_txt, time_txt, playing_but, position);

					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// The progress bar lives in the video frame, but it is hidden here as well for
					// voice posts.
					progressbar.setVisibility(View.GONE);
				} else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
				}

				// Tapping the avatar opens the profile of the post's creator.
				setIconImgClick(member_icon_img, bean.getCreatedBy());
				// The icons themselves get the click behaviour here, and the wrapping layouts get
				// the same behaviour just below, so a tap on either one does the same thing.
				setBottomController(smile_img, smile_no_img, collection_img, share_img, bean, position, smile_number,
						smile_no_number, like_number, share_number);
				setBottomControllerLayout(smile_img, smile_no_img, smile_img_layout, smile_no_img_layout,
						comment_layout, collection_img_layout, share_img_img_layout, smile_number, smile_no_number,
						collection_img, like_number, share_number, bean, position);
				setFocusController(bean, focus_persion_image, position);
				setFateController(bean, fate_layout);
				setGiftController(bean, gift_image, position);
			}
		} else {
			// Comment rows are offset by one because of the header. For example, position 1 reads
			// `list.get(0)`.
			view = LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
			ImageView comment_member_icon_img = (ImageView) view.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname = (TextView) view.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView) view.findViewById(R.id.comment_member_content);

			comment_member_content.setText(list.get(position - 1).getContent());
			ImageLoader.getInstance().displayImage(list.get(position - 1).getSmallPhotoUrl(), comment_member_icon_img,
					optionsIcon, animateFirstListener);
			comment_member_nickname.setText(list.get(position - 1).getNickname());

			// A comment avatar opens the profile given by the comment's `getSmileID()`.
			setIconImgClick(comment_member_icon_img, list.get(position - 1).getSmileID());
		}
		// Runs for the header and for every comment row, so focus is handed back to the input box
		// whenever a row is built.
		commint_edit_text.requestFocus();

		return view;
	}

	/**
	 * Static, so it is shared by every adapter instance. It holds the whole-second duration of the
	 * clip that was prepared most recently. Both the progress text and the reset text after
	 * completion or a row switch are built from it.
	 */
	private static float recodeTime = 0.0f;
	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder;
	/**
	 * Row position of the voice clip that was tapped last. It starts at -1, so the first tap
	 * always takes the "other row" path.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Static. It becomes true only once a prepared clip has started, and goes back to false on
	 * completion or when the user switches rows. While it is false, a tap on the same row builds a
	 * fresh player instead of pausing or resuming.
	 */
	private static boolean playState = false;
	/**
	 * Label of the playing row. The progress loop writes to it, and a row switch resets it, so it
	 * must be set whenever `mediaPlayer` is not null.
	 */
	private TextView play_time_txt;
	/**
	 * Reposts itself every 200 ms while the player is playing, and stops as soon as the player is
	 * paused or finished. The label shows the total, then the elapsed time scaled to the
	 * whole-second duration. For example, at 30 000 ms of a 60 000 ms clip with `recodeTime` 60,
	 * it shows "1:00/0:30".
	 */
	Runnable updateThread = new Runnable() {
		public void run() {

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				play_time_txt
						.setText(getShowTime(recodeTime) + "/"

								+ getShowTime(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));

				System.out.println("mediaPlayer.getCurrentPosition():"

						+ (int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));

				handler.postDelayed(updateThread, 200);
			}
		}
	};
	/**
	 * Play or pause button of the playing row. Together with `play_time_txt`, it lets a tap on
	 * another row put the old row back to its idle look.
	 */
	private Button play_playing_but;

	/**
	 * Uses the first entry of the video list when that list is not null, otherwise the first sound
	 * entry. The duration string is parsed as seconds, so "75.4" is shown as "1:15".
	 */
	private void setVoiceController(final ReleaseActivityBean bean, ImageView voice_photo_bg, final TextView time_txt,
			final TextView timeLabel, final Button playing_but, final int position) {
		final FileInfo info;
		if (bean.getVideoUrl() != null) {
			info = bean.getVideoUrl().get(0);
		} else {
			info = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(info.getThumbnailImagePath(), voice_photo_bg, optionsIcon,
				animateFirstListener);
		if (info.getDuration() != null) {
			time_txt.setText(getShowTime(Float.parseFloat(info.getDuration())));
		}
		playing_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap on the same row toggles that clip. A tap on another row releases the
				// old player and starts a new one.
				if (playPositionForVoice == position) {
					// The shared fields are pointed at this row before any player call, so that
					// `updateThread` and a later row switch act on the right views.
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					if (!playState) {// 如果播放状态为未播放则播放此声音
						// The old player is released even on the same row, because `playVoice`
						// always builds a new one.
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					} else if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
					} else {
						// The label loop is queued before `start()`. Since it runs later on the
						// same looper, it finds the player playing and keeps reposting.
						handler.post(updateThread);

						mediaPlayer.start();
						playing_but.setBackgroundResource(R.drawable.playing_pause);
					}
				} else {
					// The previous player is released, and its button goes back to the
					// play icon before the fields move to this row.
					if (mediaPlayer != null) {

						// The old row's label is reset to the total time from `recodeTime`,
						// replacing its running progress, before that player is released.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					playState = false;
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					playVoice(info, playing_but, time_txt);
				}
				// 记录播放此声音条目
				playPositionForVoice = position;
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		mediaPlayer = new MediaPlayer();

		try {
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			// prepareAsync() loads off the UI thread, so getDuration() is read once
			// the player is prepared. Integer division drops the fraction: 65 400 ms
			// becomes 65.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// A tap during preparation replaces `mediaPlayer`, so a late prepare callback
					// from the replaced player is ignored instead of starting it.
					if (mp != mediaPlayer) {
						return;
					}
					recodeTime = mp.getDuration() / 1000;
					mp.start();
					// `playState` is set only here, after the player starts. Until then, a second
					// tap on the same row releases this player and starts a new one.
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			mediaPlayer.prepareAsync();
			// The completion listener only acts while `playState` is true. It puts the row's
			// button back to the play icon and shows the total time again.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

					if (playState) {
						playState = false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);

						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {

			// If the data source or preparation fails, the error is only printed. The unprepared
			// player stays in `mediaPlayer`, and the next tap releases it.
			e.printStackTrace();
		}
	}

	/**
	 * Splits the seconds into minutes and seconds, pads the seconds to two digits and drops any
	 * fraction. For example, 125 gives "2:05", 59.9 gives "0:59" and 600 gives "10:00".
	 */
	protected String getShowTime(float totalSeconds) {
		String time;
		int minute = (int) (totalSeconds / 60);

		int second = (int) (totalSeconds % 60);
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * Opens the gift page for the post's author, passing the nickname, the creator ID and a fixed
	 * page address as extras.
	 */
	private void setGiftController(final ReleaseActivityBean bean, ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Opens the match screen for the post's creator in "single" mode, but only when `checkLogin`
	 * passes.
	 */
	private void setFateController(final ReleaseActivityBean bean, LinearLayout fate_layout) {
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
	 * Following sends the creator ID with source type "0" and no count label. Unfollowing sends
	 * the stored follow ID. The handler's follow branches then flip the icon and update
	 * `isFavoriteMember`.
	 */
	private void setFocusController(final ReleaseActivityBean bean, final ImageView focus_persion_image,
			final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
					} else {
						getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image,
								null);
					}
				}
			}
		});
	}

	/**
	 * Uses one column for one picture and two for two. Any other count, including zero, gets three
	 * columns.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl, int position, MyGridView gridview) {
		if (pictureUrl.size() == 1) {
			gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			gridview.setNumColumns(2);
		} else {
			gridview.setNumColumns(3);
		}

		gridview.setVerticalSpacing(3);
		gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		gridview.setAdapter(adapter);
		// The inner `position` is the tapped picture's index and hides the row position. The pager
		// receives the whole picture list, that index and the activity ID.
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", bean.getActivityID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Fetches the first picture through `HttpUtilNew`, giving it the handler. When a file comes
	 * back, it sizes the view from the image's dimensions and shows it as a GIF. If decoding
	 * fails, the view is given a null drawable.
	 */
	private void setGifResource(GifImageView content_gif_img, int position, ReleaseActivityBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);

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
	 * Reads the file's pixel width and height and lets `PurePicture` turn them into a view height
	 * for this context.
	 */
	public int getImageViewHight(String path) {
		int hight = PurePicture.getImgFileHight(path);
		int width = PurePicture.getImgFileWidth(path);

		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);

		return viewHight;
	}

	/**
	 * Same actions as `setBottomController`, but on the larger layouts that wrap each icon. The
	 * favourite tap here checks login before the approval status, while the icon version checks
	 * status first.
	 */
	private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img,
			LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			LinearLayout collection_img_layout, LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img, final TextView like_number,
			final TextView share_number, final ReleaseActivityBean bean, final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A status other than "1" blocks the action and only shows a notice.
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (SharepreferenceUtil.checkLogin(mContext)) {
						// A vote is sent only while `isPraise` is "0". After a successful reply
						// the handler sets it to "1" or "2", so later taps on either button do
						// nothing.
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "1", token, smile_number, smile_img);
						}
					}
				}
			}
		});

		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (SharepreferenceUtil.checkLogin(mContext)) {
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "2", token, smile_no_number, smile_no_img);
						}
					}
				}
			}
		});

		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (!bean.getStatus().equals("1")) {
						T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
					} else {
						String token = SharepreferenceUtil.getUserAccessToken(mContext);
						if (bean.getIsFavorite().equals("0")) {
							// This five-argument call reaches the overload that sends the post's
							// participate ID with source type "3".
							getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
						} else {
							getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img,
									like_number);
						}
					}
				}
			}
		});

		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					// The shared media depends on the joke type: the first picture, the video
					// thumbnail and source, the sound source, or an empty string for text posts.
					// The video case uses the overload with one extra address argument.
					if (bean.getJokeType().equals("1")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),
								bean.getJokeID(), "2", share_number, position, MyReleaseActivityDetailAdapter.this);
					} else if (bean.getJokeType().equals("2")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),
								bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number,
								position, MyReleaseActivityDetailAdapter.this);
					} else if (bean.getJokeType().equals("3")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
								bean.getJokeID(), "2", share_number, position, MyReleaseActivityDetailAdapter.this);
					} else {
						ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "2", share_number,
								position, MyReleaseActivityDetailAdapter.this);
					}
				}
			}
		});
	}

	/**
	 * Opens the profile screen for the given ID. Both header and comment avatars use it.
	 */
	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * The icon counterpart of `setBottomControllerLayout`. Every tap except favouriting requires
	 * status "1", and only logged-in users reach the network call.
	 */
	private void setBottomController(final ImageView smile_img, final ImageView smile_no_img,
			final ImageView collection_img, final ImageView share_img, final ReleaseActivityBean bean,
			final int position, final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (SharepreferenceUtil.checkLogin(mContext)) {
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "1", token, smile_number, smile_img);
						}
					}
				}
			}
		});

		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (SharepreferenceUtil.checkLogin(mContext)) {
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "2", token, smile_no_number, smile_no_img);
						}
					}
				}
			}
		});

		collection_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					if (SharepreferenceUtil.checkLogin(mContext)) {
						String token = SharepreferenceUtil.getUserAccessToken(mContext);
						if (bean.getIsFavorite().equals("0")) {
							getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
						} else {
							getMemberFavoritesDelete(position, token, "3", bean.getIsFavorite(), collection_img,
									like_number);
						}
					}
				}
			}
		});

		share_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					if (bean.getJokeType().equals("1")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),
								bean.getJokeID(), "2", share_number, position, MyReleaseActivityDetailAdapter.this);
					} else if (bean.getJokeType().equals("2")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),
								bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "2", share_number,
								position, MyReleaseActivityDetailAdapter.this);
					} else if (bean.getJokeType().equals("3")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),
								bean.getJokeID(), "2", share_number, position, MyReleaseActivityDetailAdapter.this);
					} else {
						ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "2", share_number,
								position, MyReleaseActivityDetailAdapter.this);
					}
				}
			}
		});
	}

	/**
	 * Created without a looper argument, so it is bound to the thread that builds the adapter. All
	 * network replies and view updates arrive here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.ACTIVITY_PRAISE:

				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					// The bundle carries the reply bean under "bean" and the vote type under
					// "praiseType". The praise case expects `msg.obj` to hold the count label
					// first and then the icon.
					BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					if (basebean.success.equals("true")) {
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];

						if (praiseType.equals("1")) {
							// The count string is parsed, raised and written back. For example,
							// "12" becomes "13", and `isPraise` records the vote so both buttons
							// stay inactive.
							bean.setGoodCount(Integer.parseInt(bean.getGoodCount()) + 1 + "");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						} else if (praiseType.equals("2")) {
							bean.setBadCount(Integer.parseInt(bean.getBadCount()) + 1 + "");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					// arg2 of 0 is handled as a follow result and any other value as a favourite
					// result.
					if (msg.arg2 == 0) {
						BaseDataBean bean_base = (BaseDataBean) bundle.getSerializable("bean");
						if (bean_base.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];

							focus_persion_image.setImageResource(R.drawable.focus_press);

							// The returned data is stored as `isFavoriteMember`, which makes it
							// the ID that a later unfollow sends.
							bean.setIsFavoriteMember(bean_base.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean_base.getErrorMessage());
							}
						}
					} else {
						BaseDataBean bean_base = (BaseDataBean) bundle.getSerializable("bean");
						if (bean_base.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];

							// The favourite count goes up by one (for example "7" to "8"). The
							// returned data becomes `isFavorite`, which is the ID that a later
							// delete sends.
							bean.setFavoriteCount(Integer.parseInt(bean.getFavoriteCount()) + 1 + "");
							like_number.setText(bean.getFavoriteCount());

							collection_img.setImageResource(R.drawable.collection_pre);
							bean.setIsFavorite(bean_base.getData());
							T.showShort(mContext, "添加喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean_base.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if (msg.arg2 == 0) {
						BaseBean bean_base = (BaseBean) bundle_del.getSerializable("bean");
						if (bean_base.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							// Resetting to "0" puts the next tap back on the follow path.
							bean.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean_base.getErrorMessage());
							}
						}
					} else {
						BaseBean bean_base = (BaseBean) bundle_del.getSerializable("bean");
						if (bean_base.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The count goes down by one (for example "8" to "7"), and
							// `isFavorite` goes back to "0", so the next tap adds again.
							bean.setFavoriteCount(Integer.parseInt(bean.getFavoriteCount()) - 1 + "");
							like_number.setText(bean.getFavoriteCount());

							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean_base.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.ERROR:
				// Network failures of any request end up in this same toast.
				T.showShort(mContext, "网络异常");
				break;
			}
		}

	};

	/**
	 * The vote targets the post's participate ID. The count label and icon are handed to the
	 * request so the praise case can update them from the reply.
	 */
	public void getJokePraise(int position, String praiseType, String token, TextView number, ImageView smile_img) {
		String jokeID = bean.getParticipateID();
		HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number,
				smile_img, handler);
	}

	/**
	 * The views go in the order the handler reads them back: the image at index 0 and the count
	 * label at index 1.
	 */
	public void getMemberFavoritesAdd(int position, String token, String sourceType, ImageView collection_img,
			TextView like_number) {
		String jokeID = bean.getParticipateID();
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object,
				position);
	}

	public void getMemberFavoritesDelete(int position, String token, String favoriteID, ImageView collection_img,
			TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID, handler, object,
				position);
	}

	private VideoView mVideoView;

	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all instances and image loader threads. A
		 * URI fades in only on its first completed load in the process, and entries are never
		 * removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the bitmap in over 500 ms.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Sizes the thumbnail, the frame and the video to the same height, which the first video entry
	 * computes from the screen width. Play, touch, completion and prepare listeners then switch
	 * between the thumbnail overlay and playback.
	 */
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img,
			RelativeLayout smile_video_frame, final ImageView video_play_img, final ProgressBar progressbar,
			int position, final ReleaseActivityBean bean) {

		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);

		// This controller is anchored to the video but kept invisible, so playback runs without
		// visible controls.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();

		// Casts the context to `Activity`, so the adapter must be built with an Activity context
		// or this throws `ClassCastException`.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);

		LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);

		LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);

		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img,
				optionsImage, animateFirstListener);

		// Each tap sets the path again, shows the spinner, rewinds if needed and hides the overlay
		// before starting. The prepare listener hides the spinner again.
		video_play_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());

				progressbar.setVisibility(View.VISIBLE);
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				playing_content_video = content_video;
				video_play_img.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				content_video.start();
			}
		});

		// Any touch that ends on the video stops playback and brings the overlay back. Returning
		// false lets the view keep handling the event.
		content_video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
				return false;
			}
		});

		// When playback ends, the video is rewound and the thumbnail and play button are shown
		// again.
		content_video.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
			}
		});

		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	/**
	 * Follow variant: the caller supplies the target ID (the creator ID) instead of the
	 * participate ID.
	 */
	public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID,
			ImageView focus_persion_image, TextView focus_count_txt) {
		Object[] object = { focus_persion_image, focus_count_txt };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object,
				position);
	}

	/**
	 * Both the follow and the favourite delete paths use this overload, passing the source type
	 * along with the stored ID.
	 */
	public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID,
			ImageView collection_img, TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler,
				object, position);
	}

	/**
	 * The view passed in is the share count label. The count string goes up by one, e.g. "4" to
	 * "5".
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		bean.setShareCount(Integer.parseInt(bean.getShareCount()) + 1 + "");
		share_number.setText(bean.getShareCount());
	}

}
