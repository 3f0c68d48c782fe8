/*
 * Backs a list of a member's collected activity posts. Each row shows the author, text, counters
 * and, by post type, a picture grid, an inline video or a voice clip. getView binds a recycled
 * ViewHolder from a CollectionActivityBean and wires click listeners. The listeners either open
 * other screens or send requests through HttpUtilNew with the shared handler. The handler's
 * replies then update both the bean list and the row views packed into msg.obj, keyed by the
 * position in msg.arg1. Voice playback shares one MediaPlayer plus a self-rescheduling timer.
 * Video playback remembers the playing row in fields so recycled rows can be reset.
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
import com.net.tech.kaikaiba.bean.CollectionActivityBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyCollectionActivityDetial;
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
 * Passes itself to ShareUtil.getShare so a finished share comes back through success(). It also
 * passes itself to each CollapsibleTextView so an expand or collapse toggle comes back through
 * getBack().
 */
public class MyCollectionActivityAdapter  extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack  {
	private AudioRecorder audioRecorder;
	/**
	 * Length of the clip loaded into mediaPlayer, in whole seconds. getDuration() in milliseconds
	 * is integer-divided by 1000 before widening, so 65400 ms becomes 65.0. Being static, it is
	 * shared by every instance of this adapter.
	 */
	private static float recodeTime=0.0f;
	/**
	 * True from a successful voice start until the completion listener runs. The same-row branch
	 * of the voice click handler reads it to choose between building a new player and toggling
	 * pause. It is static like recodeTime.
	 */
	private static boolean playState = false;
	/**
	 * The single player shared by all voice rows. Any older player is released before a new one is
	 * assigned here.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Button and timer of the row whose clip is loaded. updateThread writes elapsed time into
	 * play_time_txt, and the switch-row branch uses both to reset that row before moving on.
	 */
	private Button play_playing_but;
	private TextView play_time_txt;
	private Context mContext;
	private LayoutInflater inflater;
	private MediaController mMediaCtrl;
	private List<CollectionActivityBean> activityBeanList;
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int playPosition = -1;
	private boolean isPaused = false;
	/**
	 * Set true when a video reports prepared, and false when it is touched to stop or reaches the
	 * end.
	 */
	private boolean isPlaying = false;
	/**
	 * List position of the row whose video was last started, or -1 when none is. Paired with
	 * playing_content_video, it tells setVideoViewController whether a recycled VideoView still
	 * shows the playing item.
	 */
	private int currentIndex = -1;
	/**
	 * Position of the voice row clicked last, -1 before any click. A click on the same position
	 * toggles the loaded clip; any other position switches to a new clip.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Views of the row that last started video playback, recorded by the play button listener.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	private VideoView mVideoView;
	/**
	 * mContext must be an Activity, because setVideoViewController casts it to read the screen
	 * width. The two option sets differ only in placeholder. optionsIcon serves avatars and voice
	 * backgrounds, and optionsImage serves video thumbnails. Both decode to RGB_565 with
	 * power-of-two subsampling and cache in memory and on disk.
	 */
	public MyCollectionActivityAdapter(final Context mContext,
			List<CollectionActivityBean> activityBeanList) {
		this.mContext=mContext;
		this.activityBeanList=activityBeanList;
		this.inflater=LayoutInflater.from(mContext);
		optionsIcon = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.build();
		//数据连接初始化
		JokePraiseDao.init(mContext);
	}
	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return activityBeanList != null ? activityBeanList.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the bean. Every listener here reads activityBeanList
		// directly.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its children. A recycled row reuses
		// the ViewHolder stored in its tag, so every bind below must set each view's state
		// explicitly.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_collection_joke_list, parent, false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
			holder.member_release_time_layout = (LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
			holder.smile_number = (TextView) convertView.findViewById(R.id.smile_number);
			holder.smile_no_number = (TextView) convertView.findViewById(R.id.smile_no_number);
			holder.comment_number = (TextView) convertView.findViewById(R.id.comment_number);
			holder.like_number = (TextView) convertView.findViewById(R.id.like_number);
			holder.share_number = (TextView) convertView.findViewById(R.id.share_number);
			holder.smile_img = (ImageView) convertView.findViewById(R.id.smile_img);
			holder.smile_no_img = (ImageView) convertView.findViewById(R.id.smile_no_img);
			holder.comment_img = (ImageView) convertView.findViewById(R.id.comment_img);
			holder.collection_img = (ImageView) convertView.findViewById(R.id.collection_img);
			holder.share_img = (ImageView) convertView.findViewById(R.id.share_img);
			holder.content_img_gridview = (MyGridView) convertView.findViewById(R.id.content_img_gridview);
			holder.content_video = (VideoView) convertView.findViewById(R.id.content_video);
			holder.smile_video_frame = (RelativeLayout) convertView.findViewById(R.id.smile_video_frame);
			holder.video_cut_img = (ImageView) convertView.findViewById(R.id.video_cut_img);
			holder.video_play_img = (ImageView) convertView.findViewById(R.id.video_play_img);
			holder.progressbar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
			holder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			holder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			holder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
			holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
			holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
			holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			holder.focus_persion_image = (ImageView) convertView.findViewById(R.id.focus_persion_image);
			holder.gift_image = (ImageView) convertView.findViewById(R.id.gift_image);
			holder.rank_lv = (TextView)convertView.findViewById(R.id.rank_lv);
			holder.gender_img = (ImageView)convertView.findViewById(R.id.gender_img);
			holder.gender_layout = (LinearLayout)convertView.findViewById(R.id.gender_layout);
			holder.fate_layout = (LinearLayout)convertView.findViewById(R.id.fate_layout);
			holder.smile_voice_frame=(RelativeLayout)convertView.findViewById(R.id.smile_voice_frame);
			holder.voice_photo_bg=(ImageView)convertView.findViewById(R.id.voice_photo_bg);
			holder.time_txt=(TextView)convertView.findViewById(R.id.time_txt);
			holder.playing_but=(Button)convertView.findViewById(R.id.playing_but);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A fresh CollapsibleTextView replaces whatever the frame held on every bind. No expand
		// state stays with a recycled row; it is restored from bean.getmState() instead.
		CollapsibleTextView tv = new CollapsibleTextView(mContext);
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(tv, layoutPar);
		// position must be below the list size; the bean's detail is assumed non-null throughout.
		final CollectionActivityBean bean = activityBeanList.get(position);
		holder.member_nickname.setText(bean.getDetail().getNickname());
		//会员图像
		ImageLoader.getInstance().displayImage(bean.getDetail().getSmallPhotoUrl(), holder.member_icon_img,optionsIcon, animateFirstListener
				,new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(java.lang.String imageUri,
					android.view.View view, int current, int total) {
			}
		});

		//地域
		if (bean.getDetail().getArea() != null && !bean.getDetail().getArea().equals("")) {
			holder.member_release_time_layout.setVisibility(View.VISIBLE);
			holder.member_release_time.setText(bean.getDetail().getArea());
		} else {
			holder.member_release_time_layout.setVisibility(View.GONE);
		}

		// Content must not be null, since equals is called on it. When content is present, setDesc
		// gets the stored state, the position and this adapter, so a toggle is reported back
		// through getBack.
		if(bean.getDetail().getContent().equals("")){
			tv.setVisibility(View.GONE);
		}else{
			tv.setVisibility(View.VISIBLE);
			tv.setDesc(bean.getDetail().getContent(), TextView.BufferType.SPANNABLE,bean.getmState(),position,this);
		}

		//点赞笑脸
		if (bean.getDetail().getIsPraise().equals("1")) {
			holder.smile_img.setImageResource(R.drawable.smile_pre);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		} else if(bean.getDetail().getIsPraise().equals("2")) {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_pre);
		}else {
			holder.smile_img.setImageResource(R.drawable.smile_nor);
			holder.smile_no_img.setImageResource(R.drawable.smile_no_nor);
		}

		//根据收藏状态显示图表
		if (bean.getDetail().getIsFavorite().equals("0")) {
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		}else {
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}

		// Works like isFavorite. "0" means not followed; any other value is the ID passed to the
		// delete request on the next tap.
		if (bean.getDetail().getIsFavoriteMember().equals("0")) {
			holder.focus_persion_image.setImageResource(R.drawable.focus_nor_new);
		}else {
			holder.focus_persion_image.setImageResource(R.drawable.focus_press);
		}
		// "0" and "1" choose the two gender icons; any other value hides the gender layout.
		if(bean.getDetail().getGender().equals("0")){
			holder.gender_img.setImageResource(R.drawable.men_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		}else if(bean.getDetail().getGender().equals("1")){
			holder.gender_img.setImageResource(R.drawable.femel_persion);
			holder.gender_layout.setVisibility(View.VISIBLE);
		}else{
			holder.gender_layout.setVisibility(View.GONE);
		}
		System.out.println("persion:"+position+"   "+bean.getDetail().getIsFavorite());
		//各个统计
		holder.smile_number.setText(bean.getDetail().getGoodCount());
		holder.smile_no_number.setText(bean.getDetail().getBadCount());
		holder.comment_number.setText(bean.getDetail().getCommentsCount());
		holder.share_number.setText(bean.getDetail().getShareCount());
		holder.like_number.setText(bean.getDetail().getFavoriteCount());
		//等级
		holder.rank_lv.setText("Lv." + bean.getDetail().getRankID());
		// The level badge color comes from SystemConfiguration for the rank ID.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(),mContext));
		//阅读数
		holder.viewCount_number.setText(bean.getDetail().getViewCount());
		holder.rank_lv.setText("Lv." + bean.getDetail().getRankID());
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(),mContext));
		//按类型显示图片、视频或语音
		if(bean.getDetail().getType().equals("1")){
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getDetail().getPictureUrl(),position,holder.content_img_gridview);
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}else if(bean.getDetail().getType().equals("2")){
			holder.smile_voice_frame.setVisibility(View.GONE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			// The video branch leaves the progress bar to setVideoViewController, which shows or
			// hides it depending on whether this view is the one playing.
			setVideoViewController(holder.content_video,holder.video_cut_img,holder.smile_video_frame,holder.video_play_img,holder.progressbar,position,bean.getDetail());
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
		}else if(bean.getDetail().getType().equals("3")){//音频
			setVoiceController(bean,holder.voice_photo_bg,holder.time_txt,holder.time_txt,holder.playing_but,position);
			holder.smile_voice_frame.setVisibility(View.VISIBLE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
		}else {
			holder.smile_voice_frame.setVisibility(View.GONE);
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.GONE);
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
		}
		//底部控制
		setBottomController(holder.smile_img,holder.smile_no_img,holder.comment_img,holder.collection_img,holder.share_img,bean.getDetail(),position,holder.smile_number,holder.smile_no_number,holder.like_number,holder.share_number);
		//frameLayout详情监听
		setFrameLayoutClick(holder.item_smile_list_framelayout,bean.getDetail(),position);
		//会员中心点击
		setIconImgClick(holder.member_icon_img,bean.getCreatedBy());
		//layout 布局点击
		setBottomControllerLayout(holder.smile_img,holder.smile_no_img,holder.smile_img_layout,holder.smile_no_img_layout,holder.comment_layout,holder.collection_img_layout,holder.share_img_img_layout,holder.smile_number,holder.smile_no_number,holder.collection_img,holder.like_number,holder.share_number,bean.getDetail(),position);
		//关注点击
		setFocusController(bean, holder.focus_persion_image,position);
		//礼物
		setGiftController(bean, holder.gift_image,position);
		//宿命
		setFateController(bean, holder.fate_layout);
		return convertView;
	}
	//设置语音
	private void setVoiceController(final CollectionActivityBean bean, final ImageView voice_photo_bg,final TextView time_txt,final TextView timeLabel,Button playing_but, final int position) {
		final FileInfo info;
		if(bean.getDetail().getVideoUrl()!=null){
			info=bean.getDetail().getVideoUrl().get(0);
		}else{
			info=bean.getDetail().getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(info.getThumbnailImagePath(),voice_photo_bg,optionsIcon,animateFirstListener);
		// Duration is parsed as seconds in float text; for example "75" is shown as 1:15. A null
		// duration leaves the timer text unchanged.
		if(info.getDuration()!=null){
			float time=Float.parseFloat(info.getDuration());
			time_txt.setText(getShowTime(time));
		}
		playing_but.setOnClickListener(new View.OnClickListener(){  
			@Override  
			public void onClick(View v) {  
				// Same row as the previous click. This row's views are re-recorded because the row
				// may have been rebound since then.
				if(playPositionForVoice==position){
					play_time_txt=time_txt;
					play_playing_but=playing_but;
					// playState is false before the first play and again after completion, so a
					// finished clip is rebuilt from its source instead of resumed.
					if(playState==false){//第一次按播放
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						mediaPlayer=new MediaPlayer();
						try {
							String url = info.getSourceFilePath();
							mediaPlayer.setDataSource(url);
							// prepare() is synchronous, so the click handler waits here until the
							// source is ready. recodeTime can only be read after it returns.
							mediaPlayer.prepare();
							recodeTime=mediaPlayer.getDuration()/1000; 
							mediaPlayer.start();
							playState=true;
							playing_but.setBackgroundResource(R.drawable.playing_pause);
							// The timer starts only after start(), because updateThread stops at
							// once when the player is not playing.
							handler.post(updateThread);
							// On completion the button returns to its play image and the timer
							// shows the total length again. The playState check keeps this from
							// running twice.
							mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									if(playState==true){
										playState=false;
										playing_but.setBackgroundResource(R.drawable.but_voice_playing);
										time_txt.setText(getShowTime(recodeTime));
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else{//第二次的处理
						// Toggles pause. A pause stops updateThread by itself, because it
						// reschedules only while isPlaying() is true.
						if(mediaPlayer.isPlaying()){//播放按下事件
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else{//暂停按下事件
							// Posting before start() still works: the runnable runs only after
							// this click handler returns, and by then the player is playing.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else{//换了一条录音
					// The previous row's button is reset and its player released before the field is
					// pointed at the new player.
					if (mediaPlayer != null) {
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					// The fields now point at the new row, so updateThread and a later switch
					// reset this row.
					play_time_txt=time_txt;
					play_playing_but=playing_but;
					mediaPlayer=new MediaPlayer();
					try {
						String url = info.getSourceFilePath();
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepare();
						recodeTime=mediaPlayer.getDuration()/1000; 
						mediaPlayer.start();
						playState=true;
						playing_but.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						mediaPlayer.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								if(playState==true){
									playState=false;
									playing_but.setBackgroundResource(R.drawable.but_voice_playing);
									time_txt.setText(getShowTime(recodeTime));
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						// A failed load clears playState, so the next click on this same row tries
						// a fresh player again instead of toggling one that never started.
						playState=false;
					}
				}
				// Recorded after either branch, so the next click compares against this row.
				playPositionForVoice=position;
			}  
		});  
	}
	//获取显示时间
	protected String getShowTime(float time) {
		int minutes=(int)(time/60);
		int seconds=(int)(time%60);
		String sec =null;
		if(seconds<10){
			sec=minutes+":"+"0"+seconds;
		} else {
			sec=minutes+":"+seconds;
		}
		return sec;
	}
	//更新语音播放时间
	Runnable updateThread =new Runnable(){
		public void run(){
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				play_time_txt.setText(getShowTime(recodeTime) + "/"+ getShowTime((mediaPlayer.getCurrentPosition() * recodeTime)/ mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int) ((mediaPlayer.getCurrentPosition() * recodeTime)/ mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		} 
	}; 

	//命运
	private void setFateController(CollectionActivityBean bean,
			LinearLayout fate_layout) {
		// Only when SharepreferenceUtil.checkLogin passes does it open FateRaderActivity, with the
		// author ID as "smileid" and "single" as "from".
		fate_layout.setOnClickListener(new View.OnClickListener(){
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
	//礼物
	private void setGiftController(CollectionActivityBean bean,
			ImageView gift_image,int position) {
		// No login check here. It opens WelfareReSalute with the author's nickname, the author ID
		// and a fixed page address as "url".
		gift_image.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getDetail().getNickname());
				intent.putExtra("smileID", bean.getDetail().getCreatedBy());
				intent.putExtra("url", "http://www.welfare.example/kkbpage/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}
	//关注
	private void setFocusController(CollectionActivityBean bean,
			ImageView focus_persion_image,int position) {
		// Follows when isFavoriteMember is "0", sending the author ID. Otherwise it unfollows,
		// sending the stored value as the ID. No counter view is passed; the handler's arg2 == 0
		// branches, which handle follow replies, read only the icon.
		focus_persion_image.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getDetail().getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position,token,"0",bean.getDetail().getCreatedBy(),focus_persion_image,null);
					}else{
						getMemberFavoritesDelete(position,token,"0",bean.getDetail().getIsFavoriteMember(),focus_persion_image,null);
					}
				}
			}
		});
	}
	//设置多张图片
	private void setGridViewImg(final List<FileInfo> pictureUrl,int position,MyGridView content_img_gridview) {
		if(pictureUrl.size()==1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size()==2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter=new ImageGridAdapter(mContext,pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
			// This position is the tapped cell, which shadows the row position. The pager receives
			// the whole list plus that index, so the list must be Serializable at runtime for the
			// cast.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(mContext,ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", position);
				mContext.startActivity(intent);
			}
		});  
	}
	//设置Gif显示
	private void setGifResource(GifImageView content_gif_img,int position,CollectionActivityBean bean) {
		String path=bean.getDetail().getPictureUrl().get(0).getSourceFilePath();
		File file=HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path,position,content_gif_img,handler);
		if (file!=null){
			ViewGroup.LayoutParams layoutParam =content_gif_img.getLayoutParams();
			layoutParam.height=getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			// If decoding throws, gifFromFile stays null and setImageDrawable clears the view.
			try {
				gifFromFile = new GifDrawable(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}
	};
	//获取图片高度
	public int getImageViewHight(String filePath){
		int hight=PurePicture.getImgFileHight(filePath);
		int width=PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}
	//设置点击layout的监听事件
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img,LinearLayout smile_img_layout,LinearLayout smile_no_img_layout,LinearLayout comment_layout,LinearLayout collection_img_layout,LinearLayout share_img_img_layout,final TextView smile_number,final TextView smile_no_number,final ImageView collection_img,final TextView like_number,final TextView share_number,
			final CollectionActivityBean.CollectionActivityDetail bean,
			final int position) {
		//笑
		smile_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// A praise request is sent only when isPraise is exactly "0". Any other value,
					// including "1" or "2" after a prior praise, makes the tap do nothing.
					if(!bean.getIsPraise().equals("0")){
					}else{
						getJokePraise(position, "1",smile_number,smile_img);
					}
				}
			}
		});
		//不笑
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(!bean.getIsPraise().equals("0")){
					}else{
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		//评论
		comment_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the detail screen with the full bean and "form" set to "comment". The
				// frame click sends no such extra.
				Intent intent = new Intent(mContext,MyCollectionActivityDetial.class);
				CollectionActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form","comment");
				mContext.startActivity(intent);
			}
		});
		//收藏
		collection_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					// Adds the collection with the activity ID when isFavorite is "0". Otherwise
					// it removes it using the stored isFavorite value as the favorite ID. The
					// handler's non-zero arg2 branches then adjust like_number by one.
					if(bean.getIsFavorite().equals("0")){
						String jokeID = activityBeanList.get(position).getDetail().getActivityID();
						getMemberFavoritesAdd(position,token,"1",jokeID,collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position,token,"1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		//分享 
		share_img_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared media depends on type. Pictures share the first image source; videos
				// share the first thumbnail plus its source; voice shares the first sound source;
				// text shares an empty path. Every branch passes the participate ID, "2" and this
				// adapter, so success() can bump share_number.
				if(bean.getType().equals("1")){
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else if(bean.getType().equals("2")){//视频
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),bean.getVideoUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else if(bean.getType().equals("3")){//语音
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else{//纯文本
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), "",bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}
			}
		});
	}
	//设置FrameLayout点击监听事件
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,final CollectionActivityBean.CollectionActivityDetail bean,final int position) {
		//detail
		item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyCollectionActivityDetial.class);
				CollectionActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}
	//设置会员中心点击事件
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		// Opens the member page for the post's creator, passed as "smileid".
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	//获取设置底部控制器
	private void setBottomController(ImageView smile_img,ImageView smile_no_img,ImageView comment_img,ImageView collection_img,ImageView share_img,final CollectionActivityBean.CollectionActivityDetail bean,final int position,final TextView smile_number,final TextView smile_no_number,final TextView like_number,final TextView share_number) {
		//笑
		smile_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(!bean.getIsPraise().equals("0")){
					}else{
						getJokePraise(position, "1",smile_number,smile_img);
					}
				}
			}
		});
		//不笑
		smile_no_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(!bean.getIsPraise().equals("0")){
					}else{
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		//评论
		comment_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyCollectionActivityDetial.class);
				CollectionActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				intent.putExtra("form","comment");
				mContext.startActivity(intent);
			}
		});
		//收藏
		collection_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavorite().equals("0")){
						String jokeID = activityBeanList.get(position).getDetail().getActivityID();
						getMemberFavoritesAdd(position,token,"1",jokeID,collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position,token,"1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		//分享
		share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bean.getType().equals("1")){
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else if(bean.getType().equals("2")){//视频
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),bean.getVideoUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else if(bean.getType().equals("3")){//语音
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(),bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}else{//纯文本
					//分享
					ShareUtil.getShare(mContext, bean.getContent(), "",bean.getParticipateID(),"2",share_number,position,MyCollectionActivityAdapter.this);
				}
			}
		});
	}
	//添加关注或收藏
	public void getMemberFavoritesAdd(int position,String token,String sourceType,String jokeID,ImageView collection_img, TextView like_number){
		Object[] object = {collection_img, like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token,sourceType,jokeID,handler,object,position);
	}
	//取消关注或收藏
	public void getMemberFavoritesDelete(int position,String token,String sourceType,String favoriteID,ImageView collection_img, TextView like_number){
		Object[] object = {collection_img, like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext,token,sourceType,favoriteID,handler,object,position);
	}
	//点赞，不喜欢
	public void getJokePraise(final int position,final String praiseType,final TextView number,final ImageView smile_img){
		// Praise uses the participate ID, not the activity ID used for collecting. The handler's
		// ACTIVITY_PRAISE case expects msg.obj as [TextView, ImageView], msg.arg1 as this position
		// and "praiseType" in the data bundle.
		String jokeID = activityBeanList.get(position).getDetail().getParticipateID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext,token,jokeID,praiseType,position, number,smile_img,handler);
	};
	//视频设置
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img,RelativeLayout smile_video_frame,final ImageView video_play_img,final ProgressBar progressbar, final int position,final CollectionActivityBean.CollectionActivityDetail bean) {
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		// The controller is attached but never shown.
		mMediaCtrl = new MediaController(mContext,false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		//设置宽高
		int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth(); 
		ViewGroup.LayoutParams layoutParam2 =video_cut_img.getLayoutParams();
		layoutParam2.height=bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam2);
		ViewGroup.LayoutParams layoutParam3 =smile_video_frame.getLayoutParams();
		layoutParam3.height=bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParam3);
		ViewGroup.LayoutParams layoutParam =content_video.getLayoutParams();
		layoutParam.height=bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParam);
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(),video_cut_img,optionsImage,animateFirstListener);
		//监听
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
		video_play_img.setOnClickListener(new View.OnClickListener() {//播放视频
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// Rewinds a view that still holds a position from an earlier run before starting
				// again.
				if(content_video.getCurrentPosition()!=0){
					content_video.seekTo(0);
				}
				// Records this row as playing before start(), so a later bind of the same
				// VideoView for another position is recognised and stopped.
				currentIndex = position;
				playing_content_video=content_video;
				playing_cut_img=video_cut_img;
				playing_play_img=video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
			}
		});		
		// Every ACTION_UP on the video stops playback and brings back the play button and
		// thumbnail. Returning true consumes every touch, so the VideoView's own touch handling
		// never runs.
		content_video.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					isPlaying = false;
					currentIndex =-1;
					break;
				}
				return true;
			}
		});
		// Completion rewinds to 0 instead of releasing, so the thumbnail covers the first frame
		// and a new tap starts from the beginning.
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//监听视频播放完毕
			public void onCompletion(MediaPlayer arg0) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex =-1;
			}
		});
		// The thumbnail and spinner are hidden only once the source is prepared, so the row never
		// shows a blank video surface while loading.
		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		// While no video is playing, the thumbnail covers the video, and tapping it opens the
		// detail screen.
		video_cut_img.setOnClickListener(new View.OnClickListener() {//进入详情
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyCollectionActivityDetial.class);
				CollectionActivityBean bean = activityBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Created with the no-argument constructor, it runs on the looper of the thread that built the
	 * adapter. Every network reply therefore touches views on that thread. msg.arg1 is always a
	 * list position, and for favorites msg.arg2 == 0 marks a follow reply while other values mark
	 * a collection reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				//取消关注或喜欢的结果
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					// Follow removal: on success the icon goes plain and isFavoriteMember is reset
					// to "0", so the next tap follows again.
					if(msg.arg2 == 0){
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						// The reply bean is cast and read before the null check below; success
						// must be the text "true".
						if(bean.success.equals("true")){
							ImageView focus_persion_image = (ImageView)((Object[]) msg.obj)[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							activityBeanList.get(msg.arg1).getDetail().setIsFavoriteMember("0");
							T.showShort(mContext,"取消关注成功");
						}else{
							if(bean!=null){
								T.showShort(mContext,bean.getErrorMessage());
							}
						}
					}else{
						BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
						if(bean.success.equals("true")){
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView)object[0];
							TextView like_number = (TextView)object[1];
							// The collection count is decremented as integer text, so "5" becomes
							// "4". It is then shown and isFavorite is reset to "0".
							activityBeanList.get(msg.arg1).getDetail().setFavoriteCount((Integer.parseInt(activityBeanList.get(msg.arg1).getDetail().getFavoriteCount())-1)+"");
							like_number.setText(activityBeanList.get(msg.arg1).getDetail().getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							activityBeanList.get(msg.arg1).getDetail().setIsFavorite("0");
							T.showShort(mContext,"取消喜欢成功");
						}else{
							if(bean!=null){
								T.showShort(mContext,bean.getErrorMessage());
							}
						}
					}	
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				//添加关注或喜欢的结果
				Bundle bundle = msg.getData();
				if (bundle != null) {
					if(msg.arg2 == 0){
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if(bean.success.equals("true")){
							Object[] object = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView)object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							// The returned data is stored as isFavoriteMember. The next tap sends
							// that value as the ID to unfollow.
							activityBeanList.get(msg.arg1).getDetail().setIsFavoriteMember(bean.getData());
							T.showShort(mContext,"添加关注成功");
						}else{
							if(bean!=null){
								T.showShort(mContext,bean.getErrorMessage());
							}
						}
					}else{
						BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
						if(bean.success.equals("true")){
							Object[] object = (Object[]) msg.obj;
							ImageView collection_img = (ImageView)object[0];
							TextView like_number = (TextView)object[1];
							// The count is incremented, so "4" becomes "5". The returned data
							// becomes isFavorite, to be sent back when the collection is removed.
							activityBeanList.get(msg.arg1).getDetail().setFavoriteCount((Integer.parseInt(activityBeanList.get(msg.arg1).getDetail().getFavoriteCount())+1)+"");
							like_number.setText(activityBeanList.get(msg.arg1).getDetail().getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							activityBeanList.get(msg.arg1).getDetail().setIsFavorite(bean.getData());
							T.showShort(mContext,"添加喜欢成功");
						}else{
							if(bean!=null){
								T.showShort(mContext,bean.getErrorMessage());
							}
						}
					}
				}
				break;
			// praiseType from the bundle picks the counter. "1" increments goodCount and sets
			// isPraise to "1"; "2" does the same for badCount. Any other type changes nothing.
			// Because isPraise is no longer "0", the praise listeners ignore further taps on this
			// row.
			case HttpUtilNew.ACTIVITY_PRAISE:
				//点赞结果
				Bundle bundle_joke_praise = msg.getData();
				if(bundle_joke_praise!=null ){
					BaseBean basebean = (BaseBean)bundle_joke_praise.getSerializable("bean");
					String praiseType =bundle_joke_praise.getString("praiseType");
					if(basebean.success.equals("true")){
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView)object_praise[1];
						final int position=msg.arg1;
						CollectionActivityBean.CollectionActivityDetail bean =activityBeanList.get(position).getDetail();
						if(praiseType.equals("1")){
							bean.setGoodCount((Integer.parseInt(bean.getGoodCount())+1)+"");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
							
						}else if(praiseType.equals("2")){
							bean.setBadCount((Integer.parseInt(bean.getBadCount())+1)+"");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					}else{
						T.showShort(mContext, basebean.getErrorMessage());
					} 
				}
				break;
			// msg.obj must hold a GifImageView and a File in that order. A decode failure leaves
			// the view cleared.
			case HttpUtilNew.GIF_FILE:
				//设置Gif
				Object[] object_gif = (Object[]) msg.obj;
				GifImageView gif_img =(GifImageView) object_gif[0];
				File file=(File)object_gif[1];
				GifDrawable gifFromFile = null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};


	@Override
	public void success(String id,TextView share_number,int position) {
		// The share count must hold integer text. The TextView passed in is the row's share count.
		activityBeanList.get(position).getDetail().setShareCount((Integer.parseInt(activityBeanList.get(position).getDetail().getShareCount())+1)+"");
		share_number.setText(activityBeanList.get(position).getDetail().getShareCount());
	}
	@Override
	public void getBack(int status,int position) {
		activityBeanList.get(position).setmState(status);
	}
	/**
	 * Fades an image in for 500 ms only the first time its URI finishes loading. The static
	 * synchronized list is shared by every adapter instance and thread, and entries are never
	 * removed, so each URI fades once per process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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
	 * Caches each row's child views in the convertView tag, so recycled rows skip findViewById.
	 * Fields are filled only when a row is first inflated.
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
		ImageView collection_img;
		ImageView share_img;
		MyGridView content_img_gridview;
		VideoView content_video;
		RelativeLayout smile_video_frame;
		ImageView video_cut_img;
		ImageView video_play_img;
		ProgressBar progressbar;
		FrameLayout item_smile_list_framelayout;
		LinearLayout smile_img_layout;
		LinearLayout smile_no_img_layout;
		LinearLayout comment_layout;
		LinearLayout collection_img_layout;
		LinearLayout share_img_img_layout;
		ImageView watermark_img;
		ImageView watermark_video;
		RelativeLayout smile_text_frame;
		TextView viewCount_number;
		ImageView focus_persion_image;
		ImageView gift_image;
		TextView rank_lv;
		ImageView gender_img;
		LinearLayout gender_layout;
		LinearLayout fate_layout;
		//语音
		RelativeLayout smile_voice_frame;
		ImageView voice_photo_bg;//语音界面
		TextView time_txt;//显示的计时器
		Button playing_but;
	}
}
