/*
 * Drives a detail list whose row 0 shows one posted item (the ReleaseJokeBean) with its author
 * header, media panel and action bar, and whose later rows each show one CommentBean. getView
 * inflates a fresh layout for every row and wires click listeners that send requests through
 * HttpUtilNew with the shared handler. The handler's replies update both the bean and the views
 * that were packed into msg.obj. Voice clips play through one MediaPlayer field shared by all
 * rows, with updateThread refreshing the time label every 200 ms while playing. Videos play in the
 * header's VideoView, and currentIndex, isPlaying and the playing_* fields let outside code stop
 * them.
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
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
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
 * Implements ShareSuccessCallBack so that ShareUtil.getShare can be handed this adapter and call
 * success after a share, which bumps the share count.
 */
public class ReleaseLoveDetailAdapter extends BaseAdapter implements ShareSuccessCallBack{

	private Context mContext;
	/**
	 * Comments shown below the header; list row i (i ≥ 1) displays list.get(i - 1).
	 */
	private List<CommentBean> list;
	private DisplayImageOptions options;      //设置图片显示相关参数
	/**
	 * One listener instance serves every image load here; its record of already-shown URIs is
	 * static, so it is shared with every other adapter instance.
	 */
	private ImageLoadingListener animateFirstListener=new AnimateFirstDisplayListener();
	private VideoView mVideoView;
	/**
	 * Rebuilt on each setVideoViewController call, so it holds the controller of the last header
	 * built.
	 */
	private MediaController mMediaCtrl;
	/**
	 * The comment input box; getView requests focus on it for every row so typing goes there
	 * rather than to the video.
	 */
	private EditText editText;
	private ReleaseJokeBean bean;
	
	private boolean isPaused=false;
	/**
	 * True from the video's onPrepared until completion or a touch-up on the video; readable from
	 * outside through isPlaying().
	 */
	private boolean isPlaying=false;
	/**
	 * Position of the row whose video was last started; -1 means no video is playing. Set on the
	 * play tap and reset on completion or touch-up.
	 */
	private int currentIndex=-1;
	/**
	 * These three point at the views of the row currently playing video, so outside code can stop
	 * it and put the thumbnail and play icon back.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	private AudioRecorder audioRecorder;
	/**
	 * Position of the voice row last tapped, -1 before any tap. A tap on the same position toggles
	 * the current player; a tap on another position releases it and starts a new one.
	 */
	private int playPositionForVoice=-1;
	/**
	 * True from a clip's onPrepared until its completion. Being static, it is shared by every
	 * instance of this adapter, not just this one.
	 */
	private static boolean playState=false;
	/**
	 * Keeps the header bean, the comments and the input box, builds the image options used for all
	 * avatars and thumbnails, and initialises the praise database. The same placeholder covers
	 * loading, empty URI and failure, and RGB_565 stores 2 bytes per pixel instead of the 4 of
	 * ARGB_8888.
	 */
	public ReleaseLoveDetailAdapter(Context mContext,ReleaseJokeBean bean,List<CommentBean> list,EditText editText){
		this.mContext=mContext;
		this.bean=bean;
		this.list=list;
		this.editText=editText;
		 options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)      //设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.icon_default_img)  //设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.icon_default_img)       //设置图片加载/解码过程中错误时候显示的图片
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
		.considerExifParams(true)                   //是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build();                                   //构建完成
		
	    JokePraiseDao.init(mContext);      //初始化点赞评论数据库
	}

	@Override
	public int getCount() {
		// One extra row for the header, so an empty comment list still yields a count of 1.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a bean; callers that need row data must index list with
		// position - 1.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Position 0 is always the header. convertView is never reused: each call inflates a new
		// layout, so listeners and view state are rebuilt from the bean every time.
		if (position == 0) {
			convertView = LinearLayout.inflate(mContext,R.layout.item_smile_detail_list, null);
			ImageView member_icon_img=(ImageView) convertView.findViewById(R.id.member_icon_img);
			TextView member_nickname=(TextView) convertView.findViewById(R.id.member_nickname);
			TextView member_release_time=(TextView) convertView.findViewById(R.id.member_release_time);
			TextView member_content_word=(TextView) convertView.findViewById(R.id.member_content_word);
			TextView smile_number=(TextView) convertView.findViewById(R.id.smile_number);
			TextView smile_no_number=(TextView) convertView.findViewById(R.id.smile_no_number);
			ImageView smile_img=(ImageView) convertView.findViewById(R.id.smile_img);
			ImageView smile_no_img=(ImageView) convertView.findViewById(R.id.smile_no_img);
			ImageView collection_img=(ImageView) convertView.findViewById(R.id.collection_img);
			ImageView share_img=(ImageView) convertView.findViewById(R.id.share_img);
			MyGridView content_img_gridview=(MyGridView) convertView.findViewById(R.id.content_img_gridview);
			VideoView content_video=(VideoView) convertView.findViewById(R.id.content_video);
			RelativeLayout smile_video_frame=(RelativeLayout) convertView.findViewById(R.id.smile_video_frame);  //视频播放的帧布局
			ImageView video_cut_img=(ImageView) convertView.findViewById(R.id.video_cut_img);  //视频缩略图
			ImageView video_play_img=(ImageView) convertView.findViewById(R.id.video_play_img); //视频播放按钮
			ProgressBar progressbar=(ProgressBar) convertView.findViewById(R.id.progressbar);
			TextView like_number=(TextView) convertView.findViewById(R.id.like_number);
			TextView share_number=(TextView) convertView.findViewById(R.id.share_number);
			TextView rank_lv=(TextView) convertView.findViewById(R.id.rank_lv);
			LinearLayout smile_img_layout=(LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout=(LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			LinearLayout comment_layout=(LinearLayout) convertView.findViewById(R.id.comment_layout);
			LinearLayout collection_img_layout=(LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout=(LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			ImageView watermark_img=(ImageView) convertView.findViewById(R.id.watermark_img);
			ImageView watermark_video=(ImageView) convertView.findViewById(R.id.watermark_video);
			LinearLayout member_release_time_layout=(LinearLayout) convertView.findViewById(R.id.member_release_time_layout);
			TextView viewCount_number=(TextView) convertView.findViewById(R.id.viewCount_number);
			ImageView focus_persion_image=(ImageView) convertView.findViewById(R.id.focus_persion_image);
			TextView comment_number=(TextView) convertView.findViewById(R.id.comment_number);
			LinearLayout fate_layout=(LinearLayout) convertView.findViewById(R.id.fate_layout);
			ImageView gift_image=(ImageView) convertView.findViewById(R.id.gift_image);
			ImageView gender_img=(ImageView) convertView.findViewById(R.id.gender_img);
			LinearLayout gender_layout=(LinearLayout) convertView.findViewById(R.id.gender_layout);
			
			RelativeLayout smile_voice_frame=(RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);  //语音播放的帧布局
			ImageView voice_photo_bg=(ImageView) convertView.findViewById(R.id.voice_photo_bg); //语音界面背景
			TextView time_txt=(TextView) convertView.findViewById(R.id.time_txt);   //语音时长显示
			Button playing_but=(Button) convertView.findViewById(R.id.playing_but);  //语音播放按钮
			// With a null bean the header keeps the layout's defaults and gets no listeners.
			if(bean!=null){
				member_nickname.setText(bean.getNickname());
				 //显示图片
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, options, animateFirstListener);
				// getArea() must not be null because equals is called on it; an empty area hides
				// the whole row that holds it.
				if (!bean.getArea().equals("")) {
					member_release_time_layout.setVisibility(View.VISIBLE);
				} else {
					member_release_time_layout.setVisibility(View.GONE);
				}
				member_release_time.setText(bean.getArea());
				// Only hides the text when the content is empty; the view is freshly inflated, so
				// the else branch has no earlier GONE to undo.
				if(bean.getContent().equals("")){
					member_content_word.setVisibility(View.GONE);
				}else{
					member_content_word.setText(bean.getContent());
				}
				//判断红心
				if(bean.getIsLove().equals("1")){
					smile_img.setImageResource(R.drawable.love_press);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);  //恢复熊脸
				}else if(bean.getIsLove().equals("2")){
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}else{
					smile_img.setImageResource(R.drawable.love_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
				//判断收藏
				if(bean.getIsFavorite().equals("2")){
					collection_img.setImageResource(R.drawable.collection_pre);
				}else{
					collection_img.setImageResource(R.drawable.collection_nor);
				}
				//判断粉丝关注
				if(bean.getIsFavoriteMember().equals("0")){
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				}else{
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}
				//判断性别
				if(bean.getGender().equals("0")){
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else if(bean.getGender().equals("1")){
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else{
					gender_layout.setVisibility(View.GONE);
				}
				// Counts are strings straight from the bean; the handler and success later parse
				// and rewrite them.
				smile_number.setText(bean.getLoveCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				//等级
				rank_lv.setText("Lv." + bean.getRankID());   
				// The rank label's background colour is looked up from SystemConfiguration by rank
				// ID.
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext)); 
				viewCount_number.setText(bean.getViewCount());    //访问数
				comment_number.setText(bean.getCommentsCount());
				// JokeType picks the media panel: "1" image grid, "2" video frame, "3" voice
				// frame, anything else shows none.
				if(bean.getJokeType().equals("1")){  //图片
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(),position,content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				}else if(bean.getJokeType().equals("2")){  //视频
					// Focus goes to the comment box first for video posts.
					editText.requestFocus();
					editText.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					setVideoViewController(content_video,video_cut_img,smile_video_frame,video_play_img,progressbar,position,bean);  //视频播放控制
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					//设置焦点
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				}else if(bean.getJokeType().equals("3")){  //语音
					// The same time_txt is passed for both label parameters, so the duration and
					// the live progress text share one view.
					setVoiceController(bean,voice_photo_bg,time_txt,time_txt,playing_but,position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				}
				else{
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
				}
				//头像点击跳转
				setIconImgClick(member_icon_img,bean.getCreatedBy());
				//底部操作栏
				setBottomController(smile_img,smile_no_img,collection_img,share_img,bean,position,smile_number,smile_no_number,like_number,share_number);
				// Both bottom-bar methods bind the same actions, one to the icons and one to their
				// wrapping layouts, so a tap on either area runs the same logic.
				setBottomControllerLayout(smile_img,smile_no_img,smile_img_layout,smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout,smile_number,smile_no_number,collection_img,like_number,share_number,bean,position);
				setFocusController(bean,focus_persion_image,position);
				setFateController(bean,fate_layout);
				setGiftController(bean,gift_image,position);
			}
			
		} else {
			// Comment rows read list at position - 1 because row 0 is taken by the header.
			convertView = LinearLayout.inflate(mContext,
					R.layout.item_comment_list, null);
			ImageView comment_member_icon_img=(ImageView) convertView.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname=(TextView) convertView.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content=(TextView) convertView.findViewById(R.id.comment_member_content);
			comment_member_content.setText(list.get(position-1).getContent());
			//显示图片
			ImageLoader.getInstance().displayImage(list.get(position-1).getSmallPhotoUrl(), comment_member_icon_img, options, animateFirstListener);
			comment_member_nickname.setText(list.get(position-1).getNickname());
			// A comment avatar opens the commenter's profile, keyed by the comment's getSmileID.
			setIconImgClick(comment_member_icon_img,list.get(position-1).getSmileID());
		}
		// Runs for every row built, so scrolling keeps focus in the comment box.
		editText.requestFocus();     //获取焦点
		return convertView;
	}
	
	/*** 添加关注 ***/
	private void setFocusController(final ReleaseJokeBean bean,final ImageView focus_persion_image,final int position) {
		// Works only after checkLogin passes. sourceType "0" marks a member follow, and
		// like_number is null because follow has no counter. The handler's follow branches read
		// only object[0].
		focus_persion_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
				    /*IsFavoriteMember为0时添加关注，否则其值为关注ID，用于取消关注*/
					if(bean.getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image,null);
					}else{
						getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image,null);
					}
				}
			}
		});
	}
	
	/*** 添加收藏(喜欢) sourceType收藏类型 0会员 1搞笑段子 ***/
	@SuppressWarnings("unused")
	public void getMemberFavoritesAdd(int position,String token,String sourceType,String jokeID,ImageView collection_img,TextView like_number){
		// The handler reads these views back by index, [0] as the icon and [1] as the count text,
		// so the order must match its casts.
		Object[] object={collection_img,like_number};      //传递过去的对象
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler,object,position);
	}
	/*** 取消收藏(喜欢) ***/
	@SuppressWarnings("unused")
	public void getMemberFavoritesDelete(int position,String token,String sourceType,String favoriteID,ImageView collection_img,TextView like_number){
		// favoriteID is the ID the add reply stored in the bean (IsFavorite or IsFavoriteMember),
		// not the joke or member ID.
		Object[] object={collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler,object,position);
	}
	
	/*** 缘分 ***/
	private void setFateController(final ReleaseJokeBean bean,
			LinearLayout fate_layout) {
		// Requires login; opens the fate screen for the creator, with "from" set to "single".
		fate_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					Intent intent = new Intent(mContext, FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
				    intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
				
			}
		});
		
	}
	
	/*** 回馈 ***/
	private void setGiftController(final ReleaseJokeBean bean,
			ImageView gift_image, final int position) {
		// Opens the welfare page for the creator with the creator's nickname and ID plus a fixed
		// page address.
		gift_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WelfareReSalute.class);
			    intent.putExtra("nickName", bean.getNickname());
			    intent.putExtra("smileID", bean.getCreatedBy());
			    intent.putExtra("url", "https://www.app.example/page/welfare/#/goodsList/virtual/100");
			    mContext.startActivity(intent);
				
			}
		});
		
	}
	
	/*** 语音播放处理方法 ***/
	private void setVoiceController(final ReleaseJokeBean bean,
			ImageView voice_photo_bg,TextView time_txt,final TextView timeLabel,final Button playing_but,final int position) {
		// Uses the first video entry if a video list exists, otherwise the first sound entry; the
		// chosen list must hold at least one item, since get(0) is called on it.
		FileInfo fileInfo = null;
		if(bean.getVideoUrl()!=null){
			fileInfo=bean.getVideoUrl().get(0);
		}else{
			fileInfo=bean.getSoundUrl().get(0);
		}
		//显示图片
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, options, animateFirstListener);
		//设置语音时长
		if(fileInfo.getDuration()!=null){
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		final FileInfo info=fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same row tapped again: if playState is false (not yet prepared, or finished) the
				// old player is released and a new one started; otherwise the tap toggles pause
				// and resume.
				if(playPositionForVoice==position){    //再次点击同一条语音
					// Points the shared label and button fields at this row, so updateThread and
					// later taps on other rows write to it.
					play_time_txt=time_txt;
					play_playing_but=playing_but;
					if(!playState){
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					}else{
						if(mediaPlayer.isPlaying()){   //暂停播放
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else{                     //  继续播放
							// updateThread stops reposting itself once the player is paused, so
							// resuming has to post it again.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else{
					// 此处需要先释放之前的播放器
					if(mediaPlayer!=null){
						// play_time_txt is always assigned before any playVoice call, so it is set
						// whenever mediaPlayer is. The previous row's label goes back to its total
						// duration (recodeTime still holds that clip's length) and its button to
						// the play icon before the old player is released.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt=time_txt;
					play_playing_but=playing_but;
					// The new clip starts as not playing until its own onPrepared sets playState.
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Recorded after either branch, so the next tap on this row takes the toggle path.
				playPositionForVoice=position;  //记录当前播放的位置
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// Replaces the shared player field; releasing the previous player is left to the caller.
		mediaPlayer=new MediaPlayer();
		try {
			String url=info.getSourceFilePath();
			// setDataSource can throw for a bad path; the catch below reports it and the player is
			// left unprepared.
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Integer division drops the milliseconds, e.g. 75400 ms → 75 s, stored as
					// 75.0.
					recodeTime = mp.getDuration()/1000; //秒
					mp.start();
					playState=true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);  //更新播放时间
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false makes MediaPlayer also call the completion listener, which
					// changes the UI only if playState was already true.
					return false;
				}
			});
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The guard means only a clip that actually reached onPrepared resets its
					// button and label.
					if(playState){
						playState=false;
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

	

	/*** 将秒数格式化为 分:秒 ***/
	protected String getShowTime(float totalSeconds){
		// Splits seconds into minutes and seconds, padding the seconds to two digits: 75.4 →
		// "1:15", 65 → "1:05", 0 → "0:00".
		String text="";
		int min=(int)(totalSeconds/60);
		int seconds=(int)(totalSeconds%60);
		
		if (seconds < 10) {
			text = min + ":" + "0" + seconds;
		} else {
			text = min + ":" + seconds;
		}
		return text;
	}


	//语音播放参数
	private static float recodeTime=0.0f;       //语音时长(秒)
	/**
	 * A single player shared by all voice rows, so only one clip plays at a time.
	 */
	private MediaPlayer mediaPlayer;      //创建多媒体播放对象
	/**
	 * Label and button of the row now bound to the player.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	/**
	 * While playing, writes "total/elapsed" and reposts itself every 200 ms. Elapsed seconds =
	 * currentPosition ms × recodeTime / duration ms; e.g. 30000 × 75 / 75400 ≈ 29.8 → "1:15/0:29".
	 * Once the player is paused or done it stops reposting.
	 */
	Runnable updateThread = new Runnable(){
		public void run(){
			// Null before the first voice tap, so an early post is a no-op.
			if(mediaPlayer==null){
				return;
			}
			if(mediaPlayer.isPlaying()==true){
				play_time_txt.setText(getShowTime(recodeTime)+"/"+getShowTime(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int)(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		}
	};

	/**
	 * Column count follows the picture count: one image gives 1 column, two give 2, and anything
	 * else (three or more, or none) gives 3.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,final int position,
			MyGridView content_img_gridview) {
		if(pictureUrl.size()==1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size()==2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);  //设置gridview的参数
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter=new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {

			// The inner position parameter shadows the row position, so the pager receives the
			// index of the tapped image. The list is cast to Serializable to fit in the extra.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(mContext,ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid",bean.getJokeID());
				mContext.startActivity(intent);
			}
		});
	}
	
	    /**
	     * No-argument Handler, bound to the Looper of the thread that builds the adapter; every
	     * HttpUtilNew request in this adapter reports back here.
	     */
	    @SuppressLint("HandlerLeak")
		private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 switch (msg.what) {
			/*点赞  喜欢与不喜欢****/	
			case HttpUtilNew.JOKE_PRAISE:
				Bundle bundle_joke_praise=msg.getData();
				if(bundle_joke_praise!=null){
					BaseBean basebean=(BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType=bundle_joke_praise.getString("praiseType");
					  if(basebean.success.equals("true")){   //返回成功之后
						  Object[] object_praise=(Object[]) msg.obj;
						  TextView number=(TextView) object_praise[0];
						  ImageView smile_img=(ImageView) object_praise[1];
						  if(praiseType.equals("1")){       //喜欢    传过来的值 ：praiseType 1-喜欢 2-不喜欢
							  //更新实体类
							  bean.setLoveCount(String.valueOf(Integer.parseInt(bean.getLoveCount())+1));
							  bean.setIsLove("1");
							  number.setText(bean.getLoveCount());              //设置点赞数
							  smile_img.setImageResource(R.drawable.love_press);  //设置红心
						  }else if(praiseType.equals("2")){        //不喜欢
							  bean.setBadCount(String.valueOf(Integer.parseInt(bean.getBadCount())+1));
							  bean.setIsPraise("2");
							  number.setText(bean.getBadCount());               //设置不点赞数
							  smile_img.setImageResource(R.drawable.smile_no_pre);  //设置熊脸
						  }
						  
					  }else{
						  T.showShort(mContext, basebean.getErrorMessage());
					  }
				}
				break;
			//添加收藏（喜欢）
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle=msg.getData();
				if(bundle!=null){
					// arg2 0 is a member follow: the returned data is stored as the follow ID, so
					// the next tap on the follow icon takes the delete path.
					if(msg.arg2 == 0){  //arg2为0时为关注会员
						BaseDataBean base_bean=(BaseDataBean) bundle.getSerializable("bean");
					    if(base_bean.success.equals("true")){
							Object[] object=(Object[]) msg.obj;
							ImageView focus_persion_image=(ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							bean.setIsFavoriteMember(base_bean.getData());
							T.showShort(mContext, "添加关注成功");
						}else{
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());   //根据添加是否成功显示状态
							}
						}
					}else{
						// Otherwise a joke favorite: the count goes up by one and the returned ID
						// is kept for a later delete.
						BaseDataBean base_bean=(BaseDataBean) bundle.getSerializable("bean");
						if(base_bean.success.equals("true")){
							Object[] object=(Object[]) msg.obj;
							ImageView collection_img=(ImageView) object[0];
							TextView like_number=(TextView) object[1];
							bean.setFavoriteCount(String.valueOf(Integer.parseInt(bean.getFavoriteCount())+1));
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							bean.setIsFavorite(base_bean.getData());   //把收藏ID保存起来备删除用
							T.showShort(mContext, "添加喜欢成功");
						}else{
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
							}
						}
					}
				}
				break;
			//删除我的喜欢(收藏)      通过ID删除
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del=msg.getData();
				if(bundle_del!=null){
					// Resetting IsFavoriteMember to "0" makes the next tap add the follow again.
					if(msg.arg2 == 0){  //arg2为0时为取消关注会员
						BaseBean base_bean=(BaseBean) bundle_del.getSerializable("bean");
					    if(base_bean.success.equals("true")){
							Object[] object=(Object[]) msg.obj;
							ImageView focus_persion_image=(ImageView) object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							bean.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						 }else{
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());   //根据取消是否成功显示状态
							}
						}
					}else{
						BaseBean base_bean=(BaseBean) bundle_del.getSerializable("bean");
					    if(base_bean.success.equals("true")){
							Object[] object=(Object[]) msg.obj;
							ImageView collection_img=(ImageView) object[0];
							TextView like_number=(TextView) object[1];
							// Count down by one; IsFavorite "0" makes the next tap add again.
							bean.setFavoriteCount(String.valueOf(Integer.parseInt(bean.getFavoriteCount())-1));
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						}else{
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
							}
						}
					}
				}
				break;
			/*获取图片文件**/
			case HttpUtilNew.GIF_FILE:
				Object[] object=(Object[]) msg.obj;
				GifImageView gif_img=(GifImageView) object[0];
				File file=(File) object[1];
				GifDrawable gifFromFile=null;
				try {
					gifFromFile = new GifDrawable(file);
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				gif_img.setImageDrawable(gifFromFile);
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};
	
	/*** 获得ImageView的高度 ***/
	public int getImageViewHight(String filePath) {
		// Reads the image file's pixel width and height and lets PurePicture turn them into a view
		// height for this context.
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}
	
	
	/**
	 * getFileByByte is handed the handler. When it returns a file, the view's height is sized from
	 * the image and the GIF is shown at once. When it returns null nothing is set here; the
	 * handler's GIF_FILE case sets a drawable from a file delivered by message.
	 */
	private void setGifResource(GifImageView content_gif_img,final int position,final ReleaseJokeBean bean) {
		//加载GIF图片
		String path= bean.getPictureUrl().get(0).getSourceFilePath();
		File file=HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
		if(file!=null){
			//根据gif图片的大小设定imageview布局的高度
			  ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();     
			  // Height is applied before the drawable so the view is laid out at the image's
			  // proportions.
			  layoutParam.height = getImageViewHight(file.getPath()); 
			  content_gif_img.setLayoutParams(layoutParam); 
			  
			  GifDrawable gifFromFile=null;
	  		    try {
			        gifFromFile = new GifDrawable(file);
			    } catch (IOException ex) {
			         ex.printStackTrace();
			    }
	            content_gif_img.setImageDrawable(gifFromFile);
		}
	}
	
	
	
	/*** 设置底部操作栏点击事件绑定 ***/
	private void setBottomControllerLayout(ImageView smile_img, ImageView smile_no_img,  LinearLayout smile_img_layout, LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout, LinearLayout share_img_img_layout,final TextView smile_number,final TextView smile_no_number,final ImageView collection_img,final TextView like_number,final TextView share_number,final ReleaseJokeBean bean,final int position) {
		
		// Every action needs status "1"; otherwise only the message is shown. Love is sent only
		// while IsLove is "0", so a lit heart or bear face ignores the tap.
		smile_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		if(SharepreferenceUtil.checkLogin(mContext)){
						if(bean.getIsLove().equals("0")){
							getJokePraise(position, "1", smile_number, smile_img);      //点攒接口
						}
					}
				}
			}
		});
		// The bear face is sent only while IsPraise is "0".
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		if(SharepreferenceUtil.checkLogin(mContext)){
						if(bean.getIsPraise().equals("0")){
							getJokePraise(position, "2", smile_no_number, smile_no_img);      //点攒接口
						}
					}
				}
			}
		});
		// IsFavorite "0" adds with the joke ID; any other value is the stored favorite ID and is
		// deleted.
		collection_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		if(SharepreferenceUtil.checkLogin(mContext)){
						String token=SharepreferenceUtil.getUserAccessToken(mContext);
						if(bean.getIsFavorite().equals("0")){
							String jokeID= bean.getJokeID();
							getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
						}else{
							getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
						}
					}
				}
			}
		});
		// The share media depends on JokeType: the first picture, the video's thumbnail plus its
		// path, the first sound, or an empty string. Passing this adapter lets ShareUtil call
		// success.
		share_img_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		/*分享*/
					if(bean.getJokeType().equals("1")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else if(bean.getJokeType().equals("2")){
					    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else if(bean.getJokeType().equals("3")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else{
						ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}
		    	}
				
			}
		});
	}
	
	
	/**
	 * Needs no login; opens the profile for the given ID.
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg) {
				Intent intent=new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
		
	}
	 

	/*** 底部操作栏处理 ***/
	private void setBottomController(final ImageView smile_img,final ImageView smile_no_img,final ImageView collection_img,final ImageView share_img,final ReleaseJokeBean bean,final int position,final TextView smile_number,final TextView smile_no_number,final TextView like_number,final TextView share_number) {
		// Mirrors setBottomControllerLayout on the icons themselves; a change to either method's
		// rules needs the same change in the other.
		smile_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
					if(SharepreferenceUtil.checkLogin(mContext)){
						//判断之前是否已经点过攒
						if(bean.getIsLove().equals("0")){
							getJokePraise(position, "1", smile_number, smile_img);
						}
					}
		    	}
			}
		});
		smile_no_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		if(SharepreferenceUtil.checkLogin(mContext)){
						//判断是否点过赞
						if(bean.getIsPraise().equals("0")){
							getJokePraise(position, "2", smile_no_number, smile_no_img);
						}
					}
		    	}
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		if(SharepreferenceUtil.checkLogin(mContext)){
						String token=SharepreferenceUtil.getUserAccessToken(mContext);
						/*判断是添加收藏还是删除已收藏的*/
						if(bean.getIsFavorite().equals("0")){
							String jokeID= bean.getJokeID();
							getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
						}else{
							getMemberFavoritesDelete(position, token, "1", bean.getIsFavorite(), collection_img, like_number);
						}
					}
		    	}
				
			}
		});
		share_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
		    	}else{
		    		/*分享*/
					if(bean.getJokeType().equals("1")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else if(bean.getJokeType().equals("2")){
					    ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(),bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else if(bean.getJokeType().equals("3")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}else{
						ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(),"0",share_number,position,ReleaseLoveDetailAdapter.this);
					}
		    	}
			}
		});
	}
	

	/**
	 * Always sends the header bean's joke ID. The count view and icon travel with the request and
	 * come back in msg.obj to the JOKE_PRAISE case.
	 */
	public void getJokePraise(int position,String praiseType,TextView number,ImageView smile_img) {       //点赞
		String jokeID=bean.getJokeID();
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
	}
	
	private void setVideoViewController(final VideoView content_video,final ImageView video_cut_img,RelativeLayout smile_video_frame,final ImageView video_play_img,final ProgressBar progressbar,final int position,final ReleaseJokeBean bean) {
		//加载视频
		MediaController mediaco= new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		/** 初始化视频控制器 */
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		/** 设置视频控制器 */
		content_video.setMediaController(mMediaCtrl);
		/** 设置焦点 */
		content_video.requestFocus();
		
		//设置高宽
		int width=((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		// The width above comes from casting mContext to Activity, so the adapter must be built
		// with an Activity context. Thumbnail, frame and video all get the same height from
		// getHeight(width) so they line up.
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();     
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);  //获得高度
		video_cut_img.setLayoutParams(layoutParam); 
		
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();     
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);  //获得高度
		smile_video_frame.setLayoutParams(layoutParamFrame); 
		
		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();     
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);  //获得高度
		content_video.setLayoutParams(layoutParamVideo); 
		//显示图片
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, options, animateFirstListener);
		// Each tap sets the source again, shows the spinner, rewinds if needed and records this
		// row as the playing one. The thumbnail stays visible until onPrepared hides it.
		video_play_img.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if(content_video.getCurrentPosition()!=0){
					content_video.seekTo(0);
				}
				currentIndex=position;
				playing_content_video=content_video;
				playing_cut_img=video_cut_img;
				playing_play_img=video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
			}
		});
		// Any touch-up stops playback outright (no pause) and resets the row. Returning true
		// consumes every touch on the video.
		content_video.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_UP:
						content_video.stopPlayback();
						video_play_img.setVisibility(View.VISIBLE);
						video_cut_img.setVisibility(View.VISIBLE);
						isPlaying=false;
						currentIndex=-1;
						break;
				}
				return true;
			}
		});
		// Rewinds to 0:00 and restores thumbnail and play icon so the next tap starts over.
		content_video.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);       //播放结束   调整到0:00位置
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying=false;
				currentIndex=-1;
			}
		});
		// isPlaying turns true only here, after preparation, not at the moment of the tap.
		content_video.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying=true;
			}
		});
	}

    /**
     * currentIndex is -1 whenever no video is playing.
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
	 * The video, thumbnail and play icon returned by these getters are from the row last started.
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
	 * Fades an image in over 500 ms only the first time its URI finishes loading in the process.
	 * The static synchronized list gains each new URI and is never cleared here.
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
	 * Called by ShareUtil after a share; parses the bean's share count, adds one and shows it.
	 * Only the bean and share_number are used.
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		bean.setShareCount(String.valueOf(Integer.parseInt(bean.getShareCount()) + 1));
		share_number.setText(bean.getShareCount());
	}

	
}
