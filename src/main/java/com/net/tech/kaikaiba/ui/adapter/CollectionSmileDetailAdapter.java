/*
 * Feeds a list whose first row shows one collected joke in full and whose later rows show its
 * comments, one comment per row. The header row shows author, text and counters, plus an image
 * grid, a video player or a voice player depending on the joke type. Taps on the header call
 * HttpUtilNew with the adapter's handler and the views to update. The handler then changes the
 * bean's counters and flags and redraws those views. Voice rows share one MediaPlayer and a
 * polling Runnable. Video state is kept in fields that the host reads through the getters.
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
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.CommentBean;
import com.net.tech.kaikaiba.bean.FileInfo;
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
 * Registers itself as the ShareSuccessCallBack passed to ShareUtil.getShare, so a finished share
 * comes back to success() and bumps the share counter.
 */
public class CollectionSmileDetailAdapter extends BaseAdapter implements ShareSuccessCallBack{
	
	/**
	 * Options for avatars and voice thumbnails: the small default icon while loading, on an empty
	 * URI and on failure, with memory and disk caching.
	 */
	private DisplayImageOptions optionsIcon;
	/**
	 * Same caching as optionsIcon but with the larger default picture; used for the video
	 * thumbnail.
	 */
	private DisplayImageOptions optionsImage;
	private Context mContext;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * The joke shown in row 0; the handler and success() change its counters and flags in place so
	 * a later getView shows the new values.
	 */
	private CollectionJokeBean bean;
	/**
	 * Comments shown in rows 1 and up; row n shows list.get(n - 1).
	 */
	private List<CommentBean> list;
	/**
	 * Comment input box; getView and the video branch hand focus back to it.
	 */
	private EditText editText;
	
	/**
	 * The single player for voice rows; starting another row releases the old one first.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Static, so shared by every instance: true after a voice clip starts, false after completion
	 * or a failed start on a new row.
	 */
	private static boolean playState = false;
	/**
	 * Clip length in whole seconds: getDuration() / 1000 is integer division, so 65432 ms becomes
	 * 65, shown as "1:05".
	 */
	private static float recodeTime = 0.0f;
	 private AudioRecorder audioRecorder;
	 
	private boolean isPaused = false;
	private VideoView mVideoView;
	private MediaController mMediaCtrl;
	/**
	 * True from onPrepared until a touch release or completion on the video; read by the host
	 * through isPlaying().
	 */
	private boolean isPlaying = false;
	/**
	 * Row of the video being played, or -1 when none is playing.
	 */
	private int currentIndex = -1;
	/**
	 * Row whose voice button was tapped last, -1 before any tap; decides toggle versus new
	 * playback.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Text and button of the row whose clip plays; updateThread and the row-switch path write to
	 * these.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	/**
	 * Views of the video started last, exposed by the getters so the host can stop or reset it.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	
	public CollectionSmileDetailAdapter(Context context,CollectionJokeBean bean,List<CommentBean> list,EditText editText){
		mContext = context;
		this.bean = bean;
		this.list = list;
		this.editText = editText;
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
		
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载或解码过程中发生错误显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
		
		// Sets up JokePraiseDao with this context when the adapter is built.
		JokePraiseDao.init(context);
	}
	
	/**
	 * Fades an image in only the first time its URI finishes loading. The URI list is static and
	 * synchronized, so all adapters share it and later loads of the same URI appear without
	 * animation.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A null bitmap is skipped above, so a failed load does not mark the URI as shown.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * One header row plus one per comment: 3 comments give 4 rows, and an empty list still gives
	 * the header.
	 */
	@Override
	public int getCount() {
		return list.size()+1;
	}

	/**
	 * Returns the position itself rather than a bean; callers get an Integer.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * convertView is never reused: each call inflates a fresh layout, so listeners and media views
	 * set here belong to that new view only.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(position == 0){
			// Row 0 is the joke header and every other row is a comment, which sets the position -
			// 1 offset below.
			view = LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
			//头像
			ImageView member_icon_img = (ImageView) view.findViewById(R.id.member_icon_img);
			//昵称
			TextView member_nickname = (TextView) view.findViewById(R.id.member_nickname);
			//时间
			TextView member_release_time = (TextView) view.findViewById(R.id.member_release_time);
			//内容
			TextView member_content_word = (TextView) view.findViewById(R.id.member_content_word);
			//笑出场
			TextView smile_number = (TextView) view.findViewById(R.id.smile_number);
			//没号笑
			TextView smile_no_number = (TextView) view.findViewById(R.id.smile_no_number);
			//笑出场图片
			ImageView smile_img = (ImageView) view.findViewById(R.id.smile_img);
			//没号笑
			ImageView smile_no_img = (ImageView) view.findViewById(R.id.smile_no_img);
			//收藏
			ImageView collection_img = (ImageView) view.findViewById(R.id.collection_img);
			//分享
			ImageView share_img = (ImageView) view.findViewById(R.id.share_img);
			//图片
			MyGridView content_img_gridview = (MyGridView) view.findViewById(R.id.content_img_gridview);
			//视频
			VideoView content_video = (VideoView) view.findViewById(R.id.content_video);
			//视频布局
			RelativeLayout smile_video_frame = (RelativeLayout) view.findViewById(R.id.smile_video_frame);
			//视频截图
			ImageView video_cut_img = (ImageView) view.findViewById(R.id.video_cut_img);
			//视频播放
			ImageView video_play_img = (ImageView) view.findViewById(R.id.video_play_img);
			//进度条
			ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
			//等级
			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);
			
			TextView like_number = (TextView) view.findViewById(R.id.like_number);
			
			TextView share_number = (TextView) view.findViewById(R.id.share_number);
			
			TextView viewCount_number = (TextView) view.findViewById(R.id.viewCount_number);
			TextView comment_number = (TextView) view.findViewById(R.id.comment_number);
			
			LinearLayout smile_img_layout = (LinearLayout) view.findViewById(R.id.smile_img_layout);
			
			LinearLayout smile_no_img_layout = (LinearLayout) view.findViewById(R.id.smile_no_img_layout);
			
			LinearLayout comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
			
			LinearLayout collection_img_layout = (LinearLayout) view.findViewById(R.id.collection_img_layout);
			
			LinearLayout share_img_img_layout = (LinearLayout) view.findViewById(R.id.share_img_img_layout);
			
			ImageView watermark_img = (ImageView) view.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) view.findViewById(R.id.watermark_video);
			
			ImageView focus_persion_image = (ImageView) view.findViewById(R.id.focus_persion_image);
			
				LinearLayout member_release_time_layout = (LinearLayout) view.findViewById(R.id.member_release_time_layout);
				LinearLayout fate_layout = (LinearLayout) view.findViewById(R.id.fate_layout);
				ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);
				//声音布局
				RelativeLayout smile_voice_frame = (RelativeLayout) view.findViewById(R.id.smile_voice_frame);
				ImageView voice_photo_bg = (ImageView) view.findViewById(R.id.voice_photo_bg);
				TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
				Button playing_but = (Button) view.findViewById(R.id.playing_but);
				// With a null bean the header keeps its layout defaults and gets no click
				// handlers.
				if(bean !=  null){
					member_nickname.setText(bean.getDetail().getNickname());
					//头像、
					ImageLoader.getInstance().displayImage(bean.getDetail().getSmallPhotoUrl(),member_icon_img, optionsIcon,
							animateFirstListener);
					
					member_release_time.setText(bean.getDetail().getCreatedDateDescr());
					// An empty text hides the text view; otherwise it shows the joke text.
					if(bean.getDetail().getContent().equals("")){
						member_content_word.setVisibility(View.GONE);
					}else{
						member_content_word.setText(bean.getDetail().getContent());
					}
					// isPraise "1" means the laugh vote was cast, "2" the no-laugh vote; any other
					// value shows both unpressed.
					if(bean.getDetail().getIsPraise().equals("1")){
						//笑出场按钮已点
						smile_img.setImageResource(R.drawable.smile_pre);
						//没号笑按钮没点
						smile_no_img.setImageResource(R.drawable.smile_no_nor);
					}else if(bean.getDetail().getIsPraise().equals("2")){
						//没号笑已点
						smile_img.setImageResource(R.drawable.smile_nor);
						//笑出场没点
						smile_no_img.setImageResource(R.drawable.smile_no_pre);
					}else{
						//两个按钮都没点
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_nor);
					}
					//收藏
					if(bean.getDetail().getIsFavorite().equals("0")){
						collection_img.setImageResource(R.drawable.collection_nor);
					}else{
						collection_img.setImageResource(R.drawable.collection_pre);
					}
					// Same rule for following the author: "0" means not followed, any other value
					// is the id used to unfollow.
					if(bean.getDetail().getIsFavoriteMember().equals("0")){
						focus_persion_image.setImageResource(R.drawable.focus_nor_new);
					}else{
						focus_persion_image.setImageResource(R.drawable.focus_press);
					}
					// A non-empty area overwrites the date just set at 234, so the time line shows
					// the area when present and is hidden otherwise.
					if(!bean.getDetail().getArea().equals("")){
						member_release_time.setText(bean.getDetail().getArea());
						member_release_time_layout.setVisibility(View.VISIBLE);
					}else{
						member_release_time_layout.setVisibility(View.GONE);
					}
					
					//性别：0：男； 1：女
					ImageView gender_img = (ImageView) view.findViewById(R.id.gender_img);
					LinearLayout gender_layout = (LinearLayout) view.findViewById(R.id.gender_layout);
					// Gender "0" and "1" pick an icon; any other value hides the gender badge.
					if(bean.getDetail().getGender().equals("0")){
						gender_img.setImageResource(R.drawable.men_persion);
						gender_layout.setVisibility(View.VISIBLE);
					}else if(bean.getDetail().getGender().equals("1")){
						gender_img.setImageResource(R.drawable.femel_persion);
						gender_layout.setVisibility(View.VISIBLE);
					}else{
						gender_layout.setVisibility(View.GONE);
					}
					//笑出场数
					smile_number.setText(bean.getDetail().getGoodCount());
					//没号笑数
					smile_no_number.setText(bean.getDetail().getBadCount());
					//喜欢数目
					like_number.setText(bean.getDetail().getFavoriteCount());
					//转发数目
					share_number.setText(bean.getDetail().getShareCount());
					//用户等级
					rank_lv.setText("Lv."+bean.getDetail().getRankID());
					comment_number.setText(bean.getDetail().getCommentsCount());
					
					// The level label's background color comes from SystemConfiguration for this
					// rank id.
					rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(),mContext));
					viewCount_number.setText(bean.getDetail().getViewCount());
					
					if(bean.getDetail().getIsFavoriteMember().equals("0")){
						focus_persion_image.setImageResource(R.drawable.focus_nor_new);
					}else{
						focus_persion_image.setImageResource(R.drawable.focus_press);
					}
					//类型：1：图片；2：视频；3：声音
					if(bean.getDetail().getJokeType().equals("1")){
						content_img_gridview.setVisibility(View.VISIBLE);
						smile_video_frame.setVisibility(View.GONE);
						setGridViewImg(bean.getDetail().getPictureUrl(),position,content_img_gridview);
						watermark_img.setVisibility(View.VISIBLE);
						watermark_video.setVisibility(View.GONE);
					}else if(bean.getDetail().getJokeType().equals("2")){
						
						// The video branch sets focus on the comment box first, then makes the
						// VideoView unfocusable so it cannot take focus from it.
						editText.requestFocus();
						editText.setFocusableInTouchMode(true);
						content_img_gridview.setVisibility(View.GONE);
						smile_video_frame.setVisibility(View.VISIBLE);
						//获取视频布局参数
						setVideoViewController(content_video,video_cut_img,smile_video_frame,video_play_img,progressbar,position,bean);
						watermark_img.setVisibility(View.GONE);
						watermark_video.setVisibility(View.VISIBLE);
						
						content_video.setFocusable(false);
						content_video.setFocusableInTouchMode(false);
						content_video.clearFocus();
					}
					else if(bean.getDetail().getJokeType().equals("3")){	
						// time_txt is passed as both the duration text and the progress label.
						setVoiceController(bean,voice_photo_bg,time_txt,time_txt,playing_but,position);
						smile_voice_frame.setVisibility(View.VISIBLE);
						content_img_gridview.setVisibility(View.GONE);
						smile_video_frame.setVisibility(View.GONE);
						watermark_img.setVisibility(View.GONE);
						watermark_video.setVisibility(View.GONE);
						// The spinner belongs to the video frame; it is hidden for voice jokes.
						progressbar.setVisibility(View.GONE);
					}else{
						
						content_img_gridview.setVisibility(View.GONE);
						smile_video_frame.setVisibility(View.GONE);
						watermark_img.setVisibility(View.GONE);
						watermark_video.setVisibility(View.GONE);
					}
					
					// Tapping the author's avatar opens the profile screen for the joke's creator.
					setIconImgClick(member_icon_img,bean.getCreatedBy());
					
					// Wires the icons themselves; setBottomControllerLayout below wires the same
					// actions on the surrounding layouts, so taps anywhere in each block work.
					setBottomController(smile_img,smile_no_img,collection_img,share_img,
							bean, position,smile_number,smile_no_number,like_number,share_number);
					
					setBottomControllerLayout(smile_img,smile_no_img,smile_img_layout,
							smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout,smile_number,
							smile_no_number,collection_img,like_number,share_number,bean, position
							);
					
					setFocusController(bean,focus_persion_image,position);

					setFateController(bean,fate_layout);
					
					setGiftController(bean,gift_image ,position);
				}
			
		}else{
			// Comment row: position 1 maps to list index 0, position 2 to index 1, and so on.
			view = LinearLayout.inflate(mContext, R.layout.item_comment_list,null);
			ImageView comment_member_icon_img = (ImageView) view.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname = (TextView) view.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView) view.findViewById(R.id.comment_member_content);
			comment_member_content.setText(list.get(position-1).getContent());
			ImageLoader.getInstance().displayImage(list.get(position-1).getSmallPhotoUrl(),comment_member_icon_img, optionsIcon,
					animateFirstListener);
			comment_member_nickname.setText(list.get(position-1).getNickname());
			// A comment avatar opens the profile of that comment's smile id.
			setIconImgClick(comment_member_icon_img,list.get(position-1).getSmileID());
		}
		// Every getView call, header or comment, ends by handing focus back to the comment box.
		editText.requestFocus();
		editText.setFocusableInTouchMode(true);
		return view;
	}
	//网络请求结果处理
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){  
        @Override
        public void handleMessage(Message msg) {   
            super.handleMessage(msg);
            switch (msg.what) { 
        	case HttpUtilNew.ERROR:	//请求网络异常
				T.showShort(mContext, "网络异常");
				break;
			// A successful vote adds one to the counter string and sets isPraise, e.g. goodCount
			// "7" becomes "8". msg.obj is read as [counter text, icon].
			case HttpUtilNew.JOKE_PRAISE: //帖子点赞状态修改
				Bundle bundle_joke_praise = msg.getData();
				if (bundle_joke_praise != null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					if (basebean.success.equals("true")) {
						Object[] object_praise = (Object[])msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						
						// praiseType "1" updates the laugh counter and icon, "2" the no-laugh
						// ones, matching the values getJokePraise was called with.
						if(praiseType.equals("1")){
							bean.getDetail().setGoodCount(String.valueOf(Integer.parseInt(bean.getDetail().getGoodCount())+1));
							bean.getDetail().setIsPraise("1");
							number.setText(bean.getDetail().getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						}else if(praiseType.equals("2")){
							bean.getDetail().setBadCount(String.valueOf(Integer.parseInt(bean.getDetail().getBadCount())+1));
							bean.getDetail().setIsPraise("2");
							number.setText(bean.getDetail().getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					}else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_ADD: //添加关注或喜欢
				Bundle bundle = msg.getData();
				if (bundle != null) {
					// arg2 of 0 is handled as following the author, with the follow icon in
					// obj[0]. Any other value is handled as liking the joke, with obj holding
					// [like icon, like counter].
					if(msg.arg2 == 0){
						BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
						if (basebean.success.equals("true")) {
							ImageView focus_persion_image = (ImageView) ((Object[])msg.obj)[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							bean.getDetail().setIsFavoriteMember(basebean.getData());
							T.showShort(mContext, "添加关注成功");
						}else {
							if(basebean!= null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}else{
						BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[])msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							// Like count goes up by one, e.g. "4" to "5", and the returned data
							// becomes the id used to unlike.
							bean.getDetail().setFavoriteCount(String.valueOf(Integer.parseInt(bean.getDetail().getFavoriteCount())+1));
							like_number.setText(bean.getDetail().getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							bean.getDetail().setIsFavorite(basebean.getData());
							T.showShort(mContext, "添加喜欢成功");
						}else {
							if(basebean!= null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
						
				}
				break;
			// Mirror of the add case: an unfollow resets the flag to "0", an unlike lowers the
			// count by one and resets isFavorite to "0".
			case HttpUtilNew.MEMBER_FAVORITES_DELETE: //取消关注或喜欢
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if(msg.arg2 == 0){
						BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
						if (basebean.success.equals("true")) {
							ImageView focus_persion_image = (ImageView) ((Object[])msg.obj)[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							bean.getDetail().setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						}else {
							if(basebean!= null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}else{
						BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
						if (basebean.success.equals("true")) {
							Object[] object = (Object[])msg.obj;
							ImageView collection_img = (ImageView) object[0];
							TextView like_number = (TextView) object[1];
							bean.getDetail().setFavoriteCount(String.valueOf(Integer.parseInt(bean.getDetail().getFavoriteCount())-1));
							like_number.setText(bean.getDetail().getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.getDetail().setIsFavorite("0");
							T.showShort(mContext, "取消喜欢成功");
						}else {
							if(basebean!= null){
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
					
				}
				break;
            default:  
                break;  
            }  
        }  
    };
	
    /**
     * Uses the first video file if a video list exists, else the first sound file, for the
     * thumbnail, the length text and the playback URL.
     */
    private void setVoiceController(CollectionJokeBean bean,final ImageView voice_photo_bg,final TextView time_txt,final TextView timeLabel,
    		final Button playing_but,final int position) {
    	FileInfo fileInfo_ting;
    	if(bean.getDetail().getVideoUrl() != null ){
    		fileInfo_ting = bean.getDetail().getVideoUrl().get(0);
    	}else{
    		fileInfo_ting = bean.getDetail().getSoundUrl().get(0);
    	}
    	final FileInfo fileInfo = fileInfo_ting;
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(),voice_photo_bg, optionsIcon,
				animateFirstListener);
		// The duration string is in seconds; e.g. "9.4" shows "0:09". A null duration leaves the
		// layout's text.
		if(fileInfo.getDuration() !=null){
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row that played last toggles its player. Tapping any other row
				// releases the current player, points the shared progress text and button at this
				// row, and starts a new player. playPositionForVoice starts at -1, so the first
				// tap always takes the second path.
				if(playPositionForVoice == position){
					// Rebinds the shared progress views to this row before any restart, so
					// updateThread writes here.
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// playState false means the last clip finished, so a fresh player is built;
					// true means the same clip is paused or playing and is only toggled.
					if (!playState) {
						if(mediaPlayer != null){
							mediaPlayer.release();
						}
						mediaPlayer = new MediaPlayer();
						try {
							String url =fileInfo.getSourceFilePath();
							mediaPlayer.setDataSource(url);
							// prepare() is the blocking call, so the tap handler waits here until
							// the stream is ready.
							mediaPlayer.prepare();
							recodeTime = mediaPlayer.getDuration()/1000;
							mediaPlayer.start();
							playState = true;
							playing_but.setBackgroundResource(R.drawable.playing_pause);
							// updateThread is posted before start(), but it runs after this click
							// handler returns, by which time the player is playing.
							handler.post(updateThread);
							// On completion the row returns to the play icon and the full length,
							// e.g. "1:05".
							mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									if(playState){
										playState = false;
										playing_but.setBackgroundResource(R.drawable.but_voice_playing);
										time_txt.setText(getShowTime(recodeTime));
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Resume posts updateThread again because the loop stops rescheduling
						// itself as soon as the player is not playing.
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
					// mediaPlayer is null only before the first tap. After that the previous
					// player is released before a new one replaces it.
					if(mediaPlayer != null){
						// Resets the old row to its play icon and the total length of the clip it
						// was playing before that player is released.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					mediaPlayer = new MediaPlayer();
					try {
						String url =fileInfo.getSourceFilePath();
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepare();
						recodeTime = mediaPlayer.getDuration()/1000;
						mediaPlayer.start();
						playState = true;
						playing_but.setBackgroundResource(R.drawable.playing_pause);
						handler.post(updateThread);
						mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								if(playState){
									playState = false;
									playing_but.setBackgroundResource(R.drawable.but_voice_playing);
									time_txt.setText(getShowTime(recodeTime));
								}
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
						playState = false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						T.showShort(mContext, "播放失败");
					}
				}
				// Recorded after either path, so the next tap on this row toggles instead of
				// rebuilding.
				playPositionForVoice = position;
			}
		});
	}

    /**
     * Formats seconds as m:ss by truncation: 65.7 gives 1 and 5, so "1:05"; 125 gives "2:05"; 9
     * gives "0:09".
     */
    protected String getShowTime(float totalTime){
    	int minute=(int)(totalTime/60);
    	int second=(int)(totalTime%60);
    	String time;
    	if(second < 10){
    		time = minute +":0"+ second; 
    	}else{
    		time = minute +":"+ second; 
    	}
		return time;
	}
    
	/**
	 * While the player plays, writes "total/elapsed" every 200 ms. Elapsed is position ms scaled
	 * by recodeTime / duration, e.g. 30000 of 60000 ms with recodeTime 60 gives 30, shown as
	 * "1:00/0:30". Pausing or finishing ends the loop.
	 */
	Runnable updateThread = new Runnable(){
		public void run(){
			if(mediaPlayer !=null && mediaPlayer.isPlaying()){
				play_time_txt.setText((getShowTime(recodeTime))+"/"+(getShowTime(((float)mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()))));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int)((float)mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200);
			}
		} 
	};
    
    /**
     * The gift icon opens WelfareReSalute with the author's nickname and id and a fixed page URL;
     * no login check is made here.
     */
    private void setGiftController(final CollectionJokeBean bean,ImageView gift_image,int position) {
		
		gift_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WelfareReSalute.class);
						intent.putExtra("nickName", bean.getDetail().getNickname());
						intent.putExtra("smileID", bean.getDetail().getCreatedBy());
						intent.putExtra("url", "https://www.app.example/page/#/goodsList/virtual/100");
						mContext.startActivity(intent);
			}
		});
	}
    /**
     * Only for a logged-in user, opens FateRaderActivity for the joke's creator with "from" set to
     * "single".
     */
    private void setFateController(final CollectionJokeBean bean,
			LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(SharepreferenceUtil.checkLogin(mContext)){
				Intent intent = new Intent(mContext,FateRaderActivity.class);
				intent.putExtra("smileid", bean.getCreatedBy());
				intent.putExtra("from", "single");
				mContext.startActivity(intent);
				}
				 
			}
		});
	}
    
    /**
     * Login-gated follow toggle. "0" sends an add with the creator id; any other value sends a
     * delete with the stored value as id. No counter view is passed, so the handler reads only
     * obj[0].
     */
    private void setFocusController(final CollectionJokeBean bean,final ImageView focus_persion_image,final int position) {
		
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					
					if(bean.getDetail().getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position,token,"0",bean.getDetail().getCreatedBy(),focus_persion_image, null);
					}else{
						getMemberFavoritesDelete(position,token,"0",bean.getDetail().getIsFavoriteMember(),focus_persion_image, null);
					}
				}
			}
		});
	}
    
    /**
     * One picture uses 1 column, two use 2, and any other count, including zero, uses 3.
     */
    private void setGridViewImg(final List<FileInfo> pictureUrl, int position,MyGridView content_img_gridview) {
    	if(pictureUrl.size() == 1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size() == 2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
    	content_img_gridview.setVerticalSpacing(3);
    	content_img_gridview.setHorizontalSpacing(3);
    	ImageGridAdapter adapter = new ImageGridAdapter(mContext,pictureUrl);
    	content_img_gridview.setAdapter(adapter);
    	
    	// Opens the pager with the full list and the tapped index; the inner position is the grid
    	// cell, not the list row.
    	content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    				Intent intent = new Intent(mContext,ImagePagerFragmentForIndex.class);
    				intent.putExtra("infoList", (Serializable)pictureUrl);
    				intent.putExtra("position", position);
    				mContext.startActivity(intent);
    			}
    		}); 
	}
    
    /**
     * Asks HttpUtilNew for the first picture's file, passing the handler. Only when a file comes
     * back does it size the view to the image and show it as a GIF; an IOException leaves a null
     * drawable.
     */
    private void setGifResource(GifImageView content_gif_img, int position,
			CollectionJokeBean bean) {
    	
    	String path = bean.getDetail().getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position,content_gif_img,handler);
		if(file != null){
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
     * Reads the file's pixel size and lets PurePicture turn it into a display height for this
     * context.
     */
    public int getImageViewHight(String filePath){
		int  hight = PurePicture.getImgFileHight(filePath);
		int  width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(
				width, hight, mContext);
		return viewHight;
	}

	/**
	 * Same vote, like and share actions as setBottomController, attached to the surrounding
	 * layouts.
	 */
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img,
			LinearLayout smile_img_layout, LinearLayout smile_no_img_layout,
			LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout,final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number,final TextView share_number,final CollectionJokeBean bean,final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					// A vote is sent only while isPraise is "0", so each user gets one vote per
					// joke and it cannot be changed here.
					if(bean.getDetail().getIsPraise().equals("0") ){
						getJokePraise(position,"1",smile_number,smile_img);
					}
				}
			}
		});
		
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(bean.getDetail().getIsPraise().equals("0")){
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		
		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getDetail().getIsFavorite().equals("0")){
						String jokeID = bean.getDetail().getJokeID();
						getMemberFavoritesAdd(position,token,"1",jokeID,collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position,token,"1",bean.getDetail().getIsFavorite(),collection_img,like_number);
					}
					
				}
			}
		});
		
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Picks share media by type. Images send the first picture's source; video sends
				// the thumbnail and the source; voice sends the first sound thumbnail; any other
				// type sends an empty image path.
				if(bean.getDetail().getJokeType().equals("1")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getPictureUrl().get(0).getSourceFilePath(),
							bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else if(bean.getDetail().getJokeType().equals("2")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getDetail().getVideoUrl().get(0).getSourceFilePath(),bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else if(bean.getDetail().getJokeType().equals("3")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getSoundUrl().get(0).getThumbnailImagePath(),
							bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else{
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),"",bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}
				
			}
		});
	}

	/**
	 * 点击头像进入详情
	 * @param member_icon_img
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * 底部控件
	 * @param smile_img
	 * @param smile_no_img
	 * @param collection_img
	 * @param share_img
	 */
	private void setBottomController(final ImageView smile_img,final ImageView smile_no_img,final ImageView collection_img,ImageView share_img,final CollectionJokeBean bean,final int position,final TextView smile_number,
			final TextView smile_no_number, final TextView like_number,final TextView share_number) {
		
		// Same checks as the layout listeners, so tapping the icon or its layout sends the same
		// request.
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(bean.getDetail().getIsPraise().equals("0") ){
						getJokePraise(position,"1",smile_number,smile_img);
					}
				}
			}
		});
		
		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					if(bean.getDetail().getIsPraise().equals("0")){
						getJokePraise(position,"2",smile_no_number,smile_no_img);
					}
				}
			}
		});
		
		collection_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getDetail().getIsFavorite().equals("0")){
						String jokeID = bean.getDetail().getJokeID();
						getMemberFavoritesAdd(position,token,"1",jokeID,collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position,token,"1",bean.getDetail().getIsFavorite(),collection_img,like_number);
					}
					
				}
			}
		});
		
		share_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(bean.getDetail().getJokeType().equals("1")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getPictureUrl().get(0).getSourceFilePath(),
							bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else if(bean.getDetail().getJokeType().equals("2")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getDetail().getVideoUrl().get(0).getSourceFilePath(),bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else if(bean.getDetail().getJokeType().equals("3")){
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),bean.getDetail().getSoundUrl().get(0).getThumbnailImagePath(),
							bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}else{
					ShareUtil.getShare(mContext,bean.getDetail().getContent(),"",bean.getDetail().getJokeID(),"0",share_number,position,CollectionSmileDetailAdapter.this);
				}
				
			}
		});
	}
	
	/**
	 * 添加喜欢或关注
	 * @param position 
	 */
		public void getMemberFavoritesAdd(int position,String token, String sourceType, String jokeID, ImageView collection_img,TextView like_number){
			Object[] object = new Object[2];
			object[0] = collection_img;
			object[1] = like_number;
			HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
		}
		
		
		/**
		 * 取消喜欢或关注
		 * @param position 
		 */
		public void getMemberFavoritesDelete(int position,String token, String sourceType, String favoriteID, ImageView collection_img,TextView like_number){
			Object[] object = new Object[2];
			object[0] = collection_img;
			object[1] = like_number;
			HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
		}
	
	/**
	 * Joke点赞
	 * @param praiseType  1大笑，2没号笑
	 * @param position 位置
	 */
	public void getJokePraise(int position,final String praiseType, TextView number,ImageView smile_img) {
		String jokeID = bean.getDetail().getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType,  position, number,smile_img, handler);
		
	}
	
	private void setVideoViewController(final VideoView content_video,final ImageView video_cut_img,final RelativeLayout smile_video_frame,
			final ImageView video_play_img, final ProgressBar progressbar, final int position,final CollectionJokeBean bean) {
		
		MediaController mediaco = new MediaController(mContext);  
		mediaco.setMediaPlayer(content_video); 
		
		// A controller that starts hidden and has no fast-forward buttons is attached, so the
		// VideoView has a controller without a visible bar.
		mMediaCtrl = new MediaController(mContext,false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl); 
		
		// The cast needs mContext to be an Activity. Screen width is turned into one height, which
		// is applied to thumbnail, frame and video so they match.
		int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		
		LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		
		LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getDetail().getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		
		ImageLoader.getInstance().displayImage(bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),video_cut_img, optionsImage,
				animateFirstListener);
		// The play tap sets the source, shows the spinner and rewinds to 0. It also records this
		// row and its views for the host, then starts. The thumbnail stays up until onPrepared
		// hides it.
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getDetail().getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if(content_video.getCurrentPosition()!=0){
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
		// Any touch release stops playback and restores the thumbnail and play icon; returning
		// true consumes every touch event on the video.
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
		// Completion rewinds and restores the thumbnail, so the next tap starts from the
		// beginning.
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
		// Hides the spinner and thumbnail only once frames can play, and marks the adapter as
		// playing.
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
	 * -1 unless a video was started and has not been stopped by touch or completion.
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
	 * The host's share callback: adds one to the share count, e.g. "12" becomes "13", and writes
	 * it to the given counter; id and position are not used.
	 */
	@Override
	public void success(String id,TextView share_number,int position) {
		bean.getDetail().setShareCount(String.valueOf(Integer.parseInt(bean.getDetail().getShareCount())+1));
		share_number.setText(bean.getDetail().getShareCount());
	}

}
