/*
 * Shows a user's favorited jokes as list rows: the author, text, counters and, depending on the
 * joke type, an image grid, an inline video or a voice clip. getView reuses each row through a
 * ViewHolder, then calls helper methods that attach click listeners for praise, favorite, follow,
 * share, gift and moving to the detail or profile screen. Network actions go through HttpUtilNew
 * with the shared handler, whose handleMessage updates the bean at msg.arg1 and the views packed
 * into msg.obj. Playback is tracked across rows: currentIndex and playing_content_video for the
 * one inline video, and playPositionForVoice, mediaPlayer and the static playState and recodeTime
 * for the one voice clip. Removing a favorite also removes its row.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.CollectionJokeBean.CollectionJokeDetail;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyCollectionJokeDetialActivity;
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
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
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
 * Both callback interfaces are implemented so that ShareUtil (given this adapter on every share)
 * and each row's CollapsibleTextView (given it in setDesc) can report back by list position.
 */
public class MyCollectionJokeAdapter extends BaseAdapter implements
		ShareSuccessCallBack, TextUpDownCallBack {
	/**
	 * Used for avatars and voice thumbnails. optionsImage is used for video thumbnails. Both
	 * decode as RGB_565 and cache in memory and on disk, and differ only in their placeholder
	 * drawable.
	 */
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	/**
	 * The caller's list is kept by reference, so removing a row in handleMessage also changes the
	 * caller's list.
	 */
	private List<CollectionJokeBean> jokeBeanList;// 列表实体集合
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * One listener is shared by every image load in this adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int playPosition = -1;
	/**
	 * Position of the row whose inline video was last started, or -1 when none is playing. It is
	 * reset to -1 on touch-stop, on completion and when a recycled row drops its video.
	 */
	private int currentIndex = -1;
	/**
	 * The VideoView of the row last started. getView compares a recycled holder's VideoView
	 * against it to tell whether that view still plays another item.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	/**
	 * Position whose voice button was last tapped. It starts at -1, so the first tap takes the
	 * switching branch while mediaPlayer is still null and no old row needs resetting.
	 */
	private int playPositionForVoice = -1;
	private AudioRecorder audioRecorder;

	public MyCollectionJokeAdapter(Context context,
			List<CollectionJokeBean> jokeBeanList) {
		this.mContext = context;
		this.jokeBeanList = jokeBeanList;
		this.inflater = LayoutInflater.from(context);
		this.jokeBeanList = jokeBeanList;
		// ImageLoader Options
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		// The DAO is initialised with this adapter's context before any row is bound.
		JokePraiseDao.init(mContext);
	}

	/**
	 * Fades a loaded bitmap in over 500 ms, but only the first time its URI is shown. The list is
	 * static, so a URI faded once stays marked for every later adapter too. Entries are only ever
	 * added, one per distinct URI.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load delivers a null bitmap, and then nothing is animated or recorded.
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

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return jokeBeanList != null ? jokeBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean. Code that needs the bean reads jokeBeanList at
		// that index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row. Every bind resets visibility and listeners, because a recycled row still
	 * carries the state of whatever item it last showed.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a brand-new row pays for inflation and the findViewById lookups. Recycled rows get
		// their cached holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_collection_joke_list,
					parent, false);
			holder.member_icon_img = (ImageView) convertView
					.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView
					.findViewById(R.id.member_nickname);
			holder.member_release_time = (TextView) convertView
					.findViewById(R.id.member_release_time);
			holder.member_release_time_layout = (LinearLayout) convertView
					.findViewById(R.id.member_release_time_layout);
			holder.smile_number = (TextView) convertView
					.findViewById(R.id.smile_number);
			holder.smile_no_number = (TextView) convertView
					.findViewById(R.id.smile_no_number);
			holder.comment_number = (TextView) convertView
					.findViewById(R.id.comment_number);
			holder.like_number = (TextView) convertView
					.findViewById(R.id.like_number);
			holder.share_number = (TextView) convertView
					.findViewById(R.id.share_number);
			holder.smile_img = (ImageView) convertView
					.findViewById(R.id.smile_img);
			holder.smile_no_img = (ImageView) convertView
					.findViewById(R.id.smile_no_img);
			holder.comment_img = (ImageView) convertView
					.findViewById(R.id.comment_img);
			holder.collection_img = (ImageView) convertView
					.findViewById(R.id.collection_img);
			holder.share_img = (ImageView) convertView
					.findViewById(R.id.share_img);
			holder.content_video = (VideoView) convertView
					.findViewById(R.id.content_video);
			holder.smile_video_frame = (RelativeLayout) convertView
					.findViewById(R.id.smile_video_frame);
			holder.video_cut_img = (ImageView) convertView
					.findViewById(R.id.video_cut_img);
			holder.video_play_img = (ImageView) convertView
					.findViewById(R.id.video_play_img);
			holder.progressbar = (ProgressBar) convertView
					.findViewById(R.id.progressbar);
			holder.content_img_gridview = (MyGridView) convertView
					.findViewById(R.id.content_img_gridview);
			holder.item_smile_list_framelayout = (FrameLayout) convertView
					.findViewById(R.id.item_smile_list_framelayout);
			holder.smile_img_layout = (LinearLayout) convertView
					.findViewById(R.id.smile_img_layout);
			holder.smile_no_img_layout = (LinearLayout) convertView
					.findViewById(R.id.smile_no_img_layout);
			holder.comment_layout = (LinearLayout) convertView
					.findViewById(R.id.comment_layout);
			holder.collection_img_layout = (LinearLayout) convertView
					.findViewById(R.id.collection_img_layout);
			holder.share_img_img_layout = (LinearLayout) convertView
					.findViewById(R.id.share_img_img_layout);
			holder.watermark_img = (ImageView) convertView
					.findViewById(R.id.watermark_img);
			holder.watermark_video = (ImageView) convertView
					.findViewById(R.id.watermark_video);
			holder.smile_text_frame = (RelativeLayout) convertView
					.findViewById(R.id.smile_text_frame);
			holder.fate_layout = (LinearLayout) convertView
					.findViewById(R.id.fate_layout);
			holder.smile_voice_frame = (RelativeLayout) convertView
					.findViewById(R.id.smile_voice_frame);
			holder.voice_photo_bg = (ImageView) convertView
					.findViewById(R.id.voice_photo_bg);
			holder.time_txt = (TextView) convertView
					.findViewById(R.id.time_txt);
			holder.playing_but = (Button) convertView
					.findViewById(R.id.playing_but);
			holder.viewCount_number = (TextView) convertView
					.findViewById(R.id.viewCount_number);
			holder.gender_img = (ImageView) convertView
					.findViewById(R.id.gender_img);
			holder.gender_layout = (LinearLayout) convertView
					.findViewById(R.id.gender_layout);
			holder.focus_persion_image = (ImageView) convertView
					.findViewById(R.id.focus_persion_image);
			holder.gift_image = (ImageView) convertView
					.findViewById(R.id.gift_image);
			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new CollapsibleTextView is built on every bind. The frame is emptied first so it never
		// holds the text of an earlier item. Its collapsed or expanded state comes from
		// bean.getmState() and is written back through getBack.
		final CollapsibleTextView text = new CollapsibleTextView(mContext);
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(text, layoutPar);
		// 得到这一列的实体
		final CollectionJokeBean bean = jokeBeanList.get(position);
		holder.member_nickname.setText(bean.getDetail().getNickname());
		// The progress listener is empty, so only the completion listener takes any action.
		ImageLoader.getInstance().displayImage(bean.getDetail().getSmallPhotoUrl(),
				holder.member_icon_img, optionsIcon, animateFirstListener,
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view,
							int current, int total) {
					}
				});
		// An empty area hides the whole area row. The text is still set, so it is correct once the
		// row becomes visible again.
		if (!bean.getDetail().getArea().equals("")) {
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
		} else {
			holder.member_release_time_layout.setVisibility(View.GONE);
		}
		holder.member_release_time.setText(bean.getDetail().getArea());
		// An empty body hides the text view. Otherwise the text gets the stored collapse state and
		// this adapter as its callback.
		if (bean.getDetail().getContent().equals("")) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			// 正文
			text.setDesc(bean.getDetail().getContent(), BufferType.SPANNABLE,
					bean.getmState(), position, this);
		}
		// isPraise "1" marks thumbs-up and "2" marks thumbs-down. Any other value, such as "0",
		// shows both in their idle state.
		if (bean.getDetail().getIsPraise().equals("1")) {
			holder.smile_img.setImageResource(R.drawable.smile_pre);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		} else if (bean.getDetail().getIsPraise().equals("2")) {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
		} else {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}

		// "0" means not favorited. Any other value is treated as favorited, and the delete call
		// later sends that same value as the favorite ID.
		if (bean.getDetail().getIsFavorite().equals("0")) {
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		} else {
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}

		// Same scheme for following the author: "0" means not followed, and any other value is
		// kept as the follow record's ID.
		if (bean.getDetail().getIsFavoriteMember().equals("0")) {
			holder.focus_persion_image
					.setImageResource(R.drawable.focus_nor_new);
		} else {
			holder.focus_persion_image.setImageResource(R.drawable.focus_press);
		}

		// Gender "0" and "1" each pick their own icon. Any other value hides the gender badge
		// entirely.
		if (bean.getDetail().getGender().equals("0")) {
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else if (bean.getDetail().getGender().equals("1")) {
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else {
			holder.gender_layout.setVisibility(View.GONE);
		}
		holder.smile_number.setText(bean.getDetail().getGoodCount());
		holder.smile_no_number.setText(bean.getDetail().getBadCount());
		holder.comment_number.setText(bean.getDetail().getCommentsCount());
		holder.share_number.setText(bean.getDetail().getShareCount());
		holder.like_number.setText(bean.getDetail().getFavoriteCount());
		holder.rank_lv.setText("Lv." + bean.getDetail().getRankID());
		// The level badge colour comes from the rank ID, so two rows with the same rank share a
		// colour.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(), mContext));
		holder.viewCount_number
				.setText(bean.getDetail().getViewCount());
		// jokeType "1" shows the picture grid, "2" the inline video, "3" the voice clip, and
		// anything else text only. Each branch hides the other media frames, because a recycled
		// row may have shown a different type.
		if (bean.getDetail().getJokeType().equals("1")) {
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getDetail().getPictureUrl(), position,
					holder.content_img_gridview);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
		} else if (bean.getDetail().getJokeType().equals("2")) {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			// If this recycled view was playing another position's video, it stops here and its
			// thumbnail and play icon come back.
			if (currentIndex != position) {
				if (playing_content_video == holder.content_video) {
					holder.content_video.stopPlayback();
					currentIndex = -1;
				}
				holder.video_cut_img.setVisibility(View.VISIBLE);
				holder.video_play_img.setVisibility(View.VISIBLE);
			}
			holder.smile_voice_frame.setVisibility(View.GONE);
			setVideoViewController(holder.content_video, holder.video_cut_img,
					holder.smile_video_frame, holder.video_play_img,
					holder.progressbar, position, bean.getDetail());
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
		} else if (bean.getDetail().getJokeType().equals("3")) {
			// For voice jokes the same TextView is passed for both the label and the timer slot.
			setVoiceController(bean, holder.voice_photo_bg, holder.time_txt,
					holder.time_txt, holder.playing_but, position);
			holder.smile_voice_frame.setVisibility(View.VISIBLE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		} else {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
		}
		// Listeners are attached again on every bind so that they capture this row's current
		// position and detail object rather than those of an earlier item.
		setBottomController(holder.smile_img, holder.smile_no_img,
				holder.comment_img, holder.collection_img, holder.share_img,
				bean.getDetail(), position, holder.smile_number,
				holder.smile_no_number, holder.like_number, holder.share_number);
		setFrameLayoutClick(holder.item_smile_list_framelayout,
				bean.getDetail(), position);
		setIconImgClick(holder.member_icon_img, bean.getDetail().getCreatedBy());
		// The layouts around the icons get the same praise, comment, favorite and share handlers
		// as the icons themselves.
		setBottomControllerLayout(holder.smile_img, holder.smile_no_img,
				holder.smile_img_layout, holder.smile_no_img_layout,
				holder.comment_layout, holder.collection_img_layout,
				holder.share_img_img_layout, holder.smile_number,
				holder.smile_no_number, holder.collection_img,
				holder.like_number, holder.share_number, bean.getDetail(),
				position);
		setFocusController(bean, holder.focus_persion_image, position);
		setGiftController(bean, holder.gift_image, position);
		setFateController(bean, holder.fate_layout);
		return convertView;
	}

	/**
	 * Column count follows the picture count: 1 gives one column, 2 gives two, and 3 or more (or
	 * an empty list) gives three. A new ImageGridAdapter is set on every bind.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,
			final int gridPosition, MyGridView content_img_gridview) {
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3); // 水平间距
		ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext,
				pictureUrl);
		content_img_gridview.setAdapter(imageGridAdapter);
		// Inside the listener, position is the tapped picture's index in the grid, while
		// gridPosition is the list row. The row is used only to look up the joke ID.
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				// The runtime type of the list must be Serializable, otherwise this cast throws
				// ClassCastException.
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", jokeBeanList.get(gridPosition)
						.getDetail().getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Takes the first entry of videoUrl when that list is non-null, otherwise the first entry of
	 * soundUrl. Either list must hold at least one item, or get(0) throws.
	 */
	private void setVoiceController(CollectionJokeBean bean,
			ImageView voice_photo_bg, final TextView time_txt,
			TextView timeLabel, final Button playing_but, final int position) {
		FileInfo fileInfo = null;
		if (bean.getDetail().getVideoUrl() != null) {
			fileInfo = bean.getDetail().getVideoUrl().get(0);
		} else {
			fileInfo = bean.getDetail().getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(),
				voice_photo_bg, optionsIcon, animateFirstListener);
		// A null duration leaves the label with whatever text it already had.
		if (null != fileInfo.getDuration()) {
			if (null != fileInfo.getDuration()) {
				time_txt.setText(fileInfo.getDuration());
			}
		}
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the same row again toggles pause and resume. Tapping another row releases
				// the old player and builds a new one for this row.
				if (playPositionForVoice == position) {
					// The row's views are recorded again even when the position matches, because a
					// recycled row at this position may now use different TextView and Button
					// objects.
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// With playState false the clip has finished or never started, so a new player
					// is built. Otherwise the tap only pauses or resumes the existing player.
					if (!playState) {
						if (null != mediaPlayer) {
							mediaPlayer.release();
						}
						mediaPlayer = new MediaPlayer();
						try {
							String url = info.getSourceFilePath();
							mediaPlayer.setDataSource(url);
							// prepare() is synchronous, so this click returns only once the source
							// is ready or has failed. A failure is told to the user, and the button
							// keeps its idle look.
							mediaPlayer.prepare();
							// The duration is divided in int arithmetic, so it is whole seconds:
							// 65,400 ms becomes 65.
							recodeTime = mediaPlayer.getDuration() / 1000;
							mediaPlayer.start();
							playState = true;
							playing_but
									.setBackgroundResource(R.drawable.playing_pause);
							// Starts the 200 ms timer loop. The loop stops on its own once the
							// player stops playing.
							handler.post(updateThread);
							mediaPlayer
									.setOnCompletionListener(new OnCompletionListener() {
										@Override
										public void onCompletion(
												MediaPlayer mp) {
											// When the clip ends, playState goes back to false so
											// the next tap on this row builds a fresh player. The
											// label is reset to the total time.
											if (playState) {
												playState = false;
												playing_but
														.setBackgroundResource(R.drawable.but_voice_playing);
												time_txt.setText(getShowTime(recodeTime));
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
							T.showShort(mContext, "网络异常");
						}
					} else {
						// A paused player still has playState true, so pausing and resuming share
						// this branch.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but
									.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							// The timer is posted again before resuming, because the loop ended
							// when the pause stopped playback.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but
									.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				} else {
					if (null != mediaPlayer) {
						// Before the old player is released, the previous row's label and button
						// go back to total time and the idle icon.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					// Cleared even with no old player, since the static flag may still be set by
					// an earlier instance of this adapter.
					playState = false;
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					mediaPlayer = new MediaPlayer();
					try {
						String url = info.getSourceFilePath();
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepare();
						recodeTime = mediaPlayer.getDuration() / 1000;
						mediaPlayer.start();
						playState = true;
						playing_but
								.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						mediaPlayer
								.setOnCompletionListener(new OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										if (playState) {
											playState = false;
											playing_but
													.setBackgroundResource(R.drawable.but_voice_playing);
											time_txt.setText(getShowTime(recodeTime));
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
						T.showShort(mContext, "网络异常");
					}
				}
				// Recorded even when preparing failed. A later tap on this row then takes the
				// same-row branch with playState false and tries to build a player again.
				playPositionForVoice = position;
			}
		});
	}

	/**
	 * Static, so its value is shared across adapter instances. It is true from a successful start
	 * until completion or a switch to another row, and pausing leaves it true.
	 */
	private static boolean playState = false;
	/**
	 * Whole-second length of the current voice clip, taken from getDuration() / 1000.
	 */
	private static float recodeTime = 0.0f;
	private MediaPlayer mediaPlayer;
	/**
	 * While the player is playing, this writes "total/elapsed" into the active row's label every
	 * 200 ms. Elapsed is scaled into whole seconds: at 30,000 ms of a 65,400 ms clip with
	 * recodeTime 65, it is 30000*65/65400 ≈ 29.8, so the label reads "1:05/0:29".
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				play_time_txt
						.setText(getShowTime(recodeTime)
								+ "/"
								+ getShowTime(mediaPlayer.getCurrentPosition()
										* recodeTime
										/ mediaPlayer.getDuration()));
				System.out
						.println("mediaPlayer.getCurrentPosition():"
								+ (int) (mediaPlayer.getCurrentPosition()
										* recodeTime / mediaPlayer
										.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		}
	};
	/**
	 * The label and button of the row that owns mediaPlayer. They are reset when playback moves to
	 * another row.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	/**
	 * Replaced on every video bind, so it always belongs to the row bound most recently.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;

	/**
	 * Formats seconds as minutes and zero-padded seconds, dropping any fraction: 65 gives "1:05",
	 * 5.9 gives "0:05", 600 gives "10:00". There is no hour field, so 3725 gives "62:05".
	 */
	protected String getShowTime(float totalTime) {
		int minute = (int) (totalTime / 60);
		int second = (int) (totalTime % 60);
		String time;
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * Opens the radar screen only when the login check passes. It passes the collection bean's own
	 * createdBy, not the one in its detail.
	 */
	private void setFateController(final CollectionJokeBean bean,
			LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent = new Intent(mContext,
							FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * No login check is made here. The target screen gets the author's nickname and ID plus a
	 * fixed page address.
	 */
	private void setGiftController(final CollectionJokeBean bean,
			ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getDetail().getNickname());
				intent.putExtra("smileID", bean.getDetail().getCreatedBy());
				intent.putExtra("url",
						"http://www.shop.example/page/gifts/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Follow uses sourceType "0". Adding sends the author ID, and removing sends the stored
	 * isFavoriteMember value as the favorite ID. The text slot is null because following has no
	 * counter on screen.
	 */
	private void setFocusController(final CollectionJokeBean bean,
			final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getDetail().getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0", bean
								.getDetail().getCreatedBy(),
								focus_persion_image, null);
					} else {
						getMemberFavoritesDelete(position, token, "0",
								bean.getDetail().getIsFavoriteMember(),
								focus_persion_image, null);
					}
				}
			}
		});
	}

	// 添加关注或收藏
	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, ImageView collection_img,
			TextView like_number) {
		// handleMessage reads the image from slot 0 and the counter from slot 1 of msg.obj, and
		// the row from msg.arg1, so this order must match.
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token,
				sourceType, jokeID, handler, object, position);
	}

	// 取消关注收藏
	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	/**
	 * Plays the first picture as a GIF when its file is available now. A null file leaves the view
	 * untouched here. The GIF_FILE case in handler decodes a File delivered with its view in the
	 * same way.
	 */
	private void setGifResource(GifImageView content_gif_img,
			final int position, final CollectionJokeBean bean) {
		String path = bean.getDetail().getPictureUrl().get(0)
				.getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,
				path, position, content_gif_img, handler);
		if (file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img
					.getLayoutParams();
			// The view height is set before the drawable so the GIF is laid out at the height
			// derived from its own dimensions.
			layoutParam.height = getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// If decoding threw, gifFromFile is null and the view's drawable is cleared.
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}

	/***
	 * 获取ImageView高度
	 */
	public int getImageViewHight(String path) {
		// 原始图像高度
		int hight = PurePicture.getImgFileHight(path);
		// 原始图像宽度
		int width = PurePicture.getImgFileWidth(path);

		// The original width and height are passed to PurePicture, which returns the height the
		// view should take.
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * 按钮的触靠
	 * 
	 * @param smile_img
	 * @param smile_no_img
	 * @param smile_img_layout
	 * @param smile_no_img_layout
	 * @param comment_layout
	 * @param collection_img_layout
	 * @param share_img_img_layout
	 */
	private void setBottomControllerLayout(final ImageView smile_img,
			final ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final CollectionJokeDetail bean, final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// 没有点赞的才能去点赞
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}
			}
		});

		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// 没有点赞的才能去点赞
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}
			}
		});
		comment_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyCollectionJokeDetialActivity.class);
				// Sends the whole CollectionJokeBean from the list, not the captured detail, and
				// marks the launch as coming from the comment button.
				CollectionJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					// Toggles on the cached isFavorite value. Its non-"0" value is the server's
					// favorite ID, which the delete call needs.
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
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share payload depends on jokeType: first picture, video thumbnail plus
				// source, sound source, or an empty media string for text. Each typed branch
				// expects its list to hold at least one entry.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(),
							bean.getPictureUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				}
			}
		});
	}

	/**
	 * 跳转到详情页
	 * 
	 * @param item_smile_list_framelayout
	 * @param bean
	 * @param position
	 */
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,
			final CollectionJokeDetail bean, final int position) {
		item_smile_list_framelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyCollectionJokeDetialActivity.class);
				CollectionJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 跳转到个人主页
	 * 
	 * @param member_icon_img
	 */
	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 按钮的触靠
	 * 
	 * @param smile_img
	 * @param smile_no_img
	 * @param comment_img
	 * @param collection_img
	 * @param share_img
	 */
	private void setBottomController(final ImageView smile_img,
			final ImageView smile_no_img, ImageView comment_img,
			final ImageView collection_img, ImageView share_img,
			final CollectionJokeDetail bean, final int position,
			final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// 没有点赞的才能去点赞
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}
			}
		});

		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// 没有点赞的才能去点赞
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,
								smile_no_img);
					}
				}
			}
		});
		comment_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyCollectionJokeDetialActivity.class);
				CollectionJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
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
		share_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(),
							bean.getPictureUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(),
							bean.getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getVideoUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getJokeID(), "0", share_number, position,
							MyCollectionJokeAdapter.this);
				}
			}
		});
	}

	/**
	 * Reads the joke ID from the list at call time and the token without its own login check. The
	 * callers check login first. The result comes back to handler as JOKE_PRAISE.
	 */
	public void getJokePraise(int position, String praiseType, TextView number,
			ImageView smile_img) {
		String jokeID = jokeBeanList.get(position).getDetail().getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID,
				praiseType, position, number, smile_img, handler);
	}

	/**
	 * Sets up the inline video for one row. The thumbnail, frame and VideoView all get the same
	 * height from the first video entry at screen width, so the thumbnail covers the video
	 * exactly.
	 */
	private void setVideoViewController(final VideoView content_video,
			final ImageView video_cut_img, RelativeLayout smile_video_frame,
			final ImageView video_play_img, final ProgressBar progressbar,
			final int position, final CollectionJokeDetail bean) {
		// 播放器控制栏
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer((content_video));
		// 电影控制属性MediaCtrl
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);// 附着的视频
		mMediaCtrl.setMediaPlayer(content_video);// 受控制的视频
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		// mContext must be an Activity, or this cast throws ClassCastException.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame
				.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		ViewGroup.LayoutParams layoutParamVideo = content_video
				.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		ImageLoader
				.getInstance()
				.displayImage(
						bean.getVideoUrl().get(0).getThumbnailImagePath(),
						video_cut_img, optionsImage);
		// 点击播放
		// A recycled row that was playing another item stops and shows its thumbnail again.
		if (content_video != playing_content_video || currentIndex != position) {
			if (content_video == playing_content_video) {
				content_video.stopPlayback();
				isPlaying = false;
				currentIndex = -1;
			}
			video_play_img.setVisibility(View.VISIBLE);
			video_cut_img.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
		}
		// Starting playback records this row as the owner. The thumbnail stays visible behind the
		// spinner until onPrepared hides it.
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl().get(0)
						.getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// A VideoView reused within this row may hold an old position, so it is rewound
				// before starting.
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
		// Any finger lift on the video stops playback and restores the thumbnail. Returning true
		// consumes every touch, so the VideoView's own touch handling never runs.
		content_video.setOnTouchListener(new OnTouchListener() {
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
				return true; // 注意返回值
			}
		});

		// At the end the video is rewound and the thumbnail and play icon return. Clearing
		// currentIndex lets getView treat the row as idle.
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
		// Runs once the source is ready. Only then are the spinner and thumbnail hidden, so the
		// row never shows a blank video.
		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		// The thumbnail is only visible while the video is idle, so a tap on it opens the detail
		// screen instead of playing.
		video_cut_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MyCollectionJokeDetialActivity.class);
				CollectionJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	private boolean isPaused = false;
	private boolean isPlaying = false;

	/**
	 * Caches each row's child views. It is stored as the row view's tag so that recycled rows skip
	 * findViewById.
	 */
	static class ViewHolder {
		ImageView member_icon_img;
		ImageView video_cut_img;
		ImageView video_play_img;
		TextView member_nickname;
		TextView member_release_time;
		LinearLayout member_release_time_layout;
		TextView smile_number;
		ImageView smile_img;
		ImageView smile_no_img;
		TextView smile_no_number;
		TextView comment_number;
		TextView share_number;
		ImageView comment_img;
		TextView like_number;
		ImageView share_img;
		ImageView collection_img;
		VideoView content_video;
		RelativeLayout smile_video_frame;
		ProgressBar progressbar;
		MyGridView content_img_gridview;
		FrameLayout item_smile_list_framelayout;
		LinearLayout smile_img_layout;
		LinearLayout smile_no_img_layout;
		LinearLayout comment_layout;
		LinearLayout collection_img_layout;
		LinearLayout share_img_img_layout;
		ImageView watermark_img;
		ImageView watermark_video;
		RelativeLayout smile_text_frame;
		LinearLayout fate_layout;
		RelativeLayout smile_voice_frame;
		ImageView voice_photo_bg;
		TextView time_txt;
		Button playing_but;
		TextView viewCount_number;
		ImageView gender_img;
		LinearLayout gender_layout;
		ImageView focus_persion_image;
		ImageView gift_image;
		TextView rank_lv;
	}

	/**
	 * The count string must parse as an int, or parseInt throws NumberFormatException. "12"
	 * becomes "13".
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		// Counts up the share total after a share succeeds. The TextView passed in is the
		// share_number view handed to ShareUtil.
		jokeBeanList
				.get(position)
				.getDetail()
				.setShareCount(
						String.valueOf((Integer.parseInt(jokeBeanList
								.get(position).getDetail().getShareCount()) + 1)));
		share_number.setText(jokeBeanList.get(position).getDetail()
				.getShareCount());
	}

	/**
	 * Stores the text's collapse state on the bean, so that getView restores it when the row is
	 * bound again.
	 */
	@Override
	public void getBack(int status, int position) {
		jokeBeanList.get(position).setmState(status);
	}

	/**
	 * Created with no Looper argument, so it handles messages on the thread that builds the
	 * adapter. That is why its cases can touch views directly.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 点赞
			case HttpUtilNew.JOKE_PRAISE:
				// The bundle carries the server result under "bean" and the vote type under
				// "praiseType". msg.obj holds the counter then the icon, in the order
				// getJokePraise passed them.
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise
							.getSerializable("bean");
					String praiseType = bundle_joke_praise
							.getString("praiseType");
					// 点赞成功
					if (basebean.success.equals("true")) {
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						int position = msg.arg1;
						final CollectionJokeBean.CollectionJokeDetail bean = jokeBeanList
								.get(position).getDetail();
						// A successful vote adds one to the matching count string ("4" becomes
						// "5") and records the vote in isPraise, which blocks any further votes on
						// this row.
						if (praiseType.equals("1")) {
							bean.setGoodCount(String.valueOf(Integer
									.parseInt(bean.getGoodCount()) + 1));
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						} else if (praiseType.equals("2")) {
							bean.setBadCount(String.valueOf(Integer
									.parseInt(bean.getBadCount()) + 1));
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			// 获取Gif
			case HttpUtilNew.GIF_FILE:
				// msg.obj carries the target view in slot 0 and the downloaded file in slot 1. A
				// decode failure leaves a null drawable, which clears the view.
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			// 添加关注或喜欢
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					// arg2 is compared with the sourceType codes the callers pass: "0" for
					// following the author, anything else for favoriting the joke.
					// 关注
					if (msg.arg2 == 0) {
						// On success, the returned data is stored as isFavoriteMember. A later
						// unfollow sends that value as the favorite ID.
						BaseDataBean bean = (BaseDataBean) bundle
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object2[0];
							TextView focus_count_txt = (TextView) object2[1];
							focus_persion_image
									.setImageResource(R.drawable.focus_press);
							jokeBeanList.get(msg.arg1).getDetail()
									.setIsFavoriteMember(bean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
						// 喜欢
					} else {
						// A successful favorite adds one to the count and stores the returned ID
						// in isFavorite for a later removal.
						BaseDataBean bean = (BaseDataBean) bundle
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object2[0];
							TextView like_number = (TextView) object2[1];
							jokeBeanList
									.get(msg.arg1)
									.getDetail()
									.setFavoriteCount(
											String.valueOf(Integer.parseInt(jokeBeanList
													.get(msg.arg1).getDetail()
													.getFavoriteCount()) + 1));
							like_number.setText(jokeBeanList.get(msg.arg1)
									.getDetail().getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_pre);
							jokeBeanList.get(msg.arg1).getDetail()
									.setIsFavorite(bean.getData());
							T.showShort(mContext, "添加喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			// 取消关注或喜欢
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					// 关注
					if (msg.arg2 == 0) {
						// Deletes deliver a BaseBean rather than the BaseDataBean used by adds,
						// since no ID comes back.
						BaseBean bean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object2[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_nor_new);
							// Resetting to "0" lets the next tap on the follow icon take the add
							// path.
							jokeBeanList.get(msg.arg1).getDetail()
									.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
						// 喜欢
					} else {
						BaseBean bean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object2[0];
							TextView like_number = (TextView) object2[1];
							// A successful removal subtracts one from the favorite count: "3"
							// becomes "2".
							jokeBeanList
									.get(msg.arg1)
									.getDetail()
									.setFavoriteCount(
											String.valueOf(Integer.parseInt(jokeBeanList
													.get(msg.arg1).getDetail()
													.getFavoriteCount()) - 1));
							like_number.setText(jokeBeanList.get(msg.arg1)
									.getDetail().getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_nor);
							jokeBeanList.get(msg.arg1).getDetail()
									.setIsFavorite("0");
							// 从新刷新
							jokeBeanList.remove(jokeBeanList.get(msg.arg1));
							notifyDataSetChanged();
							T.showShort(mContext, "取消喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			// This is the last case, so no break is needed to stop the switch.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
			}
		};
	};
}
