/*
 * Binds a list of JokeBean records to list rows. Each row shows the author, counts and collapsible
 * text, plus a body picked by the joke type string: a picture grid for "1", a video for "2", a
 * voice clip for "3", or nothing. getView reuses inflated rows through ViewHolder and attaches
 * click listeners that either start activities or send HttpUtilNew requests. Replies come back as
 * Messages to the one handler, which updates both the bean in jokeBeanList and the views carried
 * in msg.obj. Video and voice playback state sit in adapter fields shared by all rows, so each
 * kind tracks only one active clip.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.net.tech.kaikaiba.ui.JokeDetialActivity;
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
 * Registered as the share callback (success) and the text collapse callback (getBack), so both
 * results write straight back into the bean at the reported position.
 */
public class SmileListAdapter extends BaseAdapter implements
		ShareSuccessCallBack, TextUpDownCallBack {
	private static final int SHOW_CONTENT_NONE_STATE = 0;
	private static final int SHRINK_UP_STATE = 1;
	private static final int SPREAD_STATE = 2;
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;
	private Context mContext;
	private LayoutInflater inflater;
	private List<JokeBean> jokeBeanList;
	private DisplayImageOptions optionsImage;
	private DisplayImageOptions optionsIcon;
	/**
	 * Fades an image in only the first time its URI finishes loading; later loads of the same URI,
	 * such as a scroll back, appear without animation.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Static, so every adapter instance shares it, and it only ever grows. The synchronized
	 * wrapper keeps contains and add from corrupting the list if image loader callbacks overlap.
	 */
	static final List<String> displayedImages = Collections
			.synchronizedList(new LinkedList<String>());
	private int playPosition = -1;
	private boolean isPaused = false;
	/**
	 * True from a video's onPrepared until it is stopped, completed or touched. Read from outside
	 * through isPlaying().
	 */
	private boolean isPlaying = false;
	/**
	 * List position of the row whose video was last started, or -1 when none is active. getView
	 * compares it with the row position to decide whether a reused row must fall back to its
	 * thumbnail.
	 */
	private int currentIndex = -1;
	/**
	 * Video view of the row that last started playback, kept so that starting another row can
	 * pause it and restore its thumbnail and play icon.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	/**
	 * Replaced on every bind of a video row. It is anchored to that row's VideoView and kept
	 * invisible.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;

	/**
	 * Single player for voice clips. playVoice builds a new one for each clip, and the click
	 * handler releases the old one before switching.
	 */
	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder;
	/**
	 * List position of the last tapped voice button, -1 before any tap. It decides whether a tap
	 * toggles the current clip or switches to a new one.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Button and time label of the active voice row. When another row starts, these are reset to
	 * the idle icon and the full duration.
	 */
	private Button play_playing_but;
	private TextView play_time_txt;
	/**
	 * Length of the active voice clip in whole seconds, set in onPrepared. It is static, so it is
	 * shared across adapter instances.
	 */
	private static float recodeTime = 0.0f;
	private static boolean playState = false;// 音频播放状态 false：未播放 ，true：播放状态

	/**
	 * Refreshes the active voice row's label every 200 ms while the player is playing. It stops
	 * rescheduling as soon as the player is paused or done, which is why a resume posts it again.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			// 显示当前播放时间
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// Shows the total first, then the elapsed time scaled from milliseconds. For
				// example, position 30000 of duration 60000 with recodeTime 60 gives 30 seconds,
				// so the label reads "1:00/0:30".
				play_time_txt.setText(getShowTime(recodeTime) + "/"
						+ getShowTime((mediaPlayer.getCurrentPosition()
								* recodeTime / mediaPlayer.getDuration())));
				System.out
						.println("mediaPlayer.getCurrentPosition():"
								+ (int) (mediaPlayer.getCurrentPosition() * recodeTime
										/ mediaPlayer.getDuration()));
				// Self-reschedule. Only this post keeps the loop alive, and it runs only while
				// playback continues.
				handler.postDelayed(updateThread, 200);
			}
		}
	};

	/**
	 * Receives every network reply for this adapter. arg1 is the list position, arg2 tells a
	 * member follow (0) from a joke favorite, obj is an Object[] of row views, and the data Bundle
	 * carries the parsed "bean". The Handler binds to the Looper of the thread that constructs the
	 * adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_ADD: {
				// 添加关注/收藏结果，arg2为"0"时为关注
				Bundle bundle = msg.getData();
				if (bundle != null) {
					// Follow reply. The returned data is stored as isFavoriteMember, and
					// setFocusController later sends that same value as the id to delete when the
					// user unfollows.
					if (msg.arg2 == 0) {
						BaseDataBean bean = (BaseDataBean) bundle
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_press);
							jokeBeanList.get(msg.arg1).setIsFavoriteMember(
									bean.getData());
							T.showShort(mContext, "添加关注成功");
							break;
						}
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
						break;
					}
					// Favorite reply. object[0] is the heart image and object[1] the count label,
					// in the order getMemberFavoritesAdd packs them. The count string is parsed
					// and bumped, for example "7" to "8".
					BaseDataBean bean = (BaseDataBean) bundle
							.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						jokeBeanList.get(msg.arg1).setFavoriteCount(
								(Integer.parseInt(jokeBeanList.get(msg.arg1)
										.getFavoriteCount()) + 1) + "");
						like_number.setText(jokeBeanList.get(msg.arg1)
								.getFavoriteCount());
						collection_img
								.setImageResource(R.drawable.collection_pre);
						// The returned data becomes isFavorite. Any value other than "0" marks the
						// joke as favorited and is later passed as the favorite id to delete.
						jokeBeanList.get(msg.arg1).setIsFavorite(
								bean.getData());
						T.showShort(mContext, "添加喜欢成功");
						break;
					}
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			}
			// Mirror of the add branch. On success the flag goes back to "0", so the next tap on
			// the same control sends an add again.
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: {
				// 取消关注/收藏结果，arg2为"0"时为关注
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if (msg.arg2 == 0) {
						BaseBean bean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (bean.success.equals("true")) {
							ImageView focus_persion_image = (ImageView) ((Object[]) msg.obj)[0];
							focus_persion_image
									.setImageResource(R.drawable.focus_nor_new);
							jokeBeanList.get(msg.arg1).setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
							break;
						}
						if (bean != null) {
							T.showShort(mContext, bean.getErrorMessage());
						}
						break;
					}
					BaseBean bean = (BaseBean) bundle_del
							.getSerializable("bean");
					if (bean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						// Count string goes down by one, for example "8" to "7", and the label is
						// refreshed from the bean.
						jokeBeanList.get(msg.arg1).setFavoriteCount(
								(Integer.parseInt(jokeBeanList.get(msg.arg1)
										.getFavoriteCount()) - 1) + "");
						like_number.setText(jokeBeanList.get(msg.arg1)
								.getFavoriteCount());
						collection_img
								.setImageResource(R.drawable.collection_nor);
						jokeBeanList.get(msg.arg1).setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
						break;
					}
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			}
			// obj carries a GifImageView and a File, in that order. The file is decoded here on
			// the handler thread and set as the view's drawable.
			case HttpUtilNew.GIF_FILE: {
				// gif文件下载完成
				Object[] object = (Object[]) msg.obj;
				GifImageView gif_img = (GifImageView) object[0];
				File file = (File) object[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			}
			// Vote reply. praiseType "1" is an up vote and "2" a down vote. On success the
			// matching count rises by one and isPraise is set, which blocks later votes because
			// the click handlers only send when isPraise is "0".
			case HttpUtilNew.JOKE_PRAISE: {
				// 顶踩结果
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
						if (praiseType.equals("1")) {
							bean.setGoodCount((Integer.parseInt(bean
									.getGoodCount()) + 1) + "");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
							break;
						}
						if (praiseType.equals("2")) {
							bean.setBadCount((Integer.parseInt(bean
									.getBadCount()) + 1) + "");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
						break;
					}
					// Non-success replies show the server's error message and leave the counts
					// untouched.
					T.showShort(mContext, basebean.getErrorMessage());
				}
				break;
			}
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Truncates to whole minutes and seconds and pads only the seconds, so 125.7 gives "2:05" and
	 * 59.9 gives "0:59". Minutes are not capped at 59, so 3700 gives "61:40".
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
	 * Builds two image option sets that differ only in their placeholder drawable. Both decode to
	 * RGB_565, which takes half the memory per pixel of ARGB_8888, and both cache in memory and on
	 * disk. The praise DAO is given the context before any row is bound.
	 */
	public SmileListAdapter(Context context, List<JokeBean> jokeBeanList) {
		super();
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.jokeBeanList = jokeBeanList;
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		JokePraiseDao.init(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of an exception.
		return jokeBeanList != null ? jokeBeanList.size() : 0;
	}

	@Override
	public Object getItem(int postion) {
		return postion;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Every string compared with equals here (area, content, isPraise, isFavorite, gender,
	 * isFavoriteMember, jokeType) must be non-null, or binding throws.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of a row inflates the layout, looks up each view once and stores the holder in
		// the tag. Reused rows skip straight to the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_smile_list_tmp,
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
			holder.viewCount_number = (TextView) convertView
					.findViewById(R.id.viewCount_number);
			holder.focus_persion_image = (ImageView) convertView
					.findViewById(R.id.focus_persion_image);
			holder.gift_image = (ImageView) convertView
					.findViewById(R.id.gift_image);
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
					.findViewById(R.id.playing_but);// 播放按钮

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A new collapsible text view is built on every bind. removeAllViews first ensures a
		// reused row holds only the current one.
		CollapsibleTextView text = new CollapsibleTextView(mContext);
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(text,layoutPar);

		final JokeBean bean = jokeBeanList.get(position);
		// 昵称
		holder.member_nickname.setText(bean.getNickname());
		// 用户小头像
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(),
				holder.member_icon_img, optionsIcon, animateFirstListener);
		setIconImgClick(holder.member_icon_img, bean.getCreatedBy());
		// 地区
		if (!bean.getArea().equals("")) {
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
			holder.member_release_time.setText(bean.getArea());
		} else {
			holder.member_release_time_layout.setVisibility(View.GONE);
		}
		// 文本内容
		if (bean.getContent().equals("")) {
			text.setVisibility(View.GONE);
		} else {
			text.setVisibility(View.VISIBLE);
			// Passes the bean's saved collapse state and this adapter as callback. Expanding or
			// shrinking reports back through getBack, so the state survives row reuse.
			text.setDesc(bean.getContent(), TextView.BufferType.SPANNABLE,
					bean.getmState(), position, this);
		}
		// 顶踩操作
		if (bean.getIsPraise().equals("1")) {
			holder.smile_img.setImageResource(R.drawable.smile_pre);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);

		} else if (bean.getIsPraise().equals("2")) {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
		} else {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}
		// 收藏
		if (bean.getIsFavorite().equals("0")) {
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		} else {
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}
		// 设置性别
		if (bean.getGender().equals("0")) {
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else if (bean.getGender().equals("1")) {
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		} else {
			holder.gender_layout.setVisibility(View.GONE);
		}
		System.out.println("persion:" + position + "   " + bean.getIsFavorite());
		// 数量
		holder.smile_number.setText(bean.getGoodCount());
		holder.smile_no_number.setText(bean.getBadCount());
		holder.comment_number.setText(bean.getCommentsCount());
		holder.share_number.setText(bean.getShareCount());
		holder.like_number.setText(bean.getFavoriteCount());
		holder.rank_lv.setText("Lv." + bean.getRankID());
		// Background color comes from the rank id, so rows of the same level share a color.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(
				bean.getRankID(), mContext));
		// 观看次数
		holder.viewCount_number.setText(bean.getViewCount());
		if (bean.getIsFavoriteMember().equals("0")) {
			holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
		} else {
			holder.focus_persion_image.setImageResource(R.drawable.focus_press);
		}
		// 设置内容图片
		if (bean.getJokeType().equals("1")) {
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(), position,
					holder.content_img_gridview);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		} else if (bean.getJokeType().equals("2")) {
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			setVideoViewController(holder.content_video, holder.video_cut_img,
					holder.smile_video_frame, holder.video_play_img,
					holder.progressbar, position, bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		} else if (bean.getJokeType().equals("3")) {
			// 语音类型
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
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}
		// 底部操作
		setBottomController(holder.smile_img, holder.smile_no_img,
				holder.comment_img, holder.collection_img, holder.share_img,
				bean, position, holder.smile_number, holder.smile_no_number,
				holder.like_number, holder.share_number);
		// 设置点击事件
		setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
		setBottomControllerLayout(holder.smile_img, holder.smile_no_img,
				holder.smile_img_layout, holder.smile_no_img_layout,
				holder.comment_layout, holder.collection_img_layout,
				holder.share_img_img_layout, holder.smile_number,
				holder.smile_no_number, holder.collection_img,
				holder.like_number, holder.share_number, bean, position);
		setFocusController(bean, holder.focus_persion_image, position);
		setGiftController(bean, holder.gift_image, position);
		setFateController(bean, holder.fate_layout);
		return convertView;
	}

	/**
	 * Uses the first video entry when getVideoUrl() is non-null and the first sound entry
	 * otherwise, so the chosen list must have at least one item. The thumbnail and duration are
	 * shown before anything plays.
	 */
	private void setVoiceController(JokeBean bean,
			ImageView voice_photo_bg, TextView time_txt, TextView timeLabel,
			Button playing_but, int position) {
		FileInfo fileInfo;
		if (bean.getVideoUrl() != null) {
			fileInfo = bean.getVideoUrl().get(0);
		} else {
			fileInfo = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(),
				voice_photo_bg, optionsIcon, animateFirstListener);
		// The duration string is parsed as seconds, so "75" shows as "1:15".
		if (fileInfo.getDuration() != null) {
			time_txt.setText(getShowTime(Float
					.parseFloat(fileInfo.getDuration())));
		}
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断点击的语音是否与上一个点击的相同，如果相同了并且状态为已播放，则暂停播放，如果不同，则停止上一个string的播放
				if (playPositionForVoice == position) {
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// playState false means no clip has reached onPrepared, or the last one has
					// finished, so a fresh player is built.
					if (!playState) {
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					} else {
						// Toggle on the same row. A resume reposts updateThread, because the label
						// loop stopped when the player paused.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but
									.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but
									.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				} else {
					// Switching rows resets the old row's label to its full length and its button
					// to idle, then releases the old player before the new one is created.
					if (mediaPlayer != null) {
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// Cleared before the new clip starts so a tap on this row before onPrepared
					// takes the rebuild path instead of pause or resume.
					playState = false;
					playVoice(info, playing_but, time_txt);

				}
				// Recorded after either path, so the next tap on this row toggles and a tap
				// elsewhere switches.
				playPositionForVoice = position;
			}
		});

	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// The previous player is assumed to be released by the caller. This only assigns a new
		// one.
		mediaPlayer = new MediaPlayer();
		try {
			String url;
			url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Integer division of milliseconds, so 65400 ms becomes 65 seconds before
					// being widened to float.
					recodeTime = mp.getDuration() / 1000; // 获得歌曲长度

					mp.start();

					playState = true;
					playing_but
							.setBackgroundResource(R.drawable.playing_pause);

					// Starts the label loop only once playback has really begun.
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false makes MediaPlayer go on to call the completion listener
					// after an error.
					return false;
				}
			});
			// Asynchronous preparation keeps the network fetch off the UI thread. Playback starts
			// only in onPrepared.
			mediaPlayer.prepareAsync();

			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(
						MediaPlayer mp) {
					// The playState check makes the reset run once, even if completion follows an
					// error.
					if (playState) {
						playState = false;
						playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt
								.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			// Reached when setDataSource or a listener setup throws. The row keeps its idle icon
			// and the user sees a network toast.
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}

	/**
	 * Opens the radar screen for the joke's author, and only for a logged-in user.
	 */
	private void setFateController(final JokeBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new View.OnClickListener() {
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
	 * Opens the welfare screen with the author's nickname and id plus a fixed page address. No
	 * login check is made here.
	 */
	private void setGiftController(final JokeBean bean, ImageView gift_image,
			int position) {
		gift_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url",
						"https://www.app.example/shop/welfare/#/goodsList/virtual/100");
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * sourceType "0" is the follow kind, handled by the handler's arg2 == 0 branch. A null count
	 * label is fine there because that branch reads only object[0].
	 */
	private void setFocusController(final JokeBean bean,
			ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					// "0" means not followed, so the author id is sent to add. Otherwise the
					// stored value is sent as the favorite id to delete.
					if (bean.getIsFavoriteMember().equals("0")) {
						// 没有被关注，去关注
						getMemberFavoritesAdd(position, token, "0",
								bean.getCreatedBy(), focus_persion_image, null);
					} else {
						// 已关注，去取消关注
						getMemberFavoritesDelete(position, token, "0",
								bean.getIsFavoriteMember(),
								focus_persion_image, null);
					}
				}
			}
		});
	}

	/**
	 * 内容图片列表
	 * 
	 * @param pictureUrl
	 * @param jokePosition
	 * @param content_img_gridview
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,
			final int jokePosition, MyGridView content_img_gridview) {
		// One picture uses one column and two use two. Three or more, and also an empty list, use
		// three columns, so four pictures lay out as two rows of three and one.
		if (pictureUrl.size() == 1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		} else {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				// Sends the whole picture list plus the tapped index so the pager opens on that
				// image. The list must be Serializable at run time, or this cast throws.
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", jokeBeanList.get(jokePosition)
						.getJokeID());
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Sizes the view to the file's proportions and decodes it at once when HttpUtilNew hands back
	 * a file. The handler is passed along as well, and its GIF_FILE case decodes a view and file
	 * pair that arrives by message.
	 */
	private void setGifResource(GifImageView content_gif_img, int position,
			JokeBean bean) {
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
	 * 获取imageview的高度
	 * 
	 * @param filePath
	 * @return
	 */
	public int getImageViewHight(String filePath) {
		// Reads the stored image's pixel height and width, then lets PurePicture turn that ratio
		// into a height for the on-screen view.
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Same actions as setBottomController, bound to the layouts around each icon. Votes need a
	 * login and isPraise "0", so each joke takes at most one vote from this list.
	 */
	private void setBottomControllerLayout(ImageView smile_img,
			ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final JokeBean bean, final int position) {
		// 顶笑话
		smile_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)
						&& bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number, smile_img);
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)
						&& bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number, smile_no_img);
				}
			}
		});
		comment_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 评论
				Intent intent = new Intent(mContext, JokeDetialActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				// "form" set to "comment" tells the detail screen the user came in through the
				// comment button.
				intent.putExtra("form", "comment");// 从评论进入，设置从评论进入的方式
				mContext.startActivity(intent);
			}
		});
		collection_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						// 没有被收藏，去收藏
						String jokeID = jokeBeanList.get(position).getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						// 已添加收藏，去取消
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}

				}
			}
		});
		share_img_img_layout.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The share image follows the joke type: the first picture's source for
						// "1", the video thumbnail and source for "2", the sound thumbnail for
						// "3", and an empty path for text. Passing this adapter routes a completed
						// share to success.
						if (bean.getJokeType().equals("1")) {
							// 分享图片
							ShareUtil.getShare(mContext, bean.getContent(),
									bean.getPictureUrl().get(0)
											.getSourceFilePath(),
									bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						} else if (bean.getJokeType().equals("2")) {
							// 分享视频
							ShareUtil
									.getShare(
											mContext,
											bean.getContent(),
											bean.getVideoUrl().get(0)
													.getThumbnailImagePath(),
											bean.getVideoUrl().get(0)
													.getSourceFilePath(),
											bean.getJokeID(), "0",
											share_number, position,
											SmileListAdapter.this);
						} else if (bean.getJokeType().equals("3")) {
							// 分享音频
							ShareUtil.getShare(mContext, bean.getContent(),
									bean.getSoundUrl().get(0)
											.getThumbnailImagePath(),
									bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						} else {
							// 分享文字
							ShareUtil.getShare(mContext, bean.getContent(),
									"", bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						}
					}
				});
	}

	/**
	 * Opens the author's profile, with the creator id as "smileid".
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
	 * 点击条目进入详情
	 * 
	 * @param item_smile_list_framelayout
	 * @param bean
	 * @param position
	 */
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,
			final JokeBean bean, final int position) {
		// The bean is read from the list at tap time, so the intent carries whatever currently
		// sits at this position.
		item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, JokeDetialActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * 设置底部layout
	 * 
	 * @param smile_img
	 * @param smile_no_img
	 * @param comment_img
	 * @param collection_img
	 * @param share_img
	 * @param bean
	 * @param position
	 * @param smile_number
	 * @param smile_no_number
	 * @param like_number
	 * @param share_number
	 */
	private void setBottomController(ImageView smile_img,
			ImageView smile_no_img, ImageView comment_img,
			ImageView collection_img, ImageView share_img,
			final JokeBean bean, final int position, final TextView smile_number,
			final TextView smile_no_number, final TextView like_number,
			final TextView share_number) {
		// 顶笑话
		smile_img.setOnClickListener(new View.OnClickListener() {

			// Up vote on the icon itself, with the same login and isPraise "0" checks as the
			// layout version.
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)
						&& bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number, smile_img);
				}
			}
		});
		smile_no_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)
						&& bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number, smile_no_img);
				}
			}
		});
		comment_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 评论
				Intent intent = new Intent(mContext, JokeDetialActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");// 从评论进入，设置从评论进入的方式
				mContext.startActivity(intent);
			}
		});
		// Mirrors the layout's favorite toggle. Which request is sent depends on isFavorite at tap
		// time.
		collection_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						// 没有被收藏，去收藏
						String jokeID = jokeBeanList.get(position).getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID,
								collection_img, like_number);
					} else {
						// 已添加收藏，去取消
						getMemberFavoritesDelete(position, token, "1",
								bean.getIsFavorite(), collection_img,
								like_number);
					}

				}
			}
		});
		share_img.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bean.getJokeType().equals("1")) {
							// 分享图片
							ShareUtil.getShare(mContext, bean.getContent(),
									bean.getPictureUrl().get(0)
											.getSourceFilePath(),
									bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						} else if (bean.getJokeType().equals("2")) {
							// 分享视频
							ShareUtil
									.getShare(
											mContext,
											bean.getContent(),
											bean.getVideoUrl().get(0)
													.getThumbnailImagePath(),
											bean.getVideoUrl().get(0)
													.getSourceFilePath(),
											bean.getJokeID(), "0",
											share_number, position,
											SmileListAdapter.this);
						} else if (bean.getJokeType().equals("3")) {
							// 分享音频
							ShareUtil.getShare(mContext, bean.getContent(),
									bean.getSoundUrl().get(0)
											.getThumbnailImagePath(),
									bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						} else {
							// 分享文字
							ShareUtil.getShare(mContext, bean.getContent(),
									"", bean.getJokeID(), "0", share_number,
									position, SmileListAdapter.this);
						}
					}
				});
	}

	/**
	 * 添加关注或收藏
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param jokeID
	 * @param collection_img
	 * @param like_number
	 */
	public void getMemberFavoritesAdd(int position, String token,
			String sourceType, String jokeID, ImageView collection_img,
			TextView like_number) {
		// Order matters: the handler reads object[0] as the image and object[1] as the count
		// label.
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,
				token, sourceType, jokeID, handler, object, position);
	}

	/**
	 * 取消关注或收藏
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param favoriteID
	 * @param collection_img
	 * @param like_number
	 */
	public void getMemberFavoritesDelete(int position, String token,
			String sourceType, String favoriteID, ImageView collection_img,
			TextView like_number) {
		// Same packing order as the add request. The handler's delete branch reads the views at
		// the same indexes.
		Object[] object = { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,
				token, sourceType, favoriteID, handler, object, position);
	}

	/**
	 * 点赞
	 * 
	 * @param position
	 * @param praiseType
	 * @param number
	 * @param smile_img
	 */
	public void getJokePraise(int position, String praiseType, TextView number,
			ImageView smile_img) {
		// The joke id comes from the list at call time, and the token is read fresh on every vote.
		String jokeID = jokeBeanList.get(position).getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token,
				jokeID, praiseType, position, number, smile_img, handler);
	}

	/**
	 * Lookups for one inflated row, cached in its tag so reused rows avoid repeated findViewById
	 * calls.
	 */
	static class ViewHolder {

		ImageView member_icon_img;
		TextView member_nickname;
		TextView member_release_time;
		LinearLayout member_release_time_layout;
		TextView smile_number;
		TextView smile_no_number;
		TextView comment_number;
		TextView like_number;
		TextView share_number;
		ImageView smile_img;
		ImageView smile_no_img;
		ImageView comment_img;
		TextView viewCount_number;
		ImageView focus_persion_image;
		ImageView gift_image;
		ImageView collection_img;
		ImageView share_img;
		MyGridView content_img_gridview;
		VideoView content_video;
		RelativeLayout smile_video_frame;
		ImageView video_cut_img;
		ImageView video_play_img;
		ProgressBar progressbar;
		RoundProgressBar imageLodingProgressBar;
		FrameLayout item_smile_list_framelayout;
		TextView rank_lv;
		LinearLayout smile_img_layout;
		LinearLayout smile_no_img_layout;
		LinearLayout comment_layout;
		LinearLayout collection_img_layout;
		LinearLayout share_img_img_layout;
		ImageView watermark_img;
		ImageView watermark_video;
		RelativeLayout smile_text_frame;
		ImageView gender_img;
		LinearLayout gender_layout;
		LinearLayout fate_layout;

		RelativeLayout smile_voice_frame;
		ImageView voice_photo_bg;
		TextView time_txt;
		Button playing_but;

	}

	/**
	 * Applies a 500 ms fade the first time a URI finishes. A null bitmap is ignored and not
	 * recorded, so a later successful load can still fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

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

	/**
	 * 设置视频播放相关
	 * 
	 * @param content_video
	 * @param video_cut_img
	 * @param smile_video_frame
	 * @param video_play_img
	 * @param progressbar
	 * @param position
	 * @param bean
	 */
	private void setVideoViewController(final VideoView content_video,
			final ImageView video_cut_img,
			RelativeLayout smile_video_frame, final ImageView video_play_img,
			final ProgressBar progressbar, final int position, final JokeBean bean) {
		// The controller is attached but kept invisible, so no on-screen transport bar appears
		// over the row.
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		// 设置控件的高度
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getWidth();
		// Heights are capped at the screen width. For example, on a 1080-wide screen a clip with
		// single height 1500 gets 1080, and smaller clips take getHeight(width).
		if (bean.getVideoUrl().get(0).getSingleHeight() > width) {
			layoutParam.height = width;
			video_cut_img.setLayoutParams(layoutParam);
		} else {
			layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
			video_cut_img.setLayoutParams(layoutParam);
		}
		// 显示图片
		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, optionsImage, animateFirstListener);
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		// The same height is given to the frame so the frame and the thumbnail line up.
		if (bean.getVideoUrl().get(0).getSingleHeight() > width) {
			layoutParamFrame.height = width;
			smile_video_frame.setLayoutParams(layoutParamFrame);
		} else {
			layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
			smile_video_frame.setLayoutParams(layoutParamFrame);
		}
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
		video_play_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The path is set on every tap. The spinner shows until onPrepared hides it along
				// with the thumbnail.
				content_video.setVideoPath(bean.getVideoUrl().get(0)
						.getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// 处理当当前有视频在播放的情况
				if (currentIndex >= 0) {
					if (playing_content_video != null) {
						if (playing_content_video.isPlaying()) {
							playing_content_video.pause();
							playing_content_video.setMediaController(null);
							playing_cut_img.setVisibility(View.VISIBLE);
							playing_play_img.setVisibility(View.VISIBLE);
						}
					}
				}
				// 处理暂停过的的视频返回播放的情况
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				// Records this row as active, so later taps elsewhere and getView's reuse check
				// can find it.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
				// 视频观看次数增加
				getJokeView(bean.getJokeID());
			}
		});
		content_video.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Lifting a finger from a playing video stops it entirely and resets the row.
				// Returning true consumes every touch on the video.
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
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds and restores the thumbnail so the row looks as it did before playback.
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});
		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		// The thumbnail covers the video until it is prepared, so tapping it opens the detail
		// screen rather than playing.
		video_cut_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, JokeDetialActivity.class);
				JokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 视频观看次数
	 * 
	 * @param jokeID
	 */
	public void getJokeView(String jokeID) {
		// Reports a video view with the stored token. The reply is sent to the shared handler.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token,
				handler);
	}

	/**
	 * 获取当前列表播放的视频index
	 * 
	 * @return
	 */
	public int getCurrentIndex() {
		// Returns -1 when no video row is active.
		return currentIndex;
	}

	/**
	 * 设置当前播放的视频index
	 * 
	 * @param currentIndex
	 */
	public void setCurrentIndex(int currentIndex) {
		// Setting -1 from outside makes the next bind of the playing row stop it and show its
		// thumbnail again, because getView's check then fails on the index.
		this.currentIndex = currentIndex;
	}

	/**
	 * 获取当前视频的播放状态
	 * 
	 * @return
	 */
	public boolean isPlaying() {
		return isPlaying;
	}

	/**
	 * 设置视频当前的播放状态
	 * 
	 * @param isPlaying
	 */
	public void setPlaying(boolean isPlaying) {
		// Changes only the flag. Playback itself is not affected.
		this.isPlaying = isPlaying;
	}

	/**
	 * 获取当前播放的VideoView
	 * 
	 * @return
	 */
	public VideoView getPlaying_content_video() {
		// Null until some row has started a video.
		return playing_content_video;
	}

	/**
	 * 获取当前播放的VideoView工具的切换图片按钮
	 * 
	 * @return
	 */
	public ImageView getPlaying_cut_img() {
		return playing_cut_img;
	}

	/**
	 * 获取当前播放的VideoView工具播放按钮
	 * 
	 * @return
	 */
	public ImageView getPlaying_play_img() {
		return playing_play_img;
	}

	/**
	 * Share success callback. The text view is the share count. Increments the numeric string, so
	 * "4" becomes "5".
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		// The share count is stored as a string, so the stored value must parse as an integer.
		jokeBeanList.get(position).setShareCount(
				(Integer.parseInt(jokeBeanList.get(position).getShareCount()) + 1)
						+ "");
		share_number.setText(jokeBeanList.get(position).getShareCount());
	}

	/**
	 * Stores the collapse state reported by the text view. The next bind of this position reads it
	 * back through getmState.
	 */
	@Override
	public void getBack(int status, int position) {
		jokeBeanList.get(position).setmState(status);
	}
}
