/*
 * Binds a list whose first row shows one collected activity post and whose remaining rows show its
 * comments. The post row fills in the author, text, praise, favorite and share counts, plus an
 * image grid, a video player or a voice clip chosen by the detail's type. Taps on that row call
 * HttpUtilNew request methods with the shared handler and the views to change. Replies come back
 * as messages whose what code picks a branch in handleMessage, which updates both the bean's
 * detail and those views. Voice playback keeps one MediaPlayer, the row views it drives and static
 * playState/recodeTime in fields, and updateThread reposts itself every 200 ms to redraw the time
 * label while audio plays.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.net.tech.kaikaiba.bean.CollectionActivityBean;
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
 * Implements ShareSuccessCallBack so ShareUtil can hand a finished share back to success, which
 * bumps the share count on the post row.
 */
public class MyCollectionActivityDetailAdapter extends BaseAdapter implements ShareSuccessCallBack{
	private Context mContext;
	/**
	 * Detail data for row 0; the handler and success rewrite its counts and flags after a
	 * successful request, so the next getView draws the new state.
	 */
	private CollectionActivityBean bean;
	/**
	 * Comments for rows 1 and up; row n reads list.get(n - 1).
	 */
	private List<CommentBean> list;
	/**
	 * optionsIcon is used for the author avatar and the voice background, optionsImage for comment
	 * avatars and the video cover; the two differ only in their placeholder drawable.
	 */
	private DisplayImageOptions optionsIcon,optionsImage;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private boolean isPaused;
	/**
	 * Set true when a video is prepared and false when it completes.
	 */
	private boolean isPlaying;
	/**
	 * Row whose voice clip the shared player last took, -1 before any voice click, so the first
	 * click takes the "other row" branch and builds a player.
	 */
	private int playPositionForVoice=-1;
	private AudioRecorder audioRecorder;
	/**
	 * Recreated by each playVoice call; the click handler releases the old one before a new one
	 * replaces it.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Host's comment input; getView requests focus on it at the end of every call and again when a
	 * video row is bound.
	 */
	private EditText commint_edit_text;
	/**
	 * Last video view whose play button was tapped.
	 */
	private VideoView playing_content_video;
	public MyCollectionActivityDetailAdapter(Context mContext,
			CollectionActivityBean collectionActivityBean,
			List<CommentBean> list, EditText commint_edit_text) {
		this.mContext = mContext;
		this.bean = collectionActivityBean;
		this.list = list;
		this.commint_edit_text=commint_edit_text;
		// RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an
		// integer subsample, which keeps memory down for list images; both sets cache in memory
		// and on disk.
		optionsIcon = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		optionsImage = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
		.showImageForEmptyUri(R.drawable.default_img)
		.showImageOnFail(R.drawable.default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// JokePraiseDao is given the context once, when the adapter is built, before any row is
		// drawn.
		JokePraiseDao.init(mContext);
	}

	//第一项为详情，其余为评论
	@Override
	public int getCount() {
		// With three comments this returns 4: position 0 is the post and positions 1 to 3 map to
		// list indexes 0 to 2; an empty list still gives the post row.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not a bean, so callers get no data from getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh layout and ignores convertView, so no listener or visibility
		// state carries over between rows, at the cost of re-inflating on every scroll.
		View view = null;
		if(position==0){
			view=LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
			ImageView member_icon_img=(ImageView) view.findViewById(R.id.member_icon_img);//用户头像
			TextView member_nickname=(TextView) view.findViewById(R.id.member_nickname);//用户昵称
			TextView member_release_time=(TextView) view.findViewById(R.id.member_release_time);//用户所在地
			TextView member_content_word=(TextView) view.findViewById(R.id.member_content_word);//用户发表的内容（文字）
			TextView smile_number=(TextView) view.findViewById(R.id.smile_number);//笑的个数
			TextView smile_no_number=(TextView) view.findViewById(R.id.smile_no_number);//不笑的个数
			ImageView smile_img=(ImageView) view.findViewById(R.id.smile_img);//笑
			ImageView smile_no_img=(ImageView) view.findViewById(R.id.smile_no_img);//不笑
			ImageView collection_img=(ImageView) view.findViewById(R.id.collection_img);//收藏
			ImageView share_img=(ImageView) view.findViewById(R.id.share_img);//分享
			MyGridView content_img_gridview=(MyGridView) view.findViewById(R.id.content_img_gridview);//用户发表的内容（图片）
			VideoView content_video=(VideoView) view.findViewById(R.id.content_video);
			//播放器部分
			RelativeLayout smile_video_frame=(RelativeLayout) view.findViewById(R.id.smile_video_frame);//视频layout
			final ImageView video_cut_img=(ImageView) view.findViewById(R.id.video_cut_img);//视频封面图
			final ImageView video_play_img=(ImageView) view.findViewById(R.id.video_play_img);//视频图片按钮
			final ProgressBar progressbar=(ProgressBar) view.findViewById(R.id.progressbar);
			
			
			TextView like_number=(TextView) view.findViewById(R.id.like_number);//喜欢（收藏）
			TextView share_number=(TextView) view.findViewById(R.id.share_number);//分享
			LinearLayout smile_img_layout=(LinearLayout) view.findViewById(R.id.smile_img_layout);//笑layout
			LinearLayout smile_no_img_layout=(LinearLayout) view.findViewById(R.id.smile_no_img_layout);//不笑layout
			LinearLayout comment_layout=(LinearLayout) view.findViewById(R.id.comment_layout);//评论layout
			LinearLayout collection_img_layout=(LinearLayout) view.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout=(LinearLayout) view.findViewById(R.id.share_img_img_layout);
			ImageView watermark_img=(ImageView) view.findViewById(R.id.watermark_img);//图片水印
			ImageView watermark_video=(ImageView) view.findViewById(R.id.watermark_video);//视频水印
			TextView viewCount_number=(TextView) view.findViewById(R.id.viewCount_number);//访问量数字
			TextView comment_number=(TextView) view.findViewById(R.id.comment_number);//评论个数
			TextView rank_lv =(TextView) view.findViewById(R.id.rank_lv);//段位
			ImageView focus_persion_image=(ImageView) view.findViewById(R.id.focus_persion_image);//关注按钮
			LinearLayout member_release_time_layout=(LinearLayout) view.findViewById(R.id.member_release_time_layout);
			ImageView gender_img=(ImageView) view.findViewById(R.id.gender_img);
			LinearLayout gender_layout=(LinearLayout) view.findViewById(R.id.gender_layout);
			LinearLayout fate_layout=(LinearLayout) view.findViewById(R.id.fate_layout);
			ImageView gift_image=(ImageView) view.findViewById(R.id.gift_image);
			RelativeLayout smile_voice_frame=(RelativeLayout) view.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg=(ImageView) view.findViewById(R.id.voice_photo_bg);
			TextView time_txt=(TextView) view.findViewById(R.id.time_txt);
			Button playing_but=(Button) view.findViewById(R.id.playing_but);
			// With a null bean the post row keeps its layout defaults and gets no listeners.
			if(bean!=null){
				member_nickname.setText(bean.getDetail().getNickname());
				ImageLoader.getInstance().displayImage(bean.getDetail().getSmallPhotoUrl(), member_icon_img, optionsIcon, animateFirstListener);
				// Empty text hides the view so the post leaves no blank gap above its media.
				if(bean.getDetail().getContent().equals("")){
					member_content_word.setVisibility(View.GONE);
				}else{
					member_content_word.setText(bean.getDetail().getContent());
				}
				// "1" means smiled, "2" means not smiled, anything else neither; the
				// ACTIVITY_PRAISE case writes back the same "1" or "2".
				if(bean.getDetail().getIsPraise().equals("1")){
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}else if(bean.getDetail().getIsPraise().equals("2")){
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}else{
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
				// "0" means not liked; any other value is the favorite record's ID, which the
				// collection click passes to the delete request.
				if(bean.getDetail().getIsFavorite().equals("0")){
					collection_img.setImageResource(R.drawable.collection_nor);
				}else{
					collection_img.setImageResource(R.drawable.collection_pre);
				}
				// Counts arrive as strings and are shown as is; the handler and success parse them
				// with Integer.parseInt to add or subtract one.
				smile_number.setText(bean.getDetail().getGoodCount());
				smile_no_number.setText(bean.getDetail().getBadCount());
				like_number.setText(bean.getDetail().getFavoriteCount());
				share_number.setText(bean.getDetail().getShareCount());
				// A rankID of "5" shows "Lv.5", and SystemConfiguration picks the badge colour for
				// that rank.
				rank_lv.setText("Lv."+bean.getDetail().getRankID());
				comment_number.setText(bean.getDetail().getCommentsCount());
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getDetail().getRankID(), mContext));
				viewCount_number.setText(bean.getDetail().getViewCount());
				/**
				 * 用于判断
				 *  是否关注：0否 其他为已关注
				 */
				if(bean.getDetail().getIsFavoriteMember().equals("0")){
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				}else{
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}
				// A null or empty area hides the whole location layout instead of showing an empty
				// label.
				if(bean.getDetail().getArea()!=null&&!bean.getDetail().getArea().equals("")){
					member_release_time.setText(bean.getDetail().getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				}else{
					member_release_time_layout.setVisibility(View.GONE);
				}
				if(bean.getDetail().getGender().equals("0")){//0男1女，其他不显示
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else if(bean.getDetail().getGender().equals("1")){
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else{
					gender_layout.setVisibility(View.GONE);
				}
				//判断内容是图片、视频还是声音
				if(bean.getDetail().getType().equals("1")){
					//图片
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					// The grid gets the post's picture list; setGridViewImg sets the column count
					// from its size.
					setGridViewImg(bean.getDetail().getPictureUrl(),position,content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				}else if(bean.getDetail().getType().equals("2")){
					//视频
					commint_edit_text.requestFocus();
					commint_edit_text.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);
					setVideoViewController(content_video,video_cut_img,smile_video_frame,video_play_img,progressbar,position,bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					// These three calls undo the requestFocus inside setVideoViewController,
					// leaving the comment input focused.
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				}else if(bean.getDetail().getType().equals("3")){
					//声音
					setVoiceController(bean,voice_photo_bg,time_txt,time_txt,playing_but,position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// The progress bar belongs to the video frame, so it is hidden for a voice
					// post.
					progressbar.setVisibility(View.GONE);
				}else{
					//其他
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
				}
				// The avatar opens the author's profile with the bean's createdBy value.
				setIconImgClick(member_icon_img,bean.getCreatedBy());
				// The icons and the layouts around them get matching listeners, so a tap on the
				// icon or the wider area sends the same request.
				setBottomController(smile_img,smile_no_img,collection_img,share_img,bean,position,smile_number,smile_no_number,like_number,share_number);
				setBottomControllerLayout(smile_img,smile_no_img,smile_img_layout,smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout,smile_number,smile_no_number,collection_img,like_number,share_number, bean, position);
				setFocusController(bean, focus_persion_image, position);
				setFateController(bean,fate_layout);
				setGiftController(bean,gift_image,position);
			}
		}else{
			view=LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
			ImageView comment_member_icon_img=(ImageView) view.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname=(TextView) view.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content=(TextView) view.findViewById(R.id.comment_member_content);
			// Comment rows shift by one because position 0 is the post.
			comment_member_content.setText(list.get(position-1).getContent());
			ImageLoader.getInstance().displayImage(list.get(position-1).getSmallPhotoUrl(), comment_member_icon_img, optionsImage, animateFirstListener);
			comment_member_nickname.setText(list.get(position-1).getNickname());
			// A comment avatar opens the commenter's profile with that comment's smileID.
			setIconImgClick(comment_member_icon_img,list.get(position-1).getSmileID());
		}
		// Runs for every row, so the comment input takes focus again after each bind.
		commint_edit_text.requestFocus();
		return view;
	}

	private void setVoiceController(
			final CollectionActivityBean bean,
			final ImageView voice_photo_bg,
			final TextView time_txt,
			final TextView timeLabel, final Button playing_but, final int position) {
		// The first video entry is used when the video list is non-null, otherwise the first sound
		// entry.
		FileInfo fileInfo = null;
		if(bean.getDetail().getVideoUrl()!=null){
			fileInfo=bean.getDetail().getVideoUrl().get(0);
		}else{
			fileInfo=bean.getDetail().getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg, optionsIcon, animateFirstListener);
			if(fileInfo.getDuration()!=null){
				// Duration is parsed as seconds, so "75.5" is shown as "1:15" before any playback.
				time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
			}
			final FileInfo info = fileInfo;
			playing_but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A second tap on the row that last played either restarts or toggles:
					// playState false means the clip finished or never got prepared, so a new
					// player is built; true means pause or resume.
					if(playPositionForVoice==position){
						play_time_txt = time_txt;
						play_playing_but=playing_but;
						if(!playState){
							if (mediaPlayer != null) {
								mediaPlayer.release();
							}
							playVoice(info, playing_but, time_txt);
						}else{
							if(mediaPlayer.isPlaying()){
								mediaPlayer.pause();
								playing_but.setBackgroundResource(R.drawable.but_voice_playing);
							}else{
								// The posted runnable runs after this click returns, by which time
								// start has been called, so its isPlaying check passes and the
								// label starts updating again; it stops reposting while paused.
								handler.post(updateThread);
								mediaPlayer.start();
								playing_but.setBackgroundResource(R.drawable.playing_pause);
							}
						}
						
					}else{
						// Clicking another row releases the current player and resets its button
						// and label before a new player is created for this row.
						if(mediaPlayer!=null){//释放其他正在播放的语音，并复原时间显示
							play_time_txt.setText(getShowTime(recodeTime));
							play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
							mediaPlayer.release();
						}
						play_time_txt = time_txt;
						play_playing_but = playing_but;
						playState = false;
						playVoice(info, playing_but, time_txt);
					}
					// Recorded after either branch so the next tap on this row is treated as a
					// repeat tap.
					playPositionForVoice = position;
				}
			});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		// A new player per call; the caller releases the previous one first.
		mediaPlayer=new MediaPlayer();
		try {
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// getDuration is in milliseconds and the integer division drops the remainder:
					// 75500 ms gives 75 seconds in recodeTime.
					recodeTime=mp.getDuration()/1000;
					mp.start();
					// playState is set only once the clip is prepared, so a tap before that builds
					// a player again instead of pausing.
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false lets MediaPlayer call the completion listener after an
					// error, which puts the button and label back if playState was set.
					return false;
				}
			});
			// Returns at once; onPrepared starts the clip later on the main thread.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Only a clip that reached the prepared state resets the button to play and
					// the label to the full length.
					if (playState) {
						playState = false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			// setDataSource can throw for a bad path; the toast then shows and playState keeps its
			// last value.
			e.printStackTrace();
			T.showShort(mContext, "网络异常");
		}
	}
	/**
	 * Static, so one flag is shared by every instance of this adapter.
	 */
	private static boolean playState=false;// 播放录音状态
	/**
	 * Row views tied to the current player; updateThread writes the time label and a tap on
	 * another row resets both.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	/**
	 * Clip length in whole seconds from the last onPrepared; static like playState.
	 */
	private static float recodeTime=0.0f; // 录音的时长（秒）
	/**
	 * Replaced each time a video row is bound.
	 */
	private MediaController mMediaCtrl;
	private VideoView mVideoView;
			@SuppressLint("HandlerLeak")
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					/**
					 * 取消喜欢
					 */
					case HttpUtilNew.MEMBER_FAVORITES_DELETE:
						// msg.obj is the array built in getMemberFavoritesDelete: the image first,
						// then the count text, which is null for the follow button.
						Bundle bundle_del = msg.getData();
						if(bundle_del!=null){
							BaseBean basebean=(BaseBean) bundle_del.getSerializable("bean");
							// arg2 is the sourceType: 0 is the follow button, whose count view is null
							if(basebean.success.equals("true")&&msg.arg2==0){
								((ImageView) ((Object[]) msg.obj)[0]).setImageResource(R.drawable.focus_nor_new);
								bean.getDetail().setIsFavoriteMember("0");
								T.showShort(mContext, "取消关注成功");
							}else if(basebean.success.equals("true")){
								Object[] object=(Object[]) msg.obj;
								ImageView collection_img=(ImageView) object[0];
								TextView like_number=(TextView) object[1];
								// Drops the count by one, "12" becoming "11", and isFavorite
								// returns to "0" so the next tap sends an add.
								bean.getDetail().setFavoriteCount((Integer.parseInt(bean.getDetail().getFavoriteCount())-1)+"");
								like_number.setText(bean.getDetail().getFavoriteCount());
								collection_img.setImageResource(R.drawable.collection_nor);
								bean.getDetail().setIsFavorite("0");
								T.showShort(mContext, "取消喜欢成功");
							}else{
								if(basebean!=null){
									T.showShort(mContext, basebean.getErrorMessage());
								}
							}
						}
						break;
					/**
					 * 添加喜欢
					 */
					case HttpUtilNew.MEMBER_FAVORITES_ADD:
						Bundle bundle = msg.getData();
						if(bundle!=null){
							// getData holds the new record's ID, stored in the detail so a later
							// tap can delete by that ID.
							BaseDataBean basebean=(BaseDataBean) bundle.getSerializable("bean");
							if(basebean.success.equals("true")&&msg.arg2==0){
								((ImageView) ((Object[]) msg.obj)[0]).setImageResource(R.drawable.focus_press);
								bean.getDetail().setIsFavoriteMember(basebean.getData());
								T.showShort(mContext, "添加关注成功");
							}else if(basebean.success.equals("true")){
								Object[] object=(Object[]) msg.obj;
								ImageView collection_img=(ImageView) object[0];
								TextView like_number=(TextView) object[1];
								bean.getDetail().setFavoriteCount((Integer.parseInt(bean.getDetail().getFavoriteCount())+1)+"");
								like_number.setText(bean.getDetail().getFavoriteCount());
								collection_img.setImageResource(R.drawable.collection_pre);
								bean.getDetail().setIsFavorite(basebean.getData());
								T.showShort(mContext, "添加喜欢成功");
							}else{
								if(basebean!=null){
									T.showShort(mContext, basebean.getErrorMessage());
								}
							}
						}
						break;
					/**
					 * 赞或者踩
					 */
					case HttpUtilNew.ACTIVITY_PRAISE:
						Bundle bundle_joke_praise = msg.getData();
						if(bundle_joke_praise!=null){
							BaseBean basebean=(BaseBean) bundle_joke_praise.getSerializable("bean");
							// praiseType comes from the bundle; the obj array here holds the count
							// text first and the image second, the reverse of the favorites
							// arrays.
							String praiseType = bundle_joke_praise.getString("praiseType");
							if(basebean.success.equals("true")){
								Object[] object_praise=(Object[]) msg.obj;
								TextView number=(TextView) object_praise[0];
								ImageView smile_img=(ImageView) object_praise[1];
								// Only the counter for the chosen kind goes up, and isPraise turns
								// non-zero, which blocks further praise taps.
								if(praiseType.equals("1")){
									bean.getDetail().setGoodCount((Integer.parseInt(bean.getDetail().getGoodCount())+1)+"");
									bean.getDetail().setIsPraise("1");
									number.setText(bean.getDetail().getGoodCount());
									smile_img.setImageResource(R.drawable.smile_pre);
								}else if(praiseType.equals("2")){
									bean.getDetail().setBadCount((Integer.parseInt(bean.getDetail().getBadCount())+1)+"");
									bean.getDetail().setIsPraise("2");
									number.setText(bean.getDetail().getBadCount());
									smile_img.setImageResource(R.drawable.smile_no_pre);
								}
							}else{
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
						break;
					case HttpUtilNew.ERROR:
						T.showShort(mContext, "网络异常");
						break;
					//GIF文件下载完成
					case HttpUtilNew.GIF_FILE:
						Object[] object=(Object[]) msg.obj;
						// The array holds the target view first and the downloaded file second; if
						// GifDrawable fails to read the file the view is given a null drawable.
						GifImageView gif_img=(GifImageView) object[0];
						File file=(File) object[1];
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
			 * Minutes and seconds are both truncated: 65.7 gives "1:05", 600 gives "10:00", and 0
			 * gives "0:00".
			 */
			protected String getShowTime(float time) {
				String timestr="";
				int recodeminute=(int) (time/60);
				int recodesecond=(int) (time%60);
				if(recodesecond<10){
					timestr=recodeminute+":"+"0"+recodesecond;
				}else{
					timestr=recodeminute+":"+recodesecond;
				}
				return timestr;
			}
	/**
	 * 赠送礼物
	 * @param bean
	 * @param position
	 */
	private void setGiftController(final CollectionActivityBean bean, ImageView gift_image,
			int position) {
		// Opens the gift page with the author's nickname and creator ID and a fixed page address;
		// no login check is made here.
		gift_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getDetail().getNickname());
				intent.putExtra("smileID", bean.getDetail().getCreatedBy());
				intent.putExtra("url", "https://app.example/page/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * 星缘界面
	 * @param bean
	 */
	private void setFateController(final CollectionActivityBean bean,
			LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches the fate screen, which is given the bean's creator
				// ID and "single" as its source.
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
	 * 关注
	 * @param bean
	 * @param position
	 */
	private void setFocusController(final CollectionActivityBean bean,
			final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// sourceType "0" marks a follow rather than a like; the count view is null, which
				// the handler's arg2 == 0 branch never reads.
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getDetail().getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position, token, "0", bean.getDetail().getCreatedBy(), focus_persion_image,null);
					}else{
						// A followed author's isFavoriteMember value is the ID sent to delete the
						// follow.
						getMemberFavoritesDelete(position, token, "0", bean.getDetail().getIsFavoriteMember(), focus_persion_image,null);
					}
				}
			}
		});
	}
		
	private void setGridViewImg(final List<FileInfo> pictureUrl, int position, MyGridView content_img_gridview) {
		// One picture gives one column, two give two, and any other size, including zero or four
		// or more, gives three.
		if(pictureUrl.size()==1){
			content_img_gridview.setNumColumns(1);
		}else if(pictureUrl.size()==2){
			content_img_gridview.setNumColumns(2);
		}else{
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);//行间距
		content_img_gridview.setHorizontalSpacing(3);//列间距
		ImageGridAdapter adapter = new ImageGridAdapter(mContext,pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
		// The position parameter here is the tapped picture's index and hides the row position
		// passed to setGridViewImg.
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				Intent intent = new Intent(mContext,ImagePagerFragmentForIndex.class); 
				intent.putExtra("infoList", (Serializable)pictureUrl);//将图片的集合传递到预览界面
				intent.putExtra("position", position);//将当前点击图片的position传递到预览界面
				mContext.startActivity(intent);
			}
		});
	}
	private void setGifResource(GifImageView content_gif_img,final int position,CollectionActivityBean bean){
		// Reads the first picture's source path.
		String path = bean.getDetail().getPictureUrl().get(0).getSourceFilePath();
		File file=HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position,content_gif_img,handler);
		// A non-null file is sized and shown at once; the GIF_FILE case in the handler sets a
		// drawable from a file delivered by message.
		if(file!=null){
			ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
			layoutParam.height=getImageViewHight(file.getPath());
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
	 * Reads the image file's pixel size and asks PurePicture for the matching view height on this
	 * screen.
	 */
	public int getImageViewHight(String filePath){
		int hight=PurePicture.getImgFileHight(filePath);
		int width=PurePicture.getImgFileWidth(filePath);
		int viewHight=PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}
	private void setBottomControllerLayout(final ImageView smile_img, final ImageView smile_no_img, 
			final LinearLayout smile_img_layout,final LinearLayout smile_no_img_layout, LinearLayout comment_layout,
			final LinearLayout collection_img_layout, LinearLayout share_img_img_layout, final TextView smile_number, 
			final TextView smile_no_number, final ImageView collection_img, final TextView like_number, 
			final TextView share_number,final CollectionActivityBean bean, final int position) {

		smile_img_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String token=SharepreferenceUtil.getUserAccessToken(mContext);
				// Praise goes through only for a logged-in user whose isPraise is still "0", so
				// each post can be praised once, either way.
				if(SharepreferenceUtil.checkLogin(mContext)&&bean.getDetail().getIsPraise().equals("0")){
					getJokePraise(position, "1", token, smile_number, smile_img);
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String token=SharepreferenceUtil.getUserAccessToken(mContext);
				if(SharepreferenceUtil.checkLogin(mContext)&&bean.getDetail().getIsPraise().equals("0")){
					getJokePraise(position, "2", token, smile_no_number, smile_no_img);
				}
			}
		});
		collection_img_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					// Adding sends the activity ID; removing sends the favorite record ID held in
					// isFavorite.
					if(bean.getDetail().getIsFavorite().equals("0")){
						String jokeID = bean.getDetail().getActivityID();
						getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
					}else{
						getMemberFavoritesDelete(position, token, "1", bean.getDetail().getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		share_img_img_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Picks the media to share by type: first picture, video thumbnail plus video
				// file, first sound file, or an empty path for other types; each call passes this
				// adapter so success runs afterwards.
				if(bean.getDetail().getType().equals("1")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getPictureUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else if(bean.getDetail().getType().equals("2")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),bean.getDetail().getVideoUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else if(bean.getDetail().getType().equals("3")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getSoundUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else{
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), "", bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}
			}
		});
	}

	private void setIconImgClick(ImageView member_icon_img, final String createdBy) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid", createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	private void setBottomController(final ImageView smile_img, final ImageView smile_no_img, 
			final ImageView collection_img, final ImageView share_img,
			final CollectionActivityBean bean, final int position,final TextView smile_number, 
			final TextView smile_no_number, final TextView like_number, final TextView share_number) {
		smile_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String token=SharepreferenceUtil.getUserAccessToken(mContext);
				// Same guard as the layout listener: logged in and not yet praised.
				if(SharepreferenceUtil.checkLogin(mContext)&&bean.getDetail().getIsPraise().equals("0")){
					getJokePraise(position, "1", token, smile_number, smile_img);
				}
			}
		});
		smile_no_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String token=SharepreferenceUtil.getUserAccessToken(mContext);
				if(SharepreferenceUtil.checkLogin(mContext)&&bean.getDetail().getIsPraise().equals("0")){
					getJokePraise(position, "2", token, smile_no_number, smile_no_img);
				}
			}
		});
		collection_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)){
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getDetail().getIsFavorite().equals("0")){
						String jokeID = bean.getDetail().getActivityID();
						getMemberFavoritesAdd(position, token, "1", jokeID, collection_img, like_number);
					}else{
						getMemberFavoritesDelete(position, token, "1", bean.getDetail().getIsFavorite(), collection_img, like_number);
					}
				}
			}
		});
		share_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean.getDetail().getType().equals("1")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getPictureUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else if(bean.getDetail().getType().equals("2")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(),bean.getDetail().getVideoUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else if(bean.getDetail().getType().equals("3")){
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), bean.getDetail().getSoundUrl().get(0).getSourceFilePath(), bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}else{
					ShareUtil.getShare(mContext, bean.getDetail().getContent(), "", bean.getDetail().getParticipateID(), "2", share_number, position, MyCollectionActivityDetailAdapter.this);
				}
			}
		});
	}
	public void getJokePraise(final int position,String praiseType,String token,final TextView number,final ImageView smile_img) {
		// Praise is keyed by the participate ID, not the activity ID used when adding a favorite.
		final String jokeID = bean.getDetail().getParticipateID();
		HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
	}
	public void getMemberFavoritesAdd(final int position,String token,String sourceType,final String jokeID,final ImageView collection_img,final TextView like_number){
		// The image goes first and the count text second, the order the favorites cases read back
		// from msg.obj.
		Object[] object=new Object[2];
		object[0]=collection_img;
		object[1]=like_number;
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
	}
	public void getMemberFavoritesDelete(final int position,String token,String sourceType,String favoriteID,final ImageView collection_img,final TextView like_number){
		Object[] object=new Object[2];
		object[0]=collection_img;
		object[1]=like_number;
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, 
			final RelativeLayout smile_video_frame, final ImageView video_play_img,final ProgressBar progressbar,
			final int position,final CollectionActivityBean bean) {
		MediaController mediaco=new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		// The controller is attached to the video but kept invisible, so no playback bar shows.
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();
		// Screen width is the input for the video entry's getHeight, and the same height goes to
		// the cover, the frame and the video view so all three line up.
		int width=((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height=bean.getDetail().getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height=bean.getDetail().getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height=bean.getDetail().getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		ImageLoader.getInstance().displayImage(bean.getDetail().getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img, optionsImage, animateFirstListener);
		video_play_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The path is set on every tap and playback restarts from zero; the progress bar
				// stays until onPrepared hides it.
				content_video.setVideoPath(bean.getDetail().getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if(content_video.getCurrentPosition()!=0){
		    		content_video.seekTo(0);
				}
				playing_content_video=content_video;
				video_play_img.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				content_video.start();
			}
		});
		content_video.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Lifting a finger off the playing video stops it and shows the cover again;
				// returning false lets the event continue to other handlers.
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
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Rewinds and shows the cover and play button so the next tap starts from the
				// beginning.
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
			}
		});
		//视频准备完成事件
		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}
	/**
	 * Fades in an image for 500 ms only the first time its URI finishes loading; the list is
	 * static and synchronized, so the record is shared by all instances for the life of the
	 * process.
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
	/*刷新语音播放时间*/
	Runnable updateThread = new Runnable() {
		public void run() {
			if(mediaPlayer!=null){
				if(mediaPlayer.isPlaying()){
					// Shows "total/elapsed", with elapsed = position ms × recodeTime / duration
					// ms: at 30000 ms of a 75500 ms clip, 30000 × 75 / 75500 ≈ 29.8 gives
					// "1:15/0:29".
					play_time_txt.setText(getShowTime(recodeTime)+"/"+getShowTime(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
				    System.out.println("mediaPlayer.getCurrentPosition():"+(int)(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
					// Reposts only while playing, so pausing or finishing ends the loop until a
					// click posts it again.
					handler.postDelayed(updateThread, 200);
				}
			}
        }
    };

	@Override
	public void success(String id,TextView share_number,int position) {
		// Adds one to the stored share count, "32" becoming "33", and shows it in the view
		// ShareUtil passed back.
		bean.getDetail().setShareCount((Integer.parseInt(bean.getDetail().getShareCount())+1)+"");
		share_number.setText(bean.getDetail().getShareCount());
	}
}
