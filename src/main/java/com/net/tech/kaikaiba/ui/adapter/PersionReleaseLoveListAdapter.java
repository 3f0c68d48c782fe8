/*
 * Binds a list of posts (text, image grid, video or voice clip) to list rows and wires each row's
 * taps to navigation, login-gated network actions and media playback. getView reuses a row through
 * ViewHolder, fills it from the ReleaseJokeBean at that position, then calls the set...Controller
 * helpers, whose listeners capture that row's views and position. Network calls go through
 * HttpUtilNew with the shared handler, which on success updates both the bean in jokeBeanList and
 * the views packed into msg.obj, so a later rebind shows the same state. Only one voice clip plays
 * at a time through the single mediaPlayer field. The playing video row is tracked in currentIndex
 * and playing_content_video, which outside code can read through the getters.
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
import android.widget.VideoView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.myview.RoundProgressBar;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseLoveDetialActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.WelfareReSalute;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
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

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PersionReleaseLoveListAdapter extends BaseAdapter implements ShareSuccessCallBack {
	/**
	 * URIs that have already faded in once; static, so every adapter instance shares it.
	 * AnimateFirstDisplayListener adds each URI on its first display so that later displays skip
	 * the fade.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	private Context mContext;
	private LayoutInflater inflater;
	private List<ReleaseJokeBean> jokeBeanList;
	/**
	 * optionsIcon shows the avatar placeholder and also serves voice cover images; optionsImg
	 * shows the content placeholder for video thumbnails. Both decode in RGB_565 and cache in
	 * memory and on disk.
	 */
	private DisplayImageOptions optionsIcon,optionsImg;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private MediaController mMediaCtrl;
	private VideoView mVideoView;
	private int playPosition=-1;
	private boolean isPaused = false;
	private AudioRecorder audioRecorder;
	private boolean isPlaying = false;
	/**
	 * Video row last started by a play tap, with its thumbnail and play button; a recycled row
	 * compares itself with it to decide whether to stop playback.
	 */
	private VideoView playing_content_video;
	private ImageView playing_play_img;
	private ImageView playing_cut_img;
	/**
	 * Position of the playing video, or -1 when none; stop, touch-up and completion all reset it
	 * to -1.
	 */
	private int currentIndex=-1;
	/**
	 * Single player shared by all voice rows; a new one is created for each clip, and the previous
	 * one is released before another starts.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Position whose voice button was tapped last, -1 before any tap; decides between toggling the
	 * same clip and switching to another.
	 */
	private int playPositionForVoice=-1;
	/**
	 * True from onPrepared until completion; static, so all adapter instances share it, and it is
	 * cleared when switching clips.
	 */
	private static boolean playState = false;
	/**
	 * Whole-second length of the current clip, set in onPrepared and used by every time label.
	 */
	private static float recodeTime = 0.0f;
	/**
	 * Time label and button of the voice row that owns mediaPlayer; updateThread writes to them,
	 * and they are reset when another row starts.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	
	/**
	 * Keeps a reference to the caller's list rather than a copy, builds the two image option sets,
	 * and initializes JokePraiseDao with the context before any row is bound. The context is later
	 * cast to Activity for video rows.
	 */
	public PersionReleaseLoveListAdapter(Context mContext,List<ReleaseJokeBean> jokeBeanList) {
		super();
		this.mContext = mContext;
		inflater=LayoutInflater.from(mContext);
		this.jokeBeanList=jokeBeanList;
		optionsIcon = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true).build();
		optionsImg = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true).build();
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return jokeBeanList!=null?jokeBeanList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean; the listeners here read
		// jokeBeanList.get(position) directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_smile_list, parent,false);
			holder.member_icon_img=(ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname=(TextView) convertView.findViewById(R.id.member_nickname);
			holder.member_release_time_layout=(LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
			holder.member_release_time=(TextView) convertView.findViewById(R.id.member_release_time);
			holder.member_content_word=(TextView) convertView.findViewById(R.id.member_content_word);
			holder.smile_number=(TextView) convertView.findViewById(R.id.smile_number);
			holder.smile_no_number=(TextView) convertView.findViewById(R.id.smile_no_number);
			holder.comment_number=(TextView) convertView.findViewById(R.id.comment_number);
			holder.like_number=(TextView) convertView.findViewById(R.id.like_number);
			holder.share_number=(TextView) convertView.findViewById(R.id.share_number);
			holder.focus_persion_image=(ImageView) convertView.findViewById(R.id.focus_persion_image);
			holder.gift_image=(ImageView) convertView.findViewById(R.id.gift_image);
			holder.smile_img=(ImageView) convertView.findViewById(R.id.smile_img);
			holder.smile_no_img=(ImageView) convertView.findViewById(R.id.smile_no_img);
			holder.comment_img=(ImageView) convertView.findViewById(R.id.comment_img);
			holder.collection_img=(ImageView) convertView.findViewById(R.id.collection_img);
			holder.share_img=(ImageView) convertView.findViewById(R.id.share_img);
			holder.viewCount_number=(TextView) convertView.findViewById(R.id.viewCount_number);
			holder.content_img_gridview=(MyGridView) convertView.findViewById(R.id.content_img_gridview);		
			holder.content_video=(VideoView) convertView.findViewById(R.id.content_video);
			holder.smile_video_frame=(RelativeLayout)convertView.findViewById(R.id.smile_video_frame);
			holder.video_cut_img=(ImageView) convertView.findViewById(R.id.video_cut_img);
			holder.video_play_img=(ImageView) convertView.findViewById(R.id.video_play_img);
			holder.progressbar=(ProgressBar)convertView.findViewById(R.id.progressbar);
			holder.imageLodingProgressBar=(RoundProgressBar) convertView.findViewById(R.id.imageLodingProgressBar);
			holder.item_smile_list_framelayout=(FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
			holder.rank_lv=(TextView) convertView.findViewById(R.id.rank_lv);
			holder.smile_img_layout=(LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			holder.smile_no_img_layout=(LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			holder.comment_layout=(LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.collection_img_layout=(LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			holder.share_img_img_layout=(LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			holder.watermark_img=(ImageView) convertView.findViewById(R.id.watermark_img);
			holder.watermark_video=(ImageView) convertView.findViewById(R.id.watermark_video);
			holder.gender_img=(ImageView) convertView.findViewById(R.id.gender_img);
			holder.gender_layout=(LinearLayout) convertView.findViewById(R.id.gender_layout);
			holder.fate_layout=(LinearLayout) convertView.findViewById(R.id.fate_layout);
			holder.smile_voice_frame=(RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
			holder.voice_photo_bg=(ImageView)convertView.findViewById(R.id.voice_photo_bg);
			holder.time_txt=(TextView) convertView.findViewById(R.id.time_txt);
			holder.playing_but=(Button) convertView.findViewById(R.id.playing_but);
			convertView.setTag(holder);
		} else{
			holder=(ViewHolder) convertView.getTag();
		}
		// area, content, isLove, isFavorite, isFavoriteMember, gender and jokeType are tested with
		// equals on the bean's value, which throws if any of them is null.
		final ReleaseJokeBean bean=jokeBeanList.get(position);
		//设置头像
		holder.member_nickname.setText(bean.getNickname());
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon,animateFirstListener);
		setIconImgClick(holder.member_icon_img,bean.getCreatedBy());
		//设置地址
		if(!bean.getArea().equals("")){
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
			holder.member_release_time.setText(bean.getArea());
		}else{
			holder.member_release_time_layout.setVisibility(View.GONE);
		}
		//设置文本
		if(bean.getContent().equals("")){
			holder.member_content_word.setVisibility(View.GONE);
		}else{
			holder.member_content_word.setVisibility(View.VISIBLE);
			holder.member_content_word.setText(bean.getContent());
		}
		// isLove "1" shows love pressed, "2" shows the dislike icon pressed, and anything else
		// shows both unpressed.
		if(bean.getIsLove().equals("1")){
			holder.smile_img.setImageResource(R.drawable.love_press);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}else if(bean.getIsLove().equals("2")){
			holder.smile_img.setImageResource(R.drawable.love_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
		}else{
			holder.smile_img.setImageResource(R.drawable.love_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}
		// isFavorite and isFavoriteMember hold "0" when unset and otherwise the id the server
		// returned on add, which is why any value other than "0" shows the pressed icon.
		if(bean.getIsFavorite().equals("0")){
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		}else{
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}
		if(bean.getIsFavoriteMember().equals("0")){
			holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
		}else{
			holder.focus_persion_image.setImageResource(R.drawable.focus_press);
		}
		System.out.println("persion:"+position+"   "+bean.getIsFavorite());
		// Counts are strings set straight into the TextViews; the handler and success() change
		// them by parsing, so they need to be decimal integers.
		holder.smile_number.setText(bean.getLoveCount());
		holder.smile_no_number.setText(bean.getBadCount());
		holder.comment_number.setText(bean.getCommentsCount());
		holder.share_number.setText(bean.getShareCount());
		holder.like_number.setText(bean.getFavoriteCount());
		holder.viewCount_number.setText(bean.getViewCount());
		//性别
		if(bean.getGender().equals("0")){
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		}else if(bean.getGender().equals("1")){
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		}else{
			holder.gender_layout.setVisibility(View.GONE);
		}
		
		//lv
		holder.rank_lv.setText("Lv."+bean.getRankID());
		// The badge colour comes from SystemConfiguration for the same rank id that is shown as
		// text.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(),mContext));
		//内容
		if(bean.getJokeType().equals("1")){				//图片
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(),position,holder.content_img_gridview);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}else if(bean.getJokeType().equals("2")){						//视频
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			setVideoViewController(holder.content_video,holder.video_cut_img,holder.smile_video_frame,holder.video_play_img,holder.progressbar,position,bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}else if(bean.getJokeType().equals("3")){
			// Loads the cover, shows the duration and attaches the play button listener before the
			// voice frame is made visible.
			setVoiceController(bean,holder.voice_photo_bg,holder.time_txt,holder.time_txt,holder.playing_but,position);
			holder.smile_voice_frame.setVisibility(View.VISIBLE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}else{
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}
		//底部按钮点击
		setBottomController(holder.smile_img,holder.smile_no_img,holder.comment_img,holder.collection_img,holder.share_img,bean,position,holder.smile_number,holder.smile_no_number,holder.like_number,holder.share_number);
		//整个item帧布局的跳转
		setFrameLayoutClick(holder.item_smile_list_framelayout, bean, position);
		
		//底部文字布局点击跳转
		setBottomControllerLayout(holder.smile_img,holder.smile_no_img,holder.smile_img_layout,holder.smile_no_img_layout,holder.comment_layout,holder.collection_img_layout,holder.share_img_img_layout,holder.smile_number,holder.smile_no_number,holder.collection_img,holder.like_number,holder.share_number,bean,position);
		
		// Follow, gift and fate listeners are rebound on every bind as well, capturing this row's
		// bean and position.
		setFocusController(bean,holder.focus_persion_image,position);
		setGiftController(bean,holder.gift_image,position);
		setFateController(bean,holder.fate_layout);
		return convertView;
	}
	/**
	 * Picks the audio FileInfo: the first entry of videoUrl when that list is non-null, otherwise
	 * the first of soundUrl, so one of them needs at least one entry. A present duration string is
	 * read as seconds, so "125.7" shows as 2:05. On a tap for the same row, the button pauses,
	 * resumes or replays a finished clip. On a tap for another row, it resets the previous row and
	 * starts this clip.
	 */
	private void setVoiceController(final ReleaseJokeBean bean, ImageView voice_photo_bg,
			final TextView timeTxt, final TextView timeLabel, final Button playing_but,final int position) {
		FileInfo fileInfo=null;
		if(bean.getVideoUrl()!=null){
			fileInfo=bean.getVideoUrl().get(0);
		}else{
			fileInfo=bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon,animateFirstListener);
		if(fileInfo.getDuration()!=null){
			timeTxt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		final FileInfo info=fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(playPositionForVoice==position){				//点击本身这个position
					play_time_txt=timeTxt;
					play_playing_but=playing_but;
					// A false playState means the clip finished or never prepared, so the old
					// player is released and a fresh one is prepared.
					if(!playState){                              //当前播放关闭，重新打开一个播放
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, timeTxt);
	                  //当前是打开状态
					}else if(mediaPlayer.isPlaying()){
						mediaPlayer.pause();
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
					}else{
						// Resuming reposts updateThread, because it stops rescheduling itself
						// whenever the player is not playing.
						handler.post(updateThread);
						mediaPlayer.start();
						playing_but.setBackgroundResource(R.drawable.playing_pause);
					}
				}else{
					// play_time_txt and play_playing_but still point at the previous item's views
					// here. Its button is reset and its player released before the fields are moved
					// to this item. On the very first voice tap mediaPlayer is null and this step
					// is skipped.
					if(mediaPlayer!=null){//当前播放之前的一个播放关闭
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					//打开现在这个播放
					play_time_txt=timeTxt;
					play_playing_but=playing_but;
					// Cleared so that the new clip counts as not started until its onPrepared sets
					// it.
					playState = false;
					playVoice(info, playing_but, timeTxt);
				}
				// Stored after both branches so that the next tap on this row takes the toggle
				// path.
				playPositionForVoice=position;
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView timeTxt) {
		// Assigned to the field before preparing, so the click handler and updateThread reach this
		// player at once.
		mediaPlayer = new MediaPlayer();
		try {
			String url=info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// getDuration is in milliseconds, and the int division drops the fraction:
					// 65432 ms becomes 65 seconds, shown as 1:05.
					recodeTime=mp.getDuration()/1000;
					mp.start();
					playState=true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					// Starts the periodic time label updates once playback is running.
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false makes MediaPlayer go on to call the completion listener.
					return false;
				}
			});
			// Preparation is asynchronous; playback starts in onPrepared, not here.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Only a clip that reached onPrepared resets its button and label here, and
					// only once per playback.
					if(playState){
						playState=false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						timeTxt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}
	 // 进度条处理
		Runnable updateThread = new Runnable() {
			@Override
			public void run() {
				// Every 200 ms while playing, writes total/elapsed into play_time_txt. Elapsed
				// seconds are currentPosition * recodeTime / duration: at 32716 of 65432 ms with
				// recodeTime 65 that is 32.5, shown as 1:05/0:32. The task stops when the player
				// is null, paused or finished.
				if(mediaPlayer!=null&&mediaPlayer.isPlaying()){
					play_time_txt.setText(getShowTime(recodeTime)+"/"
				+getShowTime(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int) (mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
					handler.postDelayed(updateThread, 200);
				}
			}
		};
		
		/**
		 * Formats seconds as m:ss, truncating both parts and never rolling minutes into hours:
		 * 3725 gives 62:05, and 9.9 gives 0:09.
		 */
		protected String getShowTime(float totalSeconds) {
			int minute=(int) (totalSeconds/60);
			int second=(int) (totalSeconds%60);
			String time="";
			if(second<10){
				time=minute+":"+"0"+second;
			}else{
				time=minute+":"+second;
			}
			return time;
		}

	/**
	 * Only when checkLogin passes does this open FateRaderActivity, with the poster's id as
	 * smileid and from set to single.
	 */
	private void setFateController(final ReleaseJokeBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					Intent intent=new Intent(mContext,FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Opens WelfareReSalute for the poster with their nickname, id and a fixed page url; no login
	 * check is made here.
	 */
	private void setGiftController(final ReleaseJokeBean bean, ImageView gift_image, int position) {
		gift_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://www.app.example/page/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Follow toggle: isFavoriteMember "0" sends an add with the poster's id, and any other value
	 * sends a delete with the stored follow id. sourceType "0" matches the handler's arg2 == 0
	 * branch, which updates only the icon, so null is passed for the count view.
	 */
	private void setFocusController(final ReleaseJokeBean bean,final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position, token, "0",bean.getCreatedBy(),focus_persion_image,null);
					} else {
						getMemberFavoritesDelete(position, token, "0",bean.getIsFavoriteMember(),focus_persion_image,null);
					}
				}
			}
		});
	}

	/**
	 * 设置底部文字布局点击跳转
	 */
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img, LinearLayout smile_img_layout,LinearLayout smile_no_img_layout, LinearLayout comment_layout,LinearLayout collection_img_layout, LinearLayout share_img_img_layout,final TextView smile_number,final TextView smile_no_number,final ImageView collection_img,final TextView like_number,final TextView share_number,final ReleaseJokeBean bean,final int position) {
		// These label-area listeners repeat the icon listeners in setBottomController, so a tap on
		// the text acts the same as a tap on the icon; a change to one set must be made in the
		// other.
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// Love is only sent while isLove is "0"; no path here takes it back.
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position,"1",smile_number,smile_img);
					}
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// Dislike checks isPraise, not isLove; the handler sets isPraise to "2" after
					// a dislike, which blocks a second one.
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		comment_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyReleaseLoveDetialActivity.class);
				// Takes the bean from the list by position rather than the captured one and opens
				// the detail screen with form set to comment.
				ReleaseJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					// The favorite toggle mirrors the follow one with sourceType "1" and passes
					// the like count view so the handler can change the number.
					if (bean.getIsFavorite().equals("0")) {
						String jokeID=jokeBeanList.get(position).getJokeID();
						getMemberFavoritesAdd(position, token, "1",jokeID,collection_img,like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Share media depends on the type: the first picture, the video thumbnail plus the
				// video file, the first sound, or an empty path for text. success() adds one to
				// the count afterwards.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				} else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}
			}
		});
	}

	/**
	 * Opens the poster's profile by creator id, without a login check.
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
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
	 * A tap anywhere on the row opens the detail screen with the current bean from jokeBeanList.
	 */
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout, final ReleaseJokeBean bean,final int position) {
		item_smile_list_framelayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyReleaseLoveDetialActivity.class);
				ReleaseJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 设置底部按钮点击的情况
	 */
	private void setBottomController(final ImageView smile_img, final ImageView smile_no_img,final ImageView comment_img,final ImageView collection_img, final ImageView share_img,final ReleaseJokeBean bean, final int position,final TextView smile_number,final TextView smile_no_number,final TextView like_number,final TextView share_number) {
		// Icon listeners; setBottomControllerLayout repeats each of them for the surrounding
		// layout.
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if (bean.getIsLove().equals("0")) {
						getJokePraise(position,"1",smile_number,smile_img);
					}
				}
			}
		});
		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		comment_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyReleaseLoveDetialActivity.class);
				ReleaseJokeBean bean = jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form", "comment");
				mContext.startActivity(intent);
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if (bean.getIsFavorite().equals("0")) {
						String jokeID=jokeBeanList.get(position).getJokeID();
						getMemberFavoritesAdd(position, token, "1",jokeID,collection_img,like_number);
					} else {
						getMemberFavoritesDelete(position, token, "1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				} else if(bean.getJokeType().equals("2")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,PersionReleaseLoveListAdapter.this);
				}
			}
		});
		
	}
	
	
	
	
	/**
	 * 图片item的跳转问题
	 */
	private void setGridViewImg(List<FileInfo> pictureUrl, final int jokePosition,MyGridView content_img_gridview) {
		// Column count follows the image count: one image gets one column, two get two, and every
		// other count, zero included, gets three, so four images lay out as a row of three then a
		// row of one.
		if(pictureUrl.size()==1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size()==2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		final List<FileInfo> infoList=pictureUrl;
		// A new ImageGridAdapter on every bind, since a recycled row may have held a different
		// post's images.
		ImageGridAdapter adapter=new ImageGridAdapter(mContext,infoList);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(mContext, ImagePagerFragmentForIndex.class);
				// The list goes in as Serializable, so both it and its FileInfo entries need to be
				// serializable; the post id comes from jokePosition and the start image from the
				// tapped position.
				intent.putExtra("infoList", (Serializable) infoList);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", jokeBeanList.get(jokePosition).getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 添加喜欢/关注
	 * @param sourceType 0关注，1喜欢
	 */
	public void getMemberFavoritesAdd(int jokePosition,String token, String sourceType, String jokeID,ImageView collection_img,TextView like_number) {
		// The handler reads msg.obj as this array, icon first and count view second; for follows
		// the count slot is null.
		Object[] object = new Object[] {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token, sourceType, jokeID, handler,object, jokePosition);
	}
	/**
	 * 取消喜欢/关注
	 * @param sourceType 0关注，1喜欢
	 */
	public void getMemberFavoritesDelete(int jokePosition,String token, String sourceType, String favoriteID,ImageView collection_img,TextView like_number) {
		Object[] object = new Object[] {collection_img,like_number};
		// Packs the views as the add call does; favoriteID is the value stored in isFavorite or
		// isFavoriteMember.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,token, sourceType, favoriteID, handler,object, jokePosition);
	}
	
	/**
	 * 笑话点赞
	 * @param jokePosition 笑话位置
	 * @param praiseType 笑话点赞/反对类型：1点赞，2反对
	 */
	public void getJokePraise(int jokePosition,String praiseType,TextView number,ImageView smile_img){
		// Looks up the post id and token itself; the handler reads the position from arg1 and the
		// count view and icon back from msg.obj in that order.
		String jokeID = jokeBeanList.get(jokePosition).getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token,jokeID,praiseType,jokePosition,number,smile_img, handler);
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every case takes the list position from msg.arg1; the favorite cases use msg.arg2 to
			// tell follow (0) from favorite.
			switch (msg.what) {
			case HttpUtilNew.JOKE_PRAISE://给笑话点赞
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean)bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					// On success the bean is updated before the views, so a later rebind shows the
					// same state; for example loveCount "12" becomes "13".
					if (basebean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						TextView number = (TextView)object[0];
						ImageView smile_img = (ImageView)object[1];
						int position = msg.arg1;
						ReleaseJokeBean bean = jokeBeanList.get(position);

						if (praiseType.equals("1")) { // 点赞
							bean.setLoveCount(String.valueOf(Integer.parseInt(bean.getLoveCount()) + 1));
							bean.setIsLove("1");
							number.setText(bean.getLoveCount());
							smile_img.setImageResource(R.drawable.love_press);
						} else if (praiseType.equals("2")) { // 反对
							bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount()) + 1));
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
					
					if(msg.arg2 == 0){//添加关注
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object=(Object[]) msg.obj;
							ImageView focus_persion_image=(ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							// Stores the id the server returned, which the next unfollow sends as
							// its favorite id.
							jokeBeanList.get(msg.arg1).setIsFavoriteMember(bean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}else{									//添加喜欢
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object=(Object[]) msg.obj;
							ImageView collection_img=(ImageView) object[0];
							TextView like_number=(TextView) object[1];
							// The count is parsed, raised by one and stored back as a string, so
							// "7" becomes "8"; the delete case lowers it the same way.
							jokeBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount())+1));
							like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							// Saves the returned favorite id, which the next delete sends.
							jokeBeanList.get(msg.arg1).setIsFavorite(bean.getData());
							T.showShort(mContext, "添加喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if(msg.arg2 == 0){//取消关注
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object=(Object[]) msg.obj;
							ImageView focus_persion_image=(ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							// Resets to "0", the not-following marker that getView and the follow
							// toggle test for.
							jokeBeanList.get(msg.arg1).setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}else{//取消喜欢
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						if (bean.success.equals("true")) {
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView)object[0];
							TextView like_number = (TextView)object[1];
							jokeBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount())-1));
							like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							jokeBeanList.get(msg.arg1).setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						} else {
							if (bean != null) {
								T.showShort(mContext, bean.getErrorMessage());
							}
						}
					}
				}
				break;
			// A request failure only shows a toast; no row state changes.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Fades an image in over 500 ms the first time its URI loads, as recorded in displayedImages;
	 * later loads of the same URI appear without animation, and a null bitmap is skipped.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
	 * Row views looked up once when the row is inflated and stored as the row's tag.
	 */
	static class ViewHolder{
		ImageView member_icon_img;
		TextView member_nickname;
		LinearLayout member_release_time_layout;
		TextView member_release_time;
		TextView member_content_word;
		MyGridView  content_img_gridview;
		TextView smile_number,smile_no_number,comment_number,like_number,share_number;
		TextView rank_lv;
		VideoView content_video;
		RelativeLayout smile_video_frame;
		ImageView video_cut_img;
		ImageView video_play_img;
		ProgressBar progressbar;
		FrameLayout item_smile_list_framelayout;
		ImageView smile_img,smile_no_img,comment_img,collection_img,share_img,focus_persion_image,gift_image;
		RoundProgressBar imageLodingProgressBar;
		TextView viewCount_number;
		LinearLayout smile_img_layout,smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout;
		ImageView watermark_img;
		ImageView watermark_video;
		ImageView gender_img;
		LinearLayout gender_layout;
		LinearLayout fate_layout;
		RelativeLayout smile_voice_frame;
		ImageView voice_photo_bg;
		TextView time_txt;
		Button playing_but;
	}
	
	
	/**
	 * Gives the thumbnail, frame and VideoView the same height, computed by FileInfo.getHeight
	 * from the screen width, then wires the play, touch, completion and prepare listeners.
	 * Playback state lives in isPlaying, currentIndex and the playing_ fields, so only the
	 * last-started row is tracked.
	 */
	private void setVideoViewController(final VideoView video,final ImageView video_cut_img,final RelativeLayout smile_video_frame,final ImageView video_play_img, final ProgressBar progressbar,
			final int position,final ReleaseJokeBean bean) {
		MediaController mediaco=new MediaController(mContext);
		mediaco.setMediaPlayer(video);
		// The controller is attached but kept invisible; the touch listener below stops playback
		// instead of showing controls.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(video);
		mMediaCtrl.setMediaPlayer(video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		video.setMediaController(mMediaCtrl);
		
		//设置视图帧，和缩略图fram一样大小
		
		int width=((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		//截图大小
		ViewGroup.LayoutParams layoutParam=video_cut_img.getLayoutParams();
		layoutParam.height=bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImg,animateFirstListener);
		
		//fram大小
		ViewGroup.LayoutParams layoutParamFrame=smile_video_frame.getLayoutParams();
		layoutParamFrame.height=bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		//surface大小
		ViewGroup.LayoutParams layoutParamVideo=video.getLayoutParams();
		layoutParamVideo.height=bean.getVideoUrl().get(0).getHeight(width);
		video.setLayoutParams(layoutParamVideo);
		
		// A recycled row that was playing another item stops and shows its thumbnail again.
		if (video != playing_content_video || currentIndex != position) {
			// Playback stops only when this VideoView is the tracked one but is now bound to
			// another position; a row still showing its own playing video keeps running.
			if (video == playing_content_video) {
				video.stopPlayback();
				isPlaying = false;
				currentIndex = -1;
			}
			video_play_img.setVisibility(View.VISIBLE);
			video_cut_img.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
		}
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The source is set again on every tap, and the row becomes the tracked one before
				// start; onPrepared then hides the progress bar and thumbnail.
				video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// Rewinds when the view still holds a position from an earlier play.
				if(video.getCurrentPosition()!=0){
					video.seekTo(0);
				}
				currentIndex=position;
				playing_content_video=video;
				playing_cut_img=video_cut_img;
				playing_play_img=video_play_img;
				video_play_img.setVisibility(View.GONE);
				video.start();
			}
		});
		
		video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction ()) {  
                case MotionEvent.ACTION_DOWN://当屏幕检测到第一个触点按下之后就会触发到这个事件。  
                    break;  
                case MotionEvent.ACTION_UP:  
                	video.stopPlayback();
    				video_play_img.setVisibility(View.VISIBLE);
    				video_cut_img.setVisibility(View.VISIBLE);
    				isPlaying = false;
    				currentIndex=-1;
                    break;  
                default :
                	break;
                }
				// Returning true consumes every touch, so lifting a finger on the video stops it
				// rather than passing the tap on to the row.
				return true;
			}
		});
		
		
		video.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds, restores the thumbnail and play button, and clears the tracked index so
				// a rebind treats the row as idle.
				video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex=-1;
			}
		});
		video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		// A tap on the thumbnail opens the detail screen for this row's post.
		video_cut_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,MyReleaseLoveDetialActivity.class);
				ReleaseJokeBean bean=jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * The accessors below expose the tracked video row so code outside the adapter can read or
	 * reset it; currentIndex is -1 when nothing plays.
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

	/**
	 * Share callback passed to ShareUtil: adds one to the stored share count and shows it in the
	 * view given at share time, so "4" becomes "5".
	 */
	@Override
	public void success(String id,TextView share_number,int position) {
		jokeBeanList.get(position).setShareCount(String.valueOf(Integer.parseInt(jokeBeanList.get(position).getShareCount())+1));
		share_number.setText(jokeBeanList.get(position).getShareCount());
	}
	
}
