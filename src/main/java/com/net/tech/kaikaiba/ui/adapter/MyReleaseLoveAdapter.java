/*
 * Turns a list of ReleaseJokeBean posts into list rows that show the author, text, counters and
 * review status, plus a picture grid, an inline video or a voice clip chosen by jokeType "1", "2"
 * or "3". getView fills a cached ViewHolder and then wires each row's click listeners through the
 * set… helpers. Those listeners call HttpUtilNew with this adapter's handler. The handler later
 * updates the bean at msg.arg1 and the views carried in msg.obj. Video and voice playback keep
 * their state in adapter fields shared by all rows, and share counts and text-collapse state come
 * back through success and getBack.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
import com.net.tech.kaikaiba.callbackinterface.TextUpDownCallBack;
import com.net.tech.kaikaiba.db.JokePraiseDao;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.CollapsibleTextView;
import com.net.tech.kaikaiba.myview.MyGridView;
import com.net.tech.kaikaiba.ui.ImagePagerFragmentForIndex;
import com.net.tech.kaikaiba.ui.MyReleaseLoveDetialActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.DialogUtil;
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

public class MyReleaseLoveAdapter extends BaseAdapter implements ShareSuccessCallBack, TextUpDownCallBack{

	private Context mContext;
	private List<ReleaseJokeBean> jokeBeanList;
	private LayoutInflater inflater;

	private DisplayImageOptions optionsIcon;// 图片显示参数
	/**
	 * Options for picture-grid and video thumbnails, with a different placeholder from the avatar
	 * options above.
	 */
	private DisplayImageOptions optionsImage;
	/**
	 * Fades each image URI in the first time it loads and shows it plainly afterwards.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private int playPosition = -1;
	private VideoView mVideoView ;
	private boolean isPaused = false;
	private boolean  isPlaying = false;
	/**
	 * Row index whose inline video was last started, or -1 when none. Together with
	 * playing_content_video it tells setVideoViewController whether a recycled VideoView must be
	 * stopped.
	 */
	private int currentIndex = -1 ;
	/**
	 * Replaced with a new controller each time a video row is bound.
	 */
	private MediaController mMediaCtrl;//播放控制
	/**
	 * Video view, thumbnail and play icon of the row whose video was last started by a tap.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	
	/**
	 * Row index of the last tapped voice button, or -1 before any tap. A second tap on that same
	 * row toggles pause instead of building a new player.
	 */
	private int playPositionForVoice = -1;
	/**
	 * Button and time label of the row that owns mediaPlayer. When another row starts, they are
	 * put back to the idle icon and the full length.
	 */
	private Button play_playing_but;
	private TextView play_time_txt;
	/**
	 * True from onPrepared until completion. Because it is static, every adapter instance sees the
	 * same flag. False on a repeat tap means a fresh player must be built.
	 */
	private static boolean playState = false;
	/**
	 * Clip length in whole seconds: getDuration()/1000 is integer division, so 65400 ms gives 65,
	 * shown as "1:05".
	 */
	private static float recodeTime = 0.0f;
	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder ;
	
	/**
	 * Builds the avatar and content image option sets once, so every getView call reuses them. It
	 * also initializes JokePraiseDao with the context.
	 */
	public MyReleaseLoveAdapter(Context mContext,List<ReleaseJokeBean> jokeBeanList) {
		this.mContext = mContext;
		this.jokeBeanList = jokeBeanList;
		inflater = LayoutInflater.from(mContext);
		this.jokeBeanList = jokeBeanList;
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img)
				.showImageForEmptyUri(R.drawable.icon_default_img)
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();

		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
		JokePraiseDao.init(mContext);
	}
	@Override
	public int getCount() {
		// A null list shows zero rows instead of throwing.
		return jokeBeanList != null ? jokeBeanList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the bean. Code that needs the post reads jokeBeanList
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The holder is kept as the view's tag, so recycled rows skip the findViewById calls.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_release_joke_list, parent,false);
			holder.member_icon_img = (ImageView) convertView.findViewById(R.id.member_icon_img);
			holder.member_nickname = (TextView) convertView.findViewById(R.id.member_nickname);
			holder.member_release_time = (TextView) convertView.findViewById(R.id.member_release_time);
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
			holder.viewCount_number = (TextView) convertView.findViewById(R.id.viewCount_number);
			holder.item_smile_list_framelayout = (FrameLayout) convertView.findViewById(R.id.item_smile_list_framelayout);
			holder.joke_delete_layout = (RelativeLayout) convertView.findViewById(R.id.joke_delete_layout);
			holder.joke_ispass_layout = (RelativeLayout) convertView.findViewById(R.id.joke_ispass_layout);
			holder.joke_ispass_txt = (TextView) convertView.findViewById(R.id.joke_ispass_txt);
			holder.rank_lv = (TextView) convertView.findViewById(R.id.rank_lv);
			holder.smile_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_img_layout);
			holder.smile_no_img_layout = (LinearLayout) convertView.findViewById(R.id.smile_no_img_layout);
			holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			holder.collection_img_layout = (LinearLayout) convertView.findViewById(R.id.collection_img_layout);
			holder.share_img_img_layout = (LinearLayout) convertView.findViewById(R.id.share_img_img_layout);
			holder.smile_list_layout_top = (RelativeLayout) convertView.findViewById(R.id.smile_list_layout_top);
			
			holder.watermark_img = (ImageView) convertView.findViewById(R.id.watermark_img);
			holder.watermark_video = (ImageView) convertView.findViewById(R.id.watermark_video);
			
			holder.smile_text_frame = (RelativeLayout) convertView.findViewById(R.id.smile_text_frame);
			holder.smile_voice_frame = (RelativeLayout) convertView.findViewById(R.id.smile_voice_frame);
			holder.voice_photo_bg = (ImageView) convertView.findViewById(R.id.voice_photo_bg);
			holder.time_txt = (TextView) convertView.findViewById(R.id.time_txt);
			holder.playing_but = (Button) convertView.findViewById(R.id.playing_but);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The top header is hidden on every bind, including recycled rows.
		holder.smile_list_layout_top.setVisibility(View.GONE);
		ReleaseJokeBean bean = jokeBeanList.get(position);
		holder.member_nickname.setText(bean.getNickname());
		ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), holder.member_icon_img, optionsIcon, animateFirstListener,
				new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
					}
				});
		if(bean.getJokeID() == null){
			System.out.println("=============================================="+bean.getJokeID()+"  "+position);
		}
		
		// A fresh CollapsibleTextView replaces the old one on each bind, so no expand state
		// survives in the recycled view. The state comes from bean.getmState(), and changes come
		// back through getBack.
		final CollapsibleTextView text = new CollapsibleTextView(mContext);
		ViewGroup.LayoutParams layoutPar = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.smile_text_frame.removeAllViews();
		holder.smile_text_frame.addView(text, layoutPar);
		
		holder.member_release_time.setText(bean.getCreatedDateDescr());
		// getContent() must not be null here, because equals is called on it. Empty text hides the
		// view.
		if(bean.getContent().equals("")){
			text.setVisibility(View.GONE);
		}else{
			text.setVisibility(View.VISIBLE);
			text.setDesc(bean.getContent(), BufferType.SPANNABLE,bean.getmState(),position,this);
		}
		
		// isLove "1" highlights the love icon, "2" highlights the other icon, and any other value
		// resets both. Both are always set because the row may be recycled.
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
		// "0" means not favorited. Any other value is kept as the favorite id, which the delete
		// request sends as favoriteID.
		if(bean.getIsFavorite().equals("0")){
			holder.collection_img.setImageResource(R.drawable.collection_nor);
		}else{
			holder.collection_img.setImageResource(R.drawable.collection_pre);
		}
		System.out.println("persion:" + position + "   " +bean.getIsFavorite());
		// Counters are strings stored in the bean and shown as they are. The handler and success()
		// parse them as ints to add or subtract one.
		holder.smile_number.setText(bean.getLoveCount());
		holder.smile_no_number.setText(bean.getBadCount());
		holder.comment_number.setText(bean.getCommentsCount());
		holder.share_number.setText(bean.getShareCount());
		holder.like_number.setText(bean.getFavoriteCount());
		holder.rank_lv.setText("Lv." + bean.getRankID());
		// The badge colour is looked up from the rank via SystemConfiguration.
		holder.rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
		holder.viewCount_number.setText(bean.getViewCount());
		
		
		if(bean.getStatus().equals("0")){	//0 审核中 1 审核通过 其余 未通过
			holder.joke_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
			holder.joke_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			holder.joke_ispass_txt.setText("正在审核中");
		}else if(bean.getStatus().equals("1")){	
			holder.joke_ispass_layout.setBackgroundResource(R.drawable.pass_bg);
			holder.joke_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt));
			holder.joke_ispass_txt.setText("已通过");
		}else{
			holder.joke_ispass_layout.setBackgroundResource(R.drawable.pass_no_bg);
			holder.joke_ispass_txt.setTextColor(mContext.getResources().getColor(R.color.tab_txt_nor));
			holder.joke_ispass_txt.setText("未通过审核");
		}
		
		// Each branch sets the visibility of every media block explicitly. A recycled row would
		// otherwise keep the block of the post it showed before.
		if(bean.getJokeType().equals("1")){
			holder.content_img_gridview.setVisibility(View.VISIBLE);
			holder.smile_video_frame.setVisibility(View.GONE);
			setGridViewImg(bean.getPictureUrl(),position,holder.content_img_gridview);
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.VISIBLE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}else if(bean.getJokeType().equals("2")){
			holder.content_img_gridview.setVisibility(View.GONE);
			holder.smile_video_frame.setVisibility(View.VISIBLE);
			setVideoViewController(holder.content_video,holder.video_cut_img,holder.smile_video_frame,holder.video_play_img,holder.progressbar,position,bean);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.VISIBLE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}else if(bean.getJokeType().equals("3")){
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
			holder.progressbar.setVisibility(View.GONE);
			holder.watermark_img.setVisibility(View.GONE);
			holder.watermark_video.setVisibility(View.GONE);
			holder.smile_voice_frame.setVisibility(View.GONE);
		}
		// Listeners are set again on each bind so they capture this bean and position rather than
		// those of the recycled row's previous post.
		setBottomController(holder.smile_img,holder.smile_no_img,holder.comment_img,holder.collection_img,holder.share_img,bean,position,holder.smile_number,holder.smile_no_number,holder.like_number,holder.share_number);
		setFrameLayoutClick(holder.item_smile_list_framelayout,bean,position);
		setDeleteClick(holder.joke_delete_layout,bean,position);
		setIconImgClick(holder.member_icon_img,bean.getCreatedBy());
		setBottomControllerLayout(holder.smile_img,holder.smile_no_img,holder.smile_img_layout,holder.smile_no_img_layout,holder.comment_layout,holder.collection_img_layout,holder.share_img_img_layout,holder.smile_number,holder.smile_no_number,holder.collection_img,holder.like_number,holder.share_number,bean,position);
		return convertView;
	}
	/**
	 * Takes the first FileInfo from videoUrl when that list is non-null, otherwise from soundUrl,
	 * so one of them must hold at least one entry. The duration is a seconds string parsed to
	 * float: "75" shows as "1:15".
	 */
	private void setVoiceController(ReleaseJokeBean bean,
			ImageView voice_photo_bg,final TextView time_txt,final TextView timeLabel,final Button playing_but,final int position) {
		FileInfo fileInfo = null;
		if(bean.getVideoUrl() != null){
			fileInfo = bean.getVideoUrl().get(0);
		}else{
			fileInfo = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
		if(fileInfo.getDuration() != null){
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the row that played last toggles pause and resume on the
				// existing player. A tap on another row releases the old player and builds a new one
				// for this row.
				if(playPositionForVoice == position){
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// With playState false, the old player finished or never prepared. It is
					// released and a new one is built for the same clip.
					if(playState == false){
						if(mediaPlayer != null){
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					}else{
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else {
							// Posting updateThread restarts the ticking label. It stops on its own
							// while paused, because run() only reschedules while the player is
							// playing.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else{
					if(mediaPlayer != null){
						// Puts the previous row back to its full length and idle icon before its
						// player is released.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Set after either branch, so the next tap on this row takes the toggle path.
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
			// Duration and start are only read once the source is prepared.
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Stored in the static recodeTime so updateThread and the completion listener
					// can format the total.
					recodeTime = mp.getDuration()/1000;
					mp.start();
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false lets MediaPlayer go on to call the completion listener after
					// an error.
					return false;
				}
			});
			mediaPlayer.prepareAsync();
			//播放结束回调
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The guard keeps the reset from running twice if completion fires again after
					// playState was already cleared.
					if (playState) {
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
	 * Every 200 ms while playing, sets play_time_txt to "total/elapsed". Elapsed is
	 * currentPosition × recodeTime / duration: at 30000 of 65400 ms with recodeTime 65 it is 29.8,
	 * shown as "1:05/0:29". It stops rescheduling once the player is null or not playing.
	 */
	Runnable updateThread = new Runnable(){
        public void run(){
        		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        			play_time_txt.setText(getShowTime(recodeTime)+"/"+getShowTime(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
        			System.out.println("mediaPlayer.getCurrentPosition():"+(int)(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
        			handler.postDelayed(updateThread, 200);
				}
        }
    };
	/**
	 * Truncates to whole minutes and seconds and pads seconds below 10: 125.7 gives "2:05" and 59
	 * gives "0:59".
	 */
	protected String getShowTime(float totalSeconds) {
		int minute = (int) (totalSeconds/60);
		int second = (int) (totalSeconds%60);
		String time = "";
		if(second<10){
			time = minute + ":" + "0"+ second;
		}else{
			time = minute + ":" + second;
		}
		return time;
	}
	/**
	 * One picture gets one column and two get two. Three or more, and also an empty list, get
	 * three columns.
	 */
	private void setGridViewImg(List<FileInfo> pictureUrl,final int jokePosition,MyGridView content_img_gridview) {
		if(pictureUrl.size() ==1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size() ==2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		// A new ImageGridAdapter is built per bind, so recycled grids never show the previous
		// post's pictures.
		final ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {

			// position here is the tapped picture's index, while jokePosition is the row index, used
			// to look up the post id.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
				// The list is put in the intent as Serializable, so its runtime class must
				// implement Serializable or the cast throws.
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", jokeBeanList.get(jokePosition).getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Shows the first picture as an animated GIF when getFileByByte returns a local file, sizing
	 * the view height from that file. The handler's GIF_FILE case expects msg.obj as
	 * {GifImageView, File}. If the GifDrawable cannot be built, null is set and the view shows no
	 * image.
	 */
	private void setGifResource(final GifImageView content_gif_img,final int position,final ReleaseJokeBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position,content_gif_img,handler);
		if(file != null){
			android.view.ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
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
	 * Reads the image file's pixel width and height and lets PurePicture turn them into a view
	 * height for this context.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}
	/**
	 * Gives the wider layouts around each bottom icon the same actions that setBottomController
	 * gives the icons themselves, so both copies must change together. Every action is refused
	 * with a toast unless status is "1".
	 */
	private void setBottomControllerLayout(final ImageView smile_img,
			final ImageView smile_no_img, LinearLayout smile_img_layout, LinearLayout smile_no_img_layout,
			LinearLayout comment_layout, LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout, final TextView smile_number,
			final TextView smile_no_number, final ImageView collection_img,
			final TextView like_number, final TextView share_number,
			final ReleaseJokeBean bean, final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else{
					if(SharepreferenceUtil.checkLogin(mContext)){
						// A love request is sent only while isLove is "0", so a row already
						// reacted to ignores further taps.
						if(bean.getIsLove().equals("0")){
							getJokePraise(position,"1",smile_number,smile_img);
						}
					}
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else{
					if(SharepreferenceUtil.checkLogin(mContext)){
						// Gated on isPraise, which the JOKE_PRAISE handler sets to "2" after a
						// successful dislike.
						if(bean.getIsPraise().equals("0")){
							getJokePraise(position,"2",smile_no_number,smile_no_img);
						}
					}
				}
			}
		});
		comment_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else{
					Intent intent = new Intent(mContext,MyReleaseLoveDetialActivity.class);
					ReleaseJokeBean bean =jokeBeanList.get(position);
					intent.putExtra("bean", bean);
					// The "form" extra marks that the detail screen was opened from the comment
					// button; the plain row tap sends no such extra.
					intent.putExtra("form","comment");
					mContext.startActivity(intent);
				}
			}
		});
		collection_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					// Adds with sourceType "1". Otherwise it deletes, passing the current
					// isFavorite value as the favorite id.
					if(bean.getIsFavorite().equals("0")){
						getMemberFavoritesAdd(position, token, "1",collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position, token, bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else if(bean.getJokeType().equals("1")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else if(bean.getJokeType().equals("2")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else if(bean.getJokeType().equals("3")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else{
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}
			}
		});
	}
	/**
	 * Opens the profile screen, passing the post's createdBy value under "smileid".
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
				
			}
		});
	}
	/**
	 * Shows a confirmation dialog and sends the delete request only when it is confirmed. The
	 * JOKE_DELETE reply removes the row at msg.arg1.
	 */
	private void setDeleteClick(RelativeLayout joke_delete_layout,final ReleaseJokeBean bean,final int position) {
		joke_delete_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogUtil.getDelete(mContext, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String token = SharepreferenceUtil.getUserAccessToken(mContext);
							HttpUtilNew.getInstents(mContext).getJokeDelete(mContext, token, bean.getJokeID(),handler,position);
						}
					});
			}
		});
		
	}

	/**
	 * Reads the bean from the list by position at tap time and opens the detail screen with it.
	 */
	private void setFrameLayoutClick(FrameLayout item_smile_list_framelayout,final ReleaseJokeBean bean,final int position) {
		item_smile_list_framelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyReleaseLoveDetialActivity.class);
				ReleaseJokeBean bean =jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Icon-level copies of the bottom actions. Status, login and state checks match
	 * setBottomControllerLayout one for one.
	 */
	private void setBottomController(final ImageView smile_img,final ImageView smile_no_img, ImageView comment_img,final ImageView collection_img, ImageView share_img,
			final ReleaseJokeBean bean,final int position,final TextView smile_number,final TextView smile_no_number,final TextView like_number,final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else{
					if(SharepreferenceUtil.checkLogin(mContext)){
						if(bean.getIsLove().equals("0")){
							getJokePraise(position,"1",smile_number,smile_img);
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
						if(bean.getIsPraise().equals("0")){
							getJokePraise(position,"2",smile_no_number,smile_no_img);
						}
					}
				}
			}
		});
		comment_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else{
					Intent intent = new Intent(mContext,MyReleaseLoveDetialActivity.class);
					ReleaseJokeBean bean =jokeBeanList.get(position);
					intent.putExtra("bean", bean);
					intent.putExtra("form","comment");
					mContext.startActivity(intent);
				}
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else if(SharepreferenceUtil.checkLogin(mContext)){
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavorite().equals("0")){
						getMemberFavoritesAdd(position, token, "1",collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position, token, bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!bean.getStatus().equals("1")){
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				}else if(bean.getJokeType().equals("1")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else if(bean.getJokeType().equals("2")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else if(bean.getJokeType().equals("3")){
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}else{
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,MyReleaseLoveAdapter.this);
				}
			}
		});
	}

	
	/**
	 * The {collection_img, like_number} array travels as msg.obj and the position as msg.arg1. The
	 * MEMBER_FAVORITES_ADD case reads them back in that order.
	 */
	public void getMemberFavoritesAdd(int position, String token,String sourceType, ImageView collection_img,TextView like_number){
		String jokeID = jokeBeanList.get(position).getJokeID();
		Object[] object = {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType,jokeID,handler,object,position);
	}
	/**
	 * The favorite id is sent as is. On success the handler decrements the count and resets
	 * isFavorite to "0".
	 */
	public void getMemberFavoritesDelete(int position, String token, String favoriteID,ImageView collection_img,TextView like_number){
		Object[] object = {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID,handler,object,position);
	}
	
	/**
	 * The row's number label and icon are handed to HttpUtilNew. The JOKE_PRAISE case reads them
	 * as msg.obj[0] and msg.obj[1] and reads praiseType from the bundle.
	 */
	public void getJokePraise(int position,String praiseType,TextView number,ImageView smile_img){
		String jokeID = jokeBeanList.get(position).getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJoikesLoveAdd(mContext, token, jokeID, praiseType, position,number,smile_img,handler);
	}	
	/**
	 * Sizes the thumbnail, frame and VideoView to the height that FileInfo.getHeight gives for the
	 * screen width, then resets or keeps playback for this recycled view. The play, touch,
	 * completion and prepared listeners share currentIndex and playing_content_video. mContext
	 * must be an Activity, because of the cast.
	 */
	private void setVideoViewController(VideoView content_video,ImageView video_cut_img,RelativeLayout smile_video_frame,final ImageView video_play_img,final ProgressBar progressbar,final int position,final ReleaseJokeBean bean) {
		MediaController mediaco = new MediaController(mContext);//创建MediaController对象 
		mediaco.setMediaPlayer(content_video);//建立media player和MedioController的关联 

		// The second argument false builds a controller without fast-forward and rewind buttons.
		// It is attached but kept invisible.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		android.view.ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
		// A recycled row that was playing another item stops and shows its thumbnail again.
		if (content_video != playing_content_video || currentIndex != position) {
			// Only a view that is itself the playing one, now bound to another position, is
			// stopped. A different view showing another row keeps playing.
			if (content_video == playing_content_video) {
				content_video.stopPlayback();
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
				// The path is set again on every tap. The progress bar stays up until onPrepared
				// hides it together with the thumbnail.
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if(content_video.getCurrentPosition() != 0 ){
					content_video.seekTo(0);
				}
				// Records this view and index as playing, so a later rebind of the same view for
				// another post stops it.
				currentIndex = position;
				playing_content_video = content_video;
				playing_cut_img = video_cut_img;
				playing_play_img = video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
			}
		});
		// Any touch ends with a stop and a reset of the overlays. Returning true consumes every
		// touch event on the video.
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
		
		// Rewinds and brings back the play icon and thumbnail, so the row looks as it did before
		// playback.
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
		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
		
		// A tap on the thumbnail opens the detail screen with the bean at this position.
		video_cut_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MyReleaseLoveDetialActivity.class);
				ReleaseJokeBean bean =jokeBeanList.get(position);
				intent.putExtra("bean", bean);
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * The URI list is static and synchronized, so it is shared by all adapters and image-loader
	 * threads. It only grows, one entry per distinct URI shown.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// A 500 ms fade runs only on an image's first completed load.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	 /**
	  * Cached child views of one inflated row, stored as the row view's tag.
	  */
	 static class ViewHolder{
		 	ImageView member_icon_img;
			TextView member_nickname;
			TextView member_release_time;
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
			ImageView video_cut_img;
			ImageView video_play_img;
			RelativeLayout smile_video_frame;
			ProgressBar progressbar;
			TextView viewCount_number;
			FrameLayout item_smile_list_framelayout;
			RelativeLayout joke_delete_layout;
			RelativeLayout joke_ispass_layout;
			TextView joke_ispass_txt;
			TextView rank_lv;
			LinearLayout smile_img_layout;
			LinearLayout smile_no_img_layout;
			LinearLayout comment_layout;
			LinearLayout collection_img_layout;
			LinearLayout share_img_img_layout;
			RelativeLayout smile_list_layout_top;
			ImageView watermark_img;
			ImageView watermark_video;
			
			RelativeLayout smile_text_frame;
			RelativeLayout smile_voice_frame;
			ImageView voice_photo_bg;
			TextView time_txt;
			Button playing_but;
	}
	@SuppressLint("HandlerLeak") 
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// On success the count string is parsed, reduced by one ("12" becomes "11"), shown,
			// and isFavorite is reset to "0".
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				Bundle bundle_del = msg.getData();
				if(bundle_del != null){
					BaseBean bean = (BaseBean) bundle_del.getSerializable("bean");
					if(bean.success.equals("true")){
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						jokeBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount())-1));
						like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
						collection_img.setImageResource(R.drawable.collection_nor);
						jokeBeanList.get(msg.arg1).setIsFavorite("0");
						T.showShort(mContext, "取消喜欢成功");
					}else{
						if(bean != null)
							T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			// The id returned in getData() becomes the bean's isFavorite value. That marks the row
			// as favorited, and the same id is sent later to remove the favorite.
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				Bundle bundle = msg.getData();
				if(bundle != null){
					BaseDataBean bean = (BaseDataBean) bundle.getSerializable("bean");
					if(bean.success.equals("true")){
						Object[] object = (Object[]) msg.obj;
						ImageView collection_img = (ImageView) object[0];
						TextView like_number = (TextView) object[1];
						jokeBeanList.get(msg.arg1).setFavoriteCount(String.valueOf(Integer.parseInt(jokeBeanList.get(msg.arg1).getFavoriteCount())+1));
						like_number.setText(jokeBeanList.get(msg.arg1).getFavoriteCount());
						collection_img.setImageResource(R.drawable.collection_pre);
						jokeBeanList.get(msg.arg1).setIsFavorite(bean.getData());
						T.showShort(mContext, "添加喜欢成功");
					}else{
						if(bean != null)
							T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			// Here the reply arrives in msg.obj instead of the bundle. Removing the row shifts
			// later indices, and notifyDataSetChanged rebinds the rows so their listeners capture
			// the new positions.
			case HttpUtilNew.JOKE_DELETE:
				BaseBean delete = (BaseBean) msg.obj;
				if(delete != null){
					if(delete.success.equals("true")){
						jokeBeanList.remove(msg.arg1);
						MyReleaseLoveAdapter.this.notifyDataSetChanged();
					}
				}
				break;
			// praiseType "1" raises the love count and sets isLove to "1". "2" raises the bad
			// count and sets isPraise to "2". Counts must parse as ints.
			case HttpUtilNew.JOKE_PRAISE:

				Bundle bundle_joke_praise = msg.getData();
				if(bundle_joke_praise != null){
					BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
					String praiseType = bundle_joke_praise.getString("praiseType");
					if(basebean.success.equals("true")){
						Object[] object_praise = (Object[]) msg.obj;
						TextView number = (TextView) object_praise[0];
						ImageView smile_img = (ImageView) object_praise[1];
						int position = msg.arg1;
						ReleaseJokeBean bean_praise = jokeBeanList.get(position);
						if(praiseType.equals("1")){				//点喜欢
							bean_praise.setLoveCount(String.valueOf(Integer.parseInt(bean_praise.getLoveCount())+1));
							bean_praise.setIsLove("1");
							number.setText(bean_praise.getLoveCount());
							smile_img.setImageResource(R.drawable.love_press);
						}else if(praiseType.equals("2")){		//点不喜欢
							bean_praise.setBadCount(String.valueOf(Integer.parseInt(bean_praise.getBadCount())+1));
							bean_praise.setIsPraise("2");
							number.setText(bean_praise.getBadCount());
							smile_img.setImageResource(R.drawable.smile_no_pre);
						}
					}else{
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}
				break;
			// Builds the GIF from the downloaded file for the view carried in msg.obj. If decoding
			// fails, null is set and the view is left empty.
			case HttpUtilNew.GIF_FILE:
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
				
			default:
				break;
				
			}
		};
	};

	/**
	 * Called through ShareSuccessCallBack after a share. The count string goes up by one ("4"
	 * becomes "5") and the label passed in is updated.
	 */
	@Override
	public void success(String id,TextView share_number,int position) {
		jokeBeanList.get(position).setShareCount(String.valueOf(Integer.parseInt(jokeBeanList.get(position).getShareCount())+1));
		share_number.setText(jokeBeanList.get(position).getShareCount());
	}
	@Override
	public void getBack(int status,int position) {
		jokeBeanList.get(position).setmState(status);
	}
}
