/*
 * Binds a list of JokeBean posts into feed rows. Each row has an author header, folding text, a
 * media area chosen by joke type (picture grid, inline video or voice clip) and a bar of love,
 * dislike, comment, favorite and share actions. getView fills a recycled ViewHolder, then helper
 * methods attach listeners that capture the row's bean and position. Network actions go through
 * HttpUtilNew with this adapter's handler, whose replies update jokeBeanList and the views packed
 * into msg.obj. Video and voice playback are tracked in shared fields, so one video row and one
 * voice player are current at a time.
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
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.JokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.myview.RoundProgressBar;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.JokeDetialForLoveActivity;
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

public class SmileListAdapterForLove extends BaseAdapter implements
		ShareSuccessCallBack, TextUpDownCallBack {
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	// 已显示过渐变动画的图片地址
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	/**
	 * Also cast to Activity in setVideoViewController to read the screen width, so the adapter
	 * must be given an Activity whenever a video row can appear.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions optionsIcon;// 图标配置
	private DisplayImageOptions optionsImage;// 图片配置
	/**
	 * Held by reference, not copied: the handler and callbacks change beans in it by index, and
	 * those changes survive rebinds. Request replies carry a position that indexes this list, so
	 * items should not be removed or reordered while a request is outstanding.
	 */
	private List<JokeBean> jokeBeanList;
	/**
	 * One shared listener, so the fade-in bookkeeping in displayedImages covers avatars,
	 * thumbnails and voice covers alike.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int playPosition = -1;
	// 缓存播放视频索引值
	private int currentIndex = -1;
	// 是否暂停
	private boolean isPaused = false;
	// 缓存播放视频VideoView
	private VideoView playing_content_video;
	/**
	 * Thumbnail and play button of the row whose video was last started. They are kept so that
	 * starting a video elsewhere can show them again after pausing playing_content_video.
	 */
	private ImageView playing_cut_img, playing_play_img;
	/**
	 * Replaced on every video bind, so only the controller of the most recently bound video row is
	 * held here.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;
	// 是否正在播放
	private boolean isPlaying = false;
	/**
	 * Position of the voice row tapped last, -1 before any tap. A tap on the same position toggles
	 * the current player; a tap on another position releases it and starts a new one.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Static, so it is shared by every instance of this adapter. True from the player's onPrepared
	 * until completion or a switch to another row; while false, a tap on the same row rebuilds the
	 * player instead of pausing or resuming.
	 */
	private static boolean playState = false;
	/**
	 * The single voice player. playVoice replaces it each time, and the click handler releases the
	 * old one first whenever one exists.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Length of the current clip in whole seconds, set in onPrepared; static like playState. Both
	 * the progress label and the reset label are computed from it.
	 */
	private static float recodeTime = 0.0f;
	/**
	 * Label and button of the row that owns mediaPlayer. updateThread writes to the label, and a
	 * switch to another row resets both before they are reassigned.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	private AudioRecorder audioRecorder;

	// 播放中每200毫秒刷新一次语音播放时间
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// The label is total then elapsed, where elapsed scales the position ratio by
				// recodeTime. Example: position 30000 ms of 60000 ms with recodeTime 60 gives 30,
				// shown as "1:00/0:30".
				play_time_txt.setText(getShowTime(recodeTime)
						+ "/"
						+ getShowTime(mediaPlayer.getCurrentPosition()
								* recodeTime / mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"
						+ (int) (mediaPlayer.getCurrentPosition()
								* recodeTime / mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200L);
			}
		}
	};

	/**
	 * Builds two image option sets that differ only in placeholder: optionsImage for video
	 * thumbnails, optionsIcon for avatars and voice covers. Both decode as RGB_565 with sampling
	 * and cache in memory and on disk.
	 */
	public SmileListAdapterForLove(Context mContext,
			List<JokeBean> jokeBeanList) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.jokeBeanList = jokeBeanList;
		// 图片配置
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img)
				// 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).build();
		// 图标配置
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img)
				// 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true).build();
		JokePraiseDao.init(mContext);

	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
		return jokeBeanList != null ? jokeBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; callers that want the JokeBean must read
		// jokeBeanList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. Recycled rows reuse the holder
		// stored in the tag, so every field set below must be set on every bind or it keeps the
		// previous item's value.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_smile_list_for_love, parent, false);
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
			holder.viewCount_number = (TextView) convertView
					.findViewById(R.id.viewCount_number);
			holder.focus_persion_image = (ImageView) convertView
					.findViewById(R.id.focus_persion_image);
			holder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
			holder.collection_img = (ImageView) convertView
					.findViewById(R.id.collection_img);
			holder.share_img = (ImageView) convertView
					.findViewById(R.id.share_img);
			holder.content_img_gridview = (MyGridView) convertView
					.findViewById(R.id.content_img_gridview);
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
			holder.imageLodingProgressBar = (RoundProgressBar) convertView
					.findViewById(R.id.imageLodingProgressBar);
			holder.item_smile_list_framelayout = (FrameLayout) convertView
					.findViewById(R.id.item_smile_list_framelayout);
			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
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
			holder.gender_img = (ImageView) convertView
					.findViewById(R.id.gender_img);
			holder.gender_layout = (LinearLayout) convertView
					.findViewById(R.id.gender_layout);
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
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置图文可折叠TextView
		CollapsibleTextView text = new CollapsibleTextView(mContext);
		// A new CollapsibleTextView replaces the frame's child on each bind, so no fold state
		// lives in the recycled view. The state comes from bean.getmState(), which getBack keeps
		// up to date.
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(text, layoutPar);
		// The bean is read by position at bind time and the listeners below capture it, while
		// several click handlers read jokeBeanList.get(position) again when tapped.
		final JokeBean bean = jokeBeanList.get(position);
		holder.member_nickname.setText(bean.getNickname());
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
				holder.member_icon_img, optionsIcon, animateFirstListener);
		// 设置头像点击
		setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
		// 地区显示
		if (!bean.getArea().equals("")) {
			// The area, content and flag getters are compared with equals, so each must return
			// non-null. An empty area hides the whole area row; a recycled row shows it again when
			// the next item has one.
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
			holder.member_release_time.setText(bean.getArea());
		} else {
			holder.member_release_time_layout.setVisibility(View.GONE);
		}
		// 图文模式
		if (bean.getContent().equals("")) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			// Passing the position and this adapter lets the view report a fold change through
			// getBack, which stores it in the bean for the next bind.
			text.setDesc(bean.getContent(), BufferType.SPANNABLE,
					bean.getmState(), position, this);
		}
		// 点赞状态判断
		if (bean.getIsLove().equals("1")) {
			// isLove "1" wins: love shows pressed and dislike normal, whatever isPraise holds.
			// Otherwise isPraise "2" marks dislike pressed, and any other pair leaves both icons
			// normal.
			holder.smile_img.setImageResource(R.drawable.love_press);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		} else {
			if (bean.getIsPraise().equals("2")) {
				holder.smile_img.setImageResource(R.drawable.love_nor);
				holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
			} else {
				holder.smile_img.setImageResource(R.drawable.love_nor);
				holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
			}
		}

		// 收藏状态判断
		if (bean.getIsFavorite().equals("0")) {
			// "0" means not favorited. Any other value is the favorite record id stored from the
			// add reply, which the remove request later sends back.
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		} else {
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}
		// 性别判断
		if (bean.getGender().equals("0")) {
			// Gender "0" shows the male icon and "1" the female icon; any other value hides the
			// gender badge.
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else if (bean.getGender().equals("1")) {
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else {
			holder.gender_layout.setVisibility(View.GONE);
		}
		System.out.println("persion:" + position + "   "
				+ bean.getIsFavorite());
		// Counts are stored as strings. The handler and success parse them with Integer.parseInt
		// to add or subtract one, so they must stay decimal integers.
		holder.smile_number.setText(bean.getLoveCount());
		holder.smile_no_number.setText(bean.getBadCount());
		holder.comment_number.setText(bean.getCommentsCount());
		holder.share_number.setText(bean.getShareCount());
		holder.like_number.setText(bean.getFavoriteCount());
		// The rank label and its background color both come from the rank id, the color via
		// SystemConfiguration.
		holder.rank_lv.setText("Lv." + bean.getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(
				bean.getRankID(), mContext));
		holder.viewCount_number.setText(bean.getViewCount());
		// Same scheme as isFavorite: "0" means not followed; otherwise the value is the follow
		// record id that the unfollow request sends.
		if (bean.getIsFavoriteMember().equals("0")) {
			holder.focus_persion_image
					.setImageResource(R.drawable.focus_nor_new);
		} else {
			holder.focus_persion_image
					.setImageResource(R.drawable.focus_press);
		}

		// 图片和视频以及底部操作栏绑定
		if (bean.getJokeType().equals("1")) {
			// Type "1" is a picture post: the grid and picture watermark show and every other
			// media area hides.
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(), position,
					holder.content_img_gridview);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		} else if (bean.getJokeType().equals("2")) {
			// Video rows leave the progress bar to setVideoViewController, which shows or hides it
			// depending on whether this row is the one playing.
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			setVideoViewController(holder.content_video, holder.video_cut_img,
					holder.smile_video_frame, holder.video_play_img,
					holder.progressbar, position, bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		} else if (bean.getJokeType().equals("3")) {
			// Voice rows bind cover, duration and play button before the voice frame is made
			// visible; the same TextView fills both the time and label arguments.
			setVoiceController(bean, holder.voice_photo_bg, holder.time_txt,
					holder.time_txt, holder.playing_but, position);
			holder.smile_voice_frame.setVisibility(View.VISIBLE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		} else {
			// Text-only or unknown types hide every media area, leaving just the folding text.
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}
		// Both the icons (here) and their surrounding layouts (setBottomControllerLayout) get
		// listeners with the same actions. A tap on an icon is handled by the icon's own listener,
		// and a tap elsewhere in the layout by the layout's listener.
		setBottomController(holder.smile_img, holder.smile_no_img,
				holder.comment_img, holder.collection_img, holder.share_img,
				bean, position, holder.smile_number, holder.smile_no_number,
				holder.like_number, holder.share_number);
		// 绑定FrameLayout监听
		setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
		// 设置笑话下方操作栏点击事件
		setBottomControllerLayout(holder.smile_img, holder.smile_no_img,
				holder.smile_img_layout, holder.smile_no_img_layout,
				holder.comment_layout, holder.collection_img_layout,
				holder.share_img_img_layout, holder.smile_number,
				holder.smile_no_number, holder.collection_img,
				holder.like_number, holder.share_number, bean, position);
		// 关注
		setFocusController(bean, holder.focus_persion_image, position);
		//福利操作
		setGiftController(bean, holder.gift_image, position);
		// 拟合功能
		setFateController(bean, holder.fate_layout);
		
		return convertView;
	}

	/**
	 * Binds a voice row and a play button whose listener keeps one player at a time: the same row
	 * toggles, another row switches. The clip comes from the first video entry when that list is
	 * non-null, else from the first sound entry, so the chosen list must not be empty.
	 */
	private void setVoiceController(final JokeBean bean,
			ImageView voice_photo_bg, TextView time_txt, TextView timeLabel,
			Button playing_but, final int position) {
		FileInfo fileInfo;
		if (bean.getVideoUrl()!=null){
			 fileInfo = bean.getVideoUrl().get(0);
		}else{
		 fileInfo = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(
				fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon,
				animateFirstListener);
		// Duration is a string of seconds, so "75" shows as "1:15". When it is null, the label
		// keeps whatever the view last showed.
		if (fileInfo.getDuration() != null) {
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo
					.getDuration())));
		}
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (playPositionForVoice == position) {
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// playState false on the same row means the clip finished or never finished
					// preparing, so the old player is released and a fresh one built rather than
					// restarted.
					if (!playState) {
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					} else {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but
									.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							// The post comes before start but runs only after this click returns,
							// by which time the player reports isPlaying and the label loop
							// continues.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but
									.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				} else {
					// When a different row is tapped, the previous player is released and its button
					// reset before the new clip starts. play_time_txt and play_playing_but still
					// point at the previous row here.
					if (mediaPlayer != null) {
						// The old row's label falls back to the full length, the same text that
						// completion shows.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);// 更改播放暂停标示

						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// Reset so that, until the new player's onPrepared sets it again, a second tap
					// on this row rebuilds the player.
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Recorded after either branch, so the next tap compares against the row just
				// handled.
				playPositionForVoice = position;

			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// A fresh player on every call; the caller has already released any previous one.
		mediaPlayer = new MediaPlayer();
		try {
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				// Runs once preparation ends. The length is stored in whole seconds by integer
				// division (65400 ms gives 65), then playback starts, playState turns true, the
				// button shows pause and the 200 ms label loop begins.
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 设置播放总时长
					recodeTime = mp.getDuration() / 1000;
					mp.start();
					playState = true;
					playing_but
							.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			// Returning false makes the player also call its completion listener, which resets the
			// button only if playState is true.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					return false;
				}
			});
			// Returns at once. The prepared and completion callbacks arrive later through the
			// creating thread's looper, so attaching the completion listener after this call still
			// takes effect.
			mediaPlayer.prepareAsync();
			// 设置停止播放的监听
			mediaPlayer
					.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// The playState check keeps the reset from running for a player that never
					// prepared.
					if (playState) {
						playState = false;
						playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			// Any failure while setting up, such as an unusable path, only prints the trace and
			// shows the network toast.
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}

	/**
	 * Splits seconds into minutes and zero-padded seconds, truncating fractions: 75.9 gives
	 * "1:15", 5 gives "0:05" and 600 gives "10:00". Minutes are neither padded nor capped.
	 */
	protected String getShowTime(float totalSeconds) {
		int minute = (int) (totalSeconds / 60);
		int second = (int) (totalSeconds % 60);

		String time;
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}

	// -------------------------------------------拟合功能
	private void setFateController(final JokeBean bean,
			LinearLayout fate_layout) {
		// Only a logged-in user opens the fate screen, which receives the author's id and "single"
		// as its from value.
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
	 * Opens the welfare screen for the author with nickname, author id and a fixed page address.
	 * Unlike the fate and follow actions, it does no login check.
	 */
	private void setGiftController(final JokeBean bean,
			ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url" ,"https://www.app.example/page/welfare/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
		
	}

	private void setFocusController(final JokeBean bean,
			final ImageView focus_persion_image, final int position) {
		// Login is checked first. "0" sends a follow for the author id; anything else sends an
		// unfollow with the stored follow record id. Follow calls pass sourceType "0" and no count
		// view, and the handler's arg2 == 0 branches update only the image in object[0].
		focus_persion_image.setOnClickListener(new OnClickListener() {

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
								bean.getIsFavoriteMember(), focus_persion_image, null);
					}

				}
			}
		});
	}

	private void setGridViewImg(final List<FileInfo> pictureUrl,int jokePosition,
			MyGridView content_img_gridview) {
		// One picture uses one column, two use two, and three or more (or an empty list) use
		// three; four pictures therefore form rows of 3 and 1.
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		// A new ImageGridAdapter is built on every bind, so the grid never shows a previous item's
		// pictures.
		ImageGridAdapter adapter=new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview
				.setAdapter(adapter);
		final int jokePos=jokePosition;
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				// The list is cast to Serializable for the intent extra, so it must be a
				// serializable implementation such as ArrayList, or the cast throws.
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				// The joke id is read from jokeBeanList at click time using the row's position,
				// alongside the tapped picture index.
				intent.putExtra("jokeid", jokeBeanList.get(jokePos).getJokeID());
				mContext.startActivity(intent);
			}
		});
		
	}

	private void setGifResource(GifImageView content_gif_img, int position,
			final JokeBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext,
				path, position, content_gif_img, handler);
		if (file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img
					.getLayoutParams();
			layoutParam.height = getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);

			GifDrawable gifFromFile = null;
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}

	/**
	 * Reads the file's pixel width and height and lets PurePicture convert them to a view height
	 * for this context.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	private void setBottomControllerLayout(final ImageView smile_img,
			final ImageView smile_no_img,
			final LinearLayout smile_img_layout,
			final LinearLayout smile_no_img_layout,
			final LinearLayout comment_layout,
			final LinearLayout collection_img_layout,
			final LinearLayout share_img_img_layout,
			final TextView smile_number, final TextView smile_no_number,
			final ImageView collection_img, final TextView like_number,
			final TextView share_number, final JokeBean bean,
			final int position) {
		// Logged-in users only. A love is sent only while isLove is "0", so after the reply sets
		// it to "1", further taps do nothing.
		smile_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}

			}
		});
		// A dislike is sent only while isPraise is "0", and the reply sets it to "2". Love and
		// dislike use separate flags, so one does not block the other here.
		smile_no_img_layout.setOnClickListener(new OnClickListener() {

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
		// Opens the detail screen with the current bean and a "form" extra of "comment", which the
		// plain row tap leaves out.
		comment_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						JokeDetialForLoveActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		// Adding sends the joke id; removing sends the favorite record id held in isFavorite. The
		// icon and count views travel with the request so the handler can update them.
		collection_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = jokeBeanList.get(position).getJokeID();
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
		// The share image depends on type: the first picture for "1", the video thumbnail plus
		// video file for "2", the sound thumbnail for "3", and an empty string otherwise. This
		// adapter is passed as the ShareSuccessCallBack, whose success raises the count.
		share_img_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(),
							bean.getPictureUrl().get(0).getSourceFilePath(),
							bean.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getThumbnailImagePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				}
				else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				}

			}
		});
	}

	private void setIconImgClick(ImageView member_icon_img,
			final String createdBy) {
		// Tapping the avatar opens the author's profile by their id, with no login check.
		member_icon_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,
			final JokeBean bean, final int position) {
		// The row body opens the detail screen without the "form" extra used by the comment
		// buttons.
		item_smile_list_framelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						JokeDetialForLoveActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	private void setBottomController(final ImageView smile_img,
			final ImageView smile_no_img, ImageView comment_img,
			final ImageView collection_img, ImageView share_img,
			final JokeBean bean, final int position,
			final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		// Same actions as the layout listeners in setBottomControllerLayout. A change to one set
		// needs the same change in the other, or icon taps and layout taps will behave
		// differently.
		smile_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position, "1", smile_number, smile_img);
					}
				}

			}
		});
		smile_no_img.setOnClickListener(new OnClickListener() {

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
		comment_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						JokeDetialForLoveActivity.class);
				JokeBean bean = jokeBeanList.get(position);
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
						String jokeID = jokeBeanList.get(position).getJokeID();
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
							SmileListAdapterForLove.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getVideoUrl().get(0).getThumbnailImagePath(), bean
							.getVideoUrl().get(0).getSourceFilePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
							.getSoundUrl().get(0).getThumbnailImagePath(), bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				}
				else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean
							.getJokeID(), "0", share_number, position,
							SmileListAdapterForLove.this);
				}

			}
		});
	}

	public void getMemberFavoritesAdd(final int position, String token,
			String sourceType, String jokeID, ImageView collection_img,
			TextView like_number) {
		// The two views ride along as object[0] and object[1], and the handler reads the list
		// index back from msg.arg1. For follows, object[1] is null.
		final Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler, object, position);
	}

	public void getMemberFavoritesDelete(final int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {
		final Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	public void getJokePraise(int position, String praiseType, TextView number,
			ImageView smile_img) {
		// Looks up the joke id by position now. The count label and icon are passed so the
		// JOKE_PRAISE reply can update them without a rebind.
		String jokeID = jokeBeanList.get(position).getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token,
				jokeID, praiseType, position, number, smile_img, handler);
	}

	/**
	 * Sizes a video row, shows its thumbnail and wires play, touch, completion and prepared
	 * listeners around the shared fields currentIndex, playing_content_video and isPlaying.
	 */
	private void setVideoViewController(final VideoView content_video,
			final ImageView video_cut_img,
			final RelativeLayout smile_video_frame,
			final ImageView video_play_img, final ProgressBar progressbar,
			final int position, final JokeBean bean) {
		// 为videoview 加入系统视频控制器
		MediaController mediaco = new MediaController(mContext);

		mediaco.setMediaPlayer(content_video);
		// Attached but kept invisible, so the VideoView has a controller without the stock
		// controls appearing.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);// 不显示自带
		content_video.setMediaController(mMediaCtrl);

		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		// Screen width in pixels; the cast requires mContext to be an Activity.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		// A video taller than the screen is wide gets a square box as tall as the screen width;
		// for example, width 1080 and height 1500 give 1080. Otherwise FileInfo.getHeight(width)
		// supplies the height.
		if (bean.getVideoUrl().get(0).getSingleHeight() > width) {
			layoutParam.height = width;
			video_cut_img.setLayoutParams(layoutParam);
		} else {
			layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
			video_cut_img.setLayoutParams(layoutParam);
		}
		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, optionsImage, animateFirstListener);

		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame
				.getLayoutParams();
		// The frame follows the same rule, so it matches the thumbnail.
		if (bean.getVideoUrl().get(0).getSingleHeight() > width) {
			layoutParamFrame.height = width;
			smile_video_frame.setLayoutParams(layoutParamFrame);
		} else {
			layoutParamFrame.height = bean.getVideoUrl().get(0)
					.getHeight(width);
			smile_video_frame.setLayoutParams(layoutParamFrame);
		}
		// 视频播放点击事件
		// A recycled row that was playing another item stops and shows its thumbnail again.
		if (content_video != playing_content_video || currentIndex != position) {
			if (content_video == playing_content_video) {
				content_video.stopPlayback();
				isPlaying = false;
				currentIndex = -1;
			}
			// Only a row that is not the current player is reset to thumbnail and play button with
			// no spinner; the playing row keeps its state through rebinds.
			video_play_img.setVisibility(View.VISIBLE);
			video_cut_img.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
		}
		video_play_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is set on every tap, and the spinner then shows until onPrepared hides
				// it.
				content_video.setVideoPath(bean.getVideoUrl().get(0)
						.getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// 把上个播放的关闭
				if (currentIndex >= 0 && playing_content_video != null) {
					if (playing_content_video.isPlaying()) {
						playing_content_video.pause();
						playing_content_video.setMediaController(null);
						playing_cut_img.setVisibility(View.VISIBLE);
						playing_play_img.setVisibility(View.VISIBLE);
					}
				}
				// Rewinds so a replayed video starts from the beginning.
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				// Recorded before start, so a rebind during preparation recognises this row as the
				// playing one and leaves it alone.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
				// Each start reports one view for the joke.
				getJokeView(bean.getJokeID());
			}

		});

		content_video.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch-up anywhere on the video stops playback outright rather than pausing,
				// then restores thumbnail and button and clears the tracking. Returning true
				// consumes every event, so the hidden controller never sees them.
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

		// 完成
		content_video.setOnCompletionListener(new OnCompletionListener() {

			// When a clip ends, it is rewound and the row returns to thumbnail and play button,
			// with the tracking cleared so a rebind treats it as idle.
			@Override
			public void onCompletion(MediaPlayer arg0) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});
		// 视频播放监听
		content_video.setOnPreparedListener(new OnPreparedListener() {// 异步初始化

					// isPlaying turns true only here, so it stays false between the tap and the
					// end of preparation.
					@Override
					public void onPrepared(MediaPlayer arg0) {
						progressbar.setVisibility(View.GONE);
						video_cut_img.setVisibility(View.GONE);
						isPlaying = true;
					}
				});
		video_cut_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The thumbnail opens the detail screen; only the separate play button starts
				// playback.
				Intent intent = new Intent(mContext,
						JokeDetialForLoveActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	// 浏览量操作
	public void getJokeView(String jokeID) {
		// Sends the view report with the current token; the reply is delivered to this adapter's
		// handler.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token,
				handler);

	}

	/**
	 * These accessors let code outside the adapter read or reset the video tracking.
	 * setCurrentIndex(-1) makes the next bind of the playing row stop it and show its thumbnail
	 * again.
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

	public VideoView getPlaying_content_video() {
		return playing_content_video;
	}

	public ImageView getPlaying_cut_img() {
		return playing_cut_img;
	}

	public ImageView getPlaying_play_img() {
		return playing_play_img;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		// 首次加载完毕时渐显图片
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Null bitmaps from failed loads are skipped. displayedImages is static and
			// synchronized, so a URI that has faded in once is shown without animation by this
			// listener in every adapter instance afterwards.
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

	/**
	 * One holder per inflated row, stored as the view's tag. Its fields are found once and reused
	 * by every later bind of that view.
	 */
	static class ViewHolder {
		// 头像
		ImageView member_icon_img;
		// 昵称
		TextView member_nickname;
		// 地区
		TextView member_release_time;
		LinearLayout member_release_time_layout;
		// 笑话
		TextView smile_number;
		// 被笑话
		TextView smile_no_number;
		// 评论
		TextView comment_number;
		// 喜欢
		TextView like_number;
		// 分享
		TextView share_number;
		// 笑话图标
		ImageView smile_img;
		// 被笑话图标
		ImageView smile_no_img;
		// 评论图标
		ImageView comment_img;
		/**
		 * Watermarks over picture rows (watermark_img) and video rows (watermark_video); getView
		 * shows at most one of them.
		 */
		ImageView watermark_img;
		ImageView watermark_video;
		// 浏览量
		TextView viewCount_number;
		// 关注
		ImageView focus_persion_image;
		//礼品
		ImageView gift_image;
		// 收藏
		ImageView collection_img;
		// 分享
		ImageView share_img;
		// 图片
		MyGridView content_img_gridview;
		// 视频视图
		VideoView content_video;
		// 视频frame
		RelativeLayout smile_video_frame;
		// 视频裁剪图片
		ImageView video_cut_img;
		/**
		 * Play button over the thumbnail, hidden while this row's video plays.
		 */
		ImageView video_play_img;
		// 圆形进度条
		ProgressBar progressbar;
		//图片进度条
		RoundProgressBar imageLodingProgressBar;
		// 笑话展示区
		FrameLayout item_smile_list_framelayout;
		// 等级
		TextView rank_lv;
		// 赞操作
		LinearLayout smile_img_layout, smile_no_img_layout, comment_layout,
				collection_img_layout, share_img_img_layout;
		//性别
		ImageView gender_img;
		LinearLayout gender_layout;
		// 拟合
		LinearLayout fate_layout;
		/**
		 * Container whose only child is replaced by a new CollapsibleTextView on every bind.
		 */
		RelativeLayout smile_text_frame;
		// 语音
		RelativeLayout smile_voice_frame;
		ImageView voice_photo_bg;
		/**
		 * Duration label; while this row owns the player, updateThread rewrites it every 200 ms.
		 */
		TextView time_txt;
		Button playing_but;
		
		
	}

	// 主线程Handler
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the adapter, so
		// replies handled here run on that thread. Each case casts msg.obj to the Object[] packed
		// by the request method and uses msg.arg1 as the jokeBeanList index. arg2 0 selects the
		// follow branch; anything else selects the favorite branch.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle1 = msg.getData();
				if (bundle1 != null) {
					if (msg.arg2 == 0) {
						BaseDataBean bean = (BaseDataBean) bundle1
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_press);
							// The reply's data is stored as isFavoriteMember; it is the record id
							// that the next unfollow sends.
							jokeBeanList.get(msg.arg1).setIsFavoriteMember(
									bean.getData());
							T.showShort(mContext, "添加关注成功");
						} else if (bean != null) {
							T.showShort(mContext,
									bean.getErrorMessage());
						}
					} else {
						BaseDataBean bean = (BaseDataBean) bundle1
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The count string is parsed and raised by one ("12" becomes "13"),
							// then shown. isFavorite then takes the reply data, the id a later
							// removal sends.
							jokeBeanList.get(msg.arg1).setFavoriteCount(
									String.valueOf(Integer
											.parseInt(jokeBeanList.get(msg.arg1)
													.getFavoriteCount()) + 1));
							like_number.setText(jokeBeanList.get(msg.arg1)
									.getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_pre);
							jokeBeanList.get(msg.arg1).setIsFavorite(
									bean.getData());
							T.showShort(mContext, "添加喜欢成功");

						} else if (bean != null) {
							T.showShort(mContext,
									bean.getErrorMessage());
						}
					}

				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: {
				Bundle bundle = msg.getData();
				if (bundle != null) {
					if (msg.arg2 == 0) {
						BaseBean bean = (BaseBean) bundle
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_nor_new);
							// Resetting to "0" makes the next tap send a follow again.
							jokeBeanList.get(msg.arg1).setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else if (bean != null) {
							T.showShort(
									mContext,
									bean.getErrorMessage());
						}
					} else {
						BaseBean bean = (BaseBean) bundle
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// Lowered by one, so "13" becomes "12". Setting isFavorite back to "0"
							// makes the next tap add again.
							jokeBeanList.get(msg.arg1).setFavoriteCount(
									String.valueOf(Integer
											.parseInt(jokeBeanList.get(msg.arg1)
													.getFavoriteCount()) - 1));
							like_number.setText(jokeBeanList.get(msg.arg1)
									.getFavoriteCount());
							collection_img
									.setImageResource(R.drawable.collection_nor);
							jokeBeanList.get(msg.arg1).setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						} else if (bean != null) {
							T.showShort(
									mContext,
									bean.getErrorMessage());
						}
					}

				}

			}
				break;
			case HttpUtilNew.GIF_FILE: {
				// object[0] is the GIF view and object[1] the downloaded file. A file that fails
				// to decode leaves a null drawable, which clears the view.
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

			}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			// 顶踩
			case HttpUtilNew.JOKE_PRAISE:
				// The bundle's praiseType says which counter to raise. The flags set here make
				// later taps on the same button do nothing, since the click handlers only send
				// while the flag is "0".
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
						int position = msg.arg1;
						JokeBean bean = jokeBeanList.get(position);
						// 顶
						if (praiseType.equals("1")) {
							// loveCount "7" becomes "8", and isLove "1" also makes the next bind
							// show love pressed.
							bean.setLoveCount((Integer
									.parseInt(bean.getLoveCount()) + 1) + "");
							bean.setIsLove("1");
							number.setText(bean.getLoveCount());
							smile_img.setImageResource(R.drawable.love_press);
						} else if (praiseType.equals("2")) {
							bean.setBadCount((Integer
									.parseInt(bean.getBadCount()) + 1) + "");
							// isPraise "2" is the value getView reads to show dislike pressed on
							// the next bind.
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.love_nor);
						}

					} else {
						T.showShort(mContext,
								basebean.getErrorMessage());
					}
				}
				break;

			}
		}
	};

	/**
	 * Raises the share count by one in both the bean and the label passed through ShareUtil; for
	 * example, "4" becomes "5".
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		jokeBeanList.get(position).setShareCount(
				String.valueOf(Integer.parseInt(jokeBeanList.get(position)
						.getShareCount()) + 1));
		share_number.setText(jokeBeanList.get(position).getShareCount());
	}

	/**
	 * Stores the fold state reported through TextUpDownCallBack, so the next getView passes it
	 * back to setDesc.
	 */
	@Override
	public void getBack(int status, int position) {
		jokeBeanList.get(position).setmState(status);
	}
}
