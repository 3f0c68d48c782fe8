/*
 * Adapter for a detail list in which row 0 shows one joke post and each later row shows one
 * comment from the supplied list. The header row shows the author, text, counters and one media
 * form: an image grid, a video or a voice clip, chosen by the joke type. Taps on the praise,
 * favourite, follow and share controls either send requests through HttpUtilNew or call ShareUtil,
 * passing the shared handler together with the views to update. The handler then changes the
 * fields of bean and those views when the replies arrive, so the header keeps the new values when
 * it is rebuilt. Voice playback shares one MediaPlayer plus static duration and state flags across
 * rows. Video playback records the active row in currentIndex and the playing_* fields, which
 * callers can read through the getters.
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

/**
 * The adapter is also the ShareSuccessCallBack handed to ShareUtil.getShare by both share
 * listeners, so a completed share can raise the share count. As a TextUpDownCallBack it stores a
 * status on the joke.
 */
public class SmileDetailAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack {
	private Context mContext;
	private List<CommentBean> list;
	/**
	 * The single joke drawn in row 0. Handlers and callbacks change its counts and flags in place,
	 * and getView rebuilds the header from it each time.
	 */
	private JokeBean bean;
	private DisplayImageOptions optionsImage;// 初始化图片
	private DisplayImageOptions optionsIcon;// 初始化图片
	/**
	 * Comment input owned by the caller. getView gives it focus again at the end of every call.
	 */
	private EditText editText;
	/**
	 * One instance serves every image load in this adapter, so the fade-in runs only the first
	 * time each URI is shown.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private boolean isPaused = false;
	/**
	 * True from the moment a video is prepared until it completes or the user lifts a finger on
	 * it. Callers read it through isPlaying().
	 */
	private boolean isPlaying = false;
	/**
	 * Position of the row whose video was last started. It is -1 when no video is playing, after
	 * completion or a touch-up.
	 */
	private int currentIndex = -1;
	/**
	 * Overwritten each time a video header is bound, so it only ever refers to the most recently
	 * bound video.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;

	/** 录音实例 **/
	private AudioRecorder audioRecorder;
	/** 播放时长 **/
	private static float recodeTime = 0.0f;
	/** 播放状态 **/
	private static boolean playState = false;
	/** 点击播放的语音位置 **/
	private int playPositionForVoice = -1;
	
	/**语音**/
	private MediaPlayer mediaPlayer; 
	/**保持播放时长**/
	private TextView play_time_txt;
	/**保持播放按钮**/
	private Button play_playing_but;
	/**
	 * 播放视频
	 */
	private VideoView playing_content_video;
	/**
	 * 播放的图片
	 */
	private ImageView playing_cut_img;
	/**
	 * 播放的视频按钮
	 */
	private ImageView playing_play_img;

	public SmileDetailAdapter(Context context, JokeBean bean, List<CommentBean> list, EditText editText) {
		super();
		this.mContext = context;
		this.bean = bean;
		this.list = list;
		this.editText = editText;
		// Content pictures and video thumbnails use default_img for loading, empty and failed
		// states. RGB_565 (2 bytes per pixel) and in-sample scaling reduce memory, and results are
		// cached in memory and on disk.
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		// Avatars and voice thumbnails use the same settings as optionsImage, but with the icon
		// placeholder.
		optionsIcon = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		JokePraiseDao.init(context);
	}

	@Override
	public int getCount() {
		// One header row plus one row per comment. An empty list still gives 1 row. With 3
		// comments there are 4 rows, and positions 1 to 3 map to list indexes 0 to 2.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the joke or comment, so callers of getItem receive an
		// Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: every call inflates a new layout, so each bind attaches
		// fresh listeners to new views.
		if (position == 0) {
			convertView = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
			ImageView member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			TextView member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			TextView member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
			TextView member_content_word = (TextView) convertView.findViewById(R.id.member_content_word);
			TextView smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			TextView smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			ImageView smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
			ImageView smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
			ImageView collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
			ImageView share_img = (ImageView) convertView.findViewById(R.id.share_img);
			MyGridView content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
			VideoView content_video = (VideoView) convertView.findViewById(R.id.content_video);
			RelativeLayout smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);
			ImageView video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);
			ImageView video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);
			ProgressBar progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			TextView rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			TextView like_number = (TextView) convertView.findViewById(R.id.like_number);
			TextView share_number = (TextView) convertView.findViewById(R.id.share_number);
			TextView viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			TextView comment_number = (TextView) convertView.findViewById(R.id.comment_number);
			LinearLayout smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			LinearLayout collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			ImageView watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
			ImageView focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
			LinearLayout member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
			ImageView gender_img = (ImageView) convertView.findViewById(R.id.gender_img);
			LinearLayout gender_layout = (LinearLayout) convertView.findViewById(R.id.gender_layout);
			LinearLayout fate_layout = (LinearLayout) convertView.findViewById(R.id.fate_layout);
			ImageView gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
			/**语音**/
			RelativeLayout smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
			TextView time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			Button playing_but = (Button) convertView.findViewById(R.id.playing_but);
			// With a null joke the header keeps whatever its layout shows by default, and no
			// listeners are attached.
			if (bean != null) {
				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, optionsIcon, animateFirstListener);
				// An empty string hides the text view entirely rather than showing a blank line.
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility((View.GONE));
				} else {
					member_content_word.setText(bean.getContent());
				}
				// isPraise "1" means an up vote was cast and "2" a down vote. Any other value
				// highlights neither icon. The praise listeners only act while it is "0".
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
				// "0" means the joke is not a favourite. Any other value is the favourite record
				// id: the add reply stores it, and a later delete request sends it back.
				if (bean.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_nor);
				} else {
					collection_img.setImageResource(R.drawable.collection_pre);
				}
				smile_number.setText(bean.getGoodCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				// The label text and its background colour both derive from the same rank id.
				rank_lv.setText("Lv." + bean.getRankID());
				comment_number.setText(bean.getCommentsCount());
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
				viewCount_number.setText(bean.getViewCount());
				// Follows the same scheme as isFavorite: "0" means not followed, anything else is
				// the follow id passed to the delete request.
				if (bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				} else {
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}
				
				// The release-time row shows the area string and is hidden when the area is empty.
				if (!bean.getArea().equals("")) {
					member_release_time.setText(bean.getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				} else {
					member_release_time_layout.setVisibility(View.GONE);
				}
				// Gender "0" shows the male icon and "1" the female icon. Any other value hides
				// the gender badge.
				if (bean.getGender().equals("0")) {
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				} else if (bean.getGender().equals("1")) {
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				} else {
					gender_layout.setVisibility(View.GONE);
				}
				/**如果是图片形式*/
				if (bean.getJokeType().equals("1")) {
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(), position, content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				} else if (bean.getJokeType().equals("2")) {
					// The video branch gives focus to the comment box first, then makes every view
					// in the video frame non-focusable, so the frame cannot take focus from the
					// input.
					editText.requestFocus();
					editText.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);
					setVideoViewController(content_video, video_cut_img, smile_video_frame, video_play_img, progressbar, position, bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
					video_cut_img.setFocusable(false);
					smile_video_frame.setFocusable(false);
					video_play_img.setFocusable(false);
					progressbar.setFocusable(false);
				} else if (bean.getJokeType().equals("3")) {//语音
					// The same label is passed both as the time text and as the time label.
					setVoiceController(bean, voice_photo_bg, time_txt, time_txt, playing_but, position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// Voice rows never show the loading spinner, which belongs to the video frame.
					progressbar.setVisibility(View.GONE);
				} else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
				}
				// The icons and their surrounding layouts receive equivalent listeners, so a tap
				// on either area triggers the same action.
				setBottomController(smile_img, smile_no_img, collection_img, share_img, bean, position, smile_number, smile_no_number, like_number, share_number);
				setIconImgClick(member_icon_img, bean.getCreatedBy());
				setBottomControllerLayout(smile_img, smile_no_img, smile_img_layout, smile_no_img_layout, collection_img_layout, share_img_img_layout, smile_number, smile_no_number, collection_img, like_number, share_number, bean, position);
				setFocusController(bean, focus_persion_image, position);
				setFateController(bean, fate_layout);
				setGiftController(bean, gift_image, position);
			}
		} else {
			// Comment rows read index position - 1, because row 0 is the header.
			convertView = LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
			ImageView comment_member_icon_img = (ImageView) convertView.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname = (TextView) convertView.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView) convertView.findViewById(R.id.comment_member_content);
			comment_member_content.setText(list.get(position - 1).getContent());
			ImageLoader.getInstance().displayImage(list.get(position - 1).getSmallPhotoUrl(), comment_member_icon_img, optionsIcon, animateFirstListener);
			comment_member_nickname.setText(list.get(position - 1).getNickname());
			// The comment's smileID is passed as the profile id for the avatar tap.
			setIconImgClick(comment_member_icon_img, list.get(position - 1).getSmileID());
		}
		// This runs after both branches, so every bind ends with the comment box focused.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		return convertView;
	}


	/**
	 * Binds one voice row: thumbnail, total time and a play button whose tap logic depends on
	 * playPositionForVoice and playState.
	 */
	private void setVoiceController(final JokeBean bean,ImageView voice_photo_bg,final TextView time_txt,final TextView timeLabel,final Button playing_but,final int position) {
		final FileInfo fileInfo;
		// A non-null video list takes precedence; otherwise the first sound file is used. Either
		// list must contain at least one entry.
		if(bean.getVideoUrl()!=null){
			fileInfo = bean.getVideoUrl().get(0);
		}else{
			fileInfo = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
		// The duration string is parsed as seconds; for example "75.4" is shown as "1:15".
		if(fileInfo.getDuration()!=null){
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		playing_but.setOnClickListener(new OnClickListener() {
			final FileInfo info = fileInfo;
			@Override
			public void onClick(View v) {
				// The tapped row is already the last tapped row.
				if(playPositionForVoice==position){
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// With playState false the clip has completed or never reached onPrepared, so
					// any old player is released and a new one is built.
					if(!playState){//isPlay
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					}else{//isPause
						// While playState is true, the tap pauses or resumes. Resuming posts
						// updateThread again, because the poll stops itself once isPlaying()
						// returns false.
						if(mediaPlayer.isPlaying()){
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else{
								handler.post(updateThread);
								mediaPlayer.start();
								playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else{
					// Switching rows releases the previous player and resets its button before the
					// label and button references move to the tapped row.
					if (mediaPlayer != null) {
						// recodeTime still holds the previous clip's length here, so that row's
						// label goes back to its total time.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// Cleared so that the next onPrepared, for the new clip, is what sets it true
					// again.
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Updated after both branches, so the next tap compares against this row.
				playPositionForVoice = position;
			}
						
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// Creates a new player on each call and overwrites the field, which is why callers release
		// the old player first.
		mediaPlayer = new MediaPlayer();
		try {
			// The source path is used directly as the data source, which may be a remote URL.
			String	url =	info.getSourceFilePath();
			// 设置数据源
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// 准备播放
					recodeTime = mp.getDuration()/1000;
					mp.start(); // 开始播放
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					// Starts the progress poll only once playback has actually begun.
					handler.post(updateThread);
				}
			});
			// Returning false means MediaPlayer goes on to call the completion listener after the
			// error.
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					return false;
				}
			});
			// Preparation runs asynchronously; onPrepared later starts playback and sets
			// playState.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The reset runs only when playState is true, so a completion for a clip that
					// was never prepared leaves the row unchanged.
					if(playState){
						playState = false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}

	
	/**
	 * Converts seconds to m:ss, with the seconds zero-padded but not the minutes. For example 65
	 * gives "1:05", 75 gives "1:15" and 600 gives "10:00". Fractions are dropped.
	 */
	protected String getShowTime(float totalSeconds) {
		int minute = (int)(totalSeconds /60);
		int second = (int)(totalSeconds % 60);
		String time="";
		if(second < 10){
			time = minute+":"+"0"+second;
		}else{
			time = minute+":"+second;
		}
		return time;
	}
	
	/**
	 * While playing, it shows "total/elapsed" and re-posts itself every 200 ms. Pausing,
	 * completion or a release stops the loop, because isPlaying() is then false.
	 */
	Runnable updateThread = new Runnable(){ 
		@Override
		public void run() {
			if(mediaPlayer!=null){
			if (mediaPlayer.isPlaying()) {
				// Elapsed time is the playback position scaled into the truncated total. For
				// example 30000 * 75 / 75400 ≈ 29.8, shown as "0:29". The int times float product
				// makes this float division.
				play_time_txt.setText(new StringBuilder(getShowTime(recodeTime)).append("/").append(getShowTime(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration())));
				System.out.println("mediaPlayer.getCurrentPosition():" + (int)(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200); 
			}
			}
		}
	};
	/**
	 * Opens WelfareReSalute with the author's nickname, the author id as smileID, and a fixed page
	 * address under the key "url".
	 */
	private void setGiftController(final JokeBean bean, ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://www.app.example/page/welfare/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Opens FateRaderActivity for the author in "single" mode, but only when checkLogin reports a
	 * logged-in user.
	 */
	private void setFateController(final JokeBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent = new Intent(mContext, FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Follow toggle: "0" sends an add with source type "0" and the author id; otherwise it sends a
	 * delete with the stored follow id. No counter view is passed, because the follow branches in
	 * the handler read only the icon.
	 */
	private void setFocusController(final JokeBean bean, final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
					} else {
						getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image, null);
					}
				}
			}
		});
	}

	/**
	 * Uses 1 column for one picture, 2 for two, and 3 for any other count, including zero. Spacing
	 * is 3 px both ways.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl, final int position, final MyGridView content_img_gridview) {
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
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});
	}

	@SuppressWarnings("unused")
	private void setGifResource(final GifImageView content_gif_img, final int position, final JokeBean bean) {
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
	 * Reads the image file's pixel width and height, then lets PurePicture turn them into a view
	 * height for this context.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Attaches to the icon containers the same praise, favourite and share actions that
	 * setBottomController attaches to the icons, so the larger areas respond to taps too.
	 */
	@SuppressWarnings("deprecation")
	private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout collection_img_layout, LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img, final TextView like_number, final TextView share_number,
			final JokeBean bean, final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Requires a login and no earlier vote. After the handler sets isPraise to "1" or
				// "2", further taps do nothing.
				if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number, smile_img);
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number, smile_no_img);
				}
			}
		});
		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					// "0" adds a favourite with source type "1" and the joke id. Otherwise it
					// deletes the favourite using the id stored in isFavorite.
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The media path shared depends on the type: the first picture, the video
				// thumbnail plus its source, the first sound file, or "" for text-only jokes.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				}

			}
		});
	}

	/**
	 * Opens the profile screen with the given id as "smileid".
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
	 * @param content_img
	 *            内容图片
	 * @param jokeBean
	 *            笑话Bean
	 */
	private void setContentClickListener(ImageView content_img, final JokeBean jokeBean) {
		content_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", jokeBean.getPictureUrl().get(0).getSourceFilePath());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Binds praise, favourite and share on the icons themselves, with the same rules as the
	 * container version.
	 */
	private void setBottomController(final ImageView smile_img, final ImageView smile_no_img, final ImageView collection_img, final ImageView share_img, final JokeBean bean, final int position, final TextView smile_number, final TextView smile_no_number,
			final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
					getJokePraise(position, "1", smile_number, smile_img);
				}
			}
		});
		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext) && bean.getIsPraise().equals("0")) {
					getJokePraise(position, "2", smile_no_number, smile_no_img);
				}
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						String jokeID = bean.getJokeID();
						getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		share_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0", share_number, position, SmileDetailAdapter.this);
				}
			}
		});
	}



	/**
	 * 请求关注
	 */
	public void getMemberFavoritesAdd(int position, String token, String sourceType, String jokeID, ImageView collection_img, TextView like_number) {
		// The views travel inside the request and return as msg.obj. The handler reads object[0]
		// as the icon and object[1] as the counter, which is null for follows.
		Object[] object = new Object[] { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
	}

	/**
	 * 请求解除关注
	 */
	public void getMemberFavoritesDelete(int position, String token, String sourceType, String favoriteID, ImageView collection_img, TextView like_number) {
		// favoriteID is the stored follow or favourite id, not the joke id. The reply updates the
		// same two views.
		Object[] object = new Object[] { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}

	/**
	 * 请求笑话点赞
	 * 
	 * @param position
	 *            位置
	 * @param praiseType
	 *            类型(好、坏)
	 */
	public void getJokePraise(int position, String praiseType, TextView number, ImageView smile_img) {
		// Always uses the header joke's id. The handler expects msg.obj to hold the counter and
		// then the icon, and the Bundle to hold "praiseType".
		String jokeID = bean.getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
	}


	/**
	 * Receives the replies to the requests above and applies them to bean and to the views carried
	 * in msg.obj. Because Handler() binds to the creating thread's looper, the adapter must be
	 * built on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Object[] object;
			super.handleMessage(msg);
			Bundle bundle;
			BaseDataBean basebean;
			Bundle bundle_del;
			BaseBean basebean_del;
			ImageView collection_img;
			switch (msg.what) {
			case HttpUtilNew.ERROR:// 网络异常
				T.showShort(mContext, "网络异常");
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD:// 添加关注/喜欢
				bundle = msg.getData();
				if (bundle != null) {
					// arg2 0 is a follow reply. On success the returned data becomes
					// isFavoriteMember, the id a later delete will send.
					if (msg.arg2 == 0) {// 关注
						basebean = (BaseDataBean) bundle.getSerializable("bean");
						if (basebean.success.equals("true")) {
							object = (Object[]) msg.obj;
							collection_img = (ImageView) object[0];
							collection_img.setImageResource(R.drawable.focus_press);
							bean.setIsFavoriteMember(basebean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (basebean != null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					} else {// 喜欢
						basebean = (BaseDataBean) bundle.getSerializable("bean");
						if (basebean.success.equals("true")) {
							object = (Object[]) msg.obj;
							collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The favourite counter is parsed and increased as a string, for
							// example "12" becomes "13". It must hold an integer or parseInt
							// throws.
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount()) + 1) + "");
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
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
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:// 取消关注/喜欢
				bundle_del = msg.getData();
				if (bundle_del != null) {
					if (msg.arg2 == 0) {// 关注
						basebean_del = (BaseBean) bundle_del.getSerializable("bean");
						if (basebean_del.success.equals("true")) {
							object = (Object[]) msg.obj;
							collection_img = (ImageView) object[0];
							collection_img.setImageResource(R.drawable.focus_nor_new);
							// Setting the flag back to "0" lets the next tap send an add again.
							bean.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (basebean_del != null) {
								T.showShort(mContext, basebean_del.getErrorMessage());
							}
						}
					} else {
						basebean_del = (BaseBean) bundle_del.getSerializable("bean");
						if (basebean_del.success.equals("true")) {
							object = (Object[]) msg.obj;
							collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// The favourite counter drops by one, for example "13" becomes "12",
							// and the flag returns to "0".
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount()) - 1) + "");
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						} else {
							if (basebean_del != null) {
								T.showShort(mContext, basebean_del.getErrorMessage());
							}
						}
					}
				}
				break;
			// A successful vote raises the good or bad count by one and records the vote in
			// isPraise, so the header redraws highlighted and further votes are blocked.
			case HttpUtilNew.JOKE_PRAISE:// 笑话点赞
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean_praise = (BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					if (basebean_praise.success.equals("true")) {
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						if (praiseType.equals("1")) {
							bean.setGoodCount((Integer.parseInt(bean.getGoodCount()) + 1) + "");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						} else if (praiseType.equals("2")) {
							bean.setBadCount((Integer.parseInt(bean.getBadCount()) + 1) + "");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					} else {
						T.showShort(mContext, basebean_praise.getErrorMessage());
					}
				}
				break;
			// msg.obj holds the target view and the downloaded file. If decoding fails, a null
			// drawable is set and the view shows nothing.
			case HttpUtilNew.GIF_FILE:// GIF 文件已下载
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

	// ----------------------------------------------------------------------播放
	private void setVideoViewController(VideoView content_video, ImageView video_cut_img, RelativeLayout smile_video_frame, ImageView video_play_img, final ProgressBar progressbar, final int position, final JokeBean bean) {
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		// The controller bar is attached but set invisible, so the video shows no on-screen
		// controls.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);// 将控制条与VideoView绑定

		// video_cut_img
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams layoutParam = video_cut_img.getLayoutParams();
		// The thumbnail, frame and video all get the same computed height, so the thumbnail
		// exactly covers the video until it is prepared.
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);

		LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);

		LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);

		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The path is set again on every tap, so playback always begins from the joke's
				// first video.
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if (content_video.getCurrentPosition() != 0) {
					content_video.seekTo(0);
				}
				// These fields let the owning screen find and stop the row now playing through the
				// getters.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				// VideoView starts playback only after preparation finishes; onPrepared then hides
				// the spinner and the thumbnail.
				content_video.start();
				// 记录笑话的浏览量
				getJokeView(bean.getJokeID());
			}
		});
		// Consumes every touch. Any finger lift stops playback and shows the thumbnail and play
		// button again, and clears isPlaying and currentIndex.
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
				}
				return true;
			}
		});
		content_video.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds so the next tap plays from the start, restoring the same idle state as a
				// touch-up.
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}

		});
		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// 准备完成，开始播放
				progressbar.setVisibility(View.GONE);
				// The thumbnail stays over the video until this point, covering the blank view
				// while the video loads.
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	/**
	 * Sends a view-count report for the joke, with the current token, whenever a video starts.
	 */
	public void getJokeView(String jokeID) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokeView(mContext, jokeID, token, handler);
	}

	// ----------------------------------------------------------------------播放
	
	public int getCurrentIndex() {
		// -1 means no video row is playing.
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
	 * 播放的视频
	 * 
	 * @return
	 */
	public VideoView getPlaying_content_video() {
		// Null until a video has been started. Stopping or completing a video does not clear it.
		return playing_content_video;
	}

	/**
	 * 播放的图片
	 * 
	 * @return
	 */
	public ImageView getPlaying_cut_img() {
		return playing_cut_img;
	}

	/**
	 * 播放按钮
	 * 
	 * @return
	 */
	public ImageView getPlaying_play_img() {
		return playing_play_img;
	}

	/**
	 * A static synchronized list shared across all adapters means each URI fades in, over 500 ms,
	 * only on its first successful load in the process. Later loads appear instantly.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Failed loads, with a null bitmap, are neither animated nor recorded, so a later
			// success can still fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean isFirstDisplay = !displayedImages.contains(imageUri);
				if (isFirstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	@Override
	public void success(String id, TextView share_number, int position) {
		// Ignores the id and position and raises the header joke's share count, for example "4" to
		// "5", then shows it in the view passed in.
		bean.setShareCount((Integer.parseInt(bean.getShareCount()) + 1) + "");
		share_number.setText(bean.getShareCount());
	}

	@Override
	public void getBack(int status, int position) {
		// Stores the status reported through TextUpDownCallBack on the joke, ignoring the
		// position.
		bean.setmState(status);
	}

}
