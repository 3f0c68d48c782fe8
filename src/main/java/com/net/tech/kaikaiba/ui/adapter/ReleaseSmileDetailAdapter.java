/*
 * Shows one post and its comments as a single list: row 0 is the post, and every later row is the
 * comment at list.get(position - 1). getView builds the post row according to its media type
 * (image grid, video, voice or text only) and hands the row's views to setter helpers that attach
 * click listeners. Praise, follow and like taps go to HttpUtilNew together with this adapter's
 * handler, and the handler's result cases update the shared ReleaseJokeBean and the views carried
 * in msg.obj. Voice playback uses one MediaPlayer plus the playing row's views held in fields, and
 * updateThread refreshes the progress label from them. Video playback records the playing row and
 * its views so the host can read them through the getters, and share results return through
 * success().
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
 * 功能描述: 详情页适配器，首项为帖子内容，其余为评论列表
 */ 
public class ReleaseSmileDetailAdapter extends BaseAdapter implements ShareSuccessCallBack{
	/**
	 * Stores the post bean, the comment list and the comment input box by reference, so changes
	 * the caller makes to the list show up in the next getCount. Builds one DisplayImageOptions
	 * that every avatar, thumbnail and voice background in this adapter reuses: a default image
	 * for loading, empty and failed URIs, RGB_565 decoding at 2 bytes per pixel, integer
	 * subsampling, memory and disk caching, and EXIF orientation.
	 */
	public ReleaseSmileDetailAdapter(Context mContext, ReleaseJokeBean bean,
			List<CommentBean> list, EditText editText) {
		super();
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.editText = editText;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_default_img)
		.showImageForEmptyUri(R.drawable.icon_default_img)
		.showImageOnFail(R.drawable.icon_default_img)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();

		JokePraiseDao.init(mContext);
	}
	/**
	 * Comment input box. getView asks it for focus at the end of every call, and for video posts
	 * it is also made focusable in touch mode before the video is set up.
	 */
	private EditText editText;
	private Context mContext;
	private DisplayImageOptions options;
	private ReleaseJokeBean bean;
	private List<CommentBean> list;
	private AudioRecorder audioRecorder;
	
	/**
	 * The extra row holds the post itself, so an empty comment list still gives a count of 1 and
	 * shows only the post.
	 */
	@Override
	public int getCount() {
		return list.size() + 1;
	}

	/**
	 * Returns the position boxed as an Integer rather than a bean or comment; callers that need
	 * data must index bean or list themselves.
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
	 * Ignores convertView and inflates a fresh layout on every call, so the views each listener
	 * captures belong to this row instance only. Position 0 always gets the post layout; if bean
	 * is null that layout is returned with its defaults and no listeners attached.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		if (position == 0) {
			view = LinearLayout.inflate(mContext,
					R.layout.item_smile_detail_list, null);
			ImageView member_icon_img = (ImageView) view
					.findViewById(R.id.member_icon_img);

			TextView member_nickname = (TextView) view
					.findViewById(R.id.member_nickname);

			TextView member_release_time = (TextView) view
					.findViewById(R.id.member_release_time);

			TextView member_content_word = (TextView) view
					.findViewById(R.id.member_content_word);

			TextView smile_number = (TextView) view
					.findViewById(R.id.smile_number);

			TextView smile_no_number = (TextView) view
					.findViewById(R.id.smile_no_number);

			ImageView smile_img = (ImageView) view.findViewById(R.id.smile_img);

			ImageView smile_no_img = (ImageView) view.findViewById(R.id.smile_no_img);

			ImageView collection_img = (ImageView) view
					.findViewById(R.id.collection_img);

			ImageView share_img = (ImageView) view
					.findViewById(R.id.share_img);

			MyGridView content_img_gridview = (MyGridView) view
					.findViewById(R.id.content_img_gridview);

			VideoView content_video = (VideoView) view.findViewById(R.id.content_video);

			RelativeLayout smile_video_frame = (RelativeLayout) view.findViewById(R.id.smile_video_frame);

			ImageView video_cut_img = (ImageView) view.findViewById(R.id.video_cut_img);

			ImageView video_play_img = (ImageView) view.findViewById(R.id.video_play_img);

			ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

			TextView like_number = (TextView) view.findViewById(R.id.like_number);

			TextView share_number = (TextView) view.findViewById(R.id.share_number);

			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);

			LinearLayout smile_img_layout = (LinearLayout) view.findViewById(R.id.smile_img_layout);

			LinearLayout smile_no_img_layout = (LinearLayout) view.findViewById(R.id.smile_no_img_layout);

			LinearLayout comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);

			LinearLayout collection_img_layout = (LinearLayout) view.findViewById(R.id.collection_img_layout);

			LinearLayout share_img_img_layout = (LinearLayout) view.findViewById(R.id.share_img_img_layout);

			ImageView watermark_img = (ImageView) view.findViewById(R.id.watermark_img);

			ImageView watermark_video = (ImageView) view.findViewById(R.id.watermark_video); 

			LinearLayout member_release_time_layout = (LinearLayout) view.findViewById(R.id.member_release_time_layout); 

			TextView viewCount_number = (TextView) view.findViewById(R.id.viewCount_number); 

			ImageView focus_persion_image = (ImageView) view.findViewById(R.id.focus_persion_image);

			TextView comment_number = (TextView) view.findViewById(R.id.comment_number);

			LinearLayout fate_layout = (LinearLayout) view.findViewById(R.id.fate_layout);

			ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);

			ImageView gender_img = (ImageView) view.findViewById(R.id.gender_img);

			LinearLayout gender_layout = (LinearLayout) view.findViewById(R.id.gender_layout);

			RelativeLayout smile_voice_frame = (RelativeLayout) view.findViewById(R.id.smile_voice_frame);

			ImageView voice_photo_bg = (ImageView) view.findViewById(R.id.voice_photo_bg);

			TextView time_txt = (TextView) view.findViewById(R.id.time_txt);

			Button playing_but = (Button) view.findViewById(R.id.playing_but);

			// The area layout is hidden when the area is the empty string, but the text is set in
			// both cases.
			if (bean != null) {
				
				//昵称
				member_nickname
						.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(
						bean.getSmallPhotoUrl(), member_icon_img,
						options, animateFirstListener);
				//地区
				if (!bean.getArea().equals("")) {
					member_release_time_layout.setVisibility(View.VISIBLE);
				} else {
					member_release_time_layout.setVisibility(View.GONE);
				}
				member_release_time.setText(bean.getArea());

				//文字内容
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				} else {
					member_content_word
							.setText(bean.getContent());
				}

				//顶和踩的状态
				if (bean.getIsPraise().equals("1")) {
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				} else if(bean.getIsPraise().equals("2")){
					smile_img
					.setImageResource(R.drawable.smile_nor);
					smile_no_img
					.setImageResource(R.drawable.smile_no_pre);
				} else {
					smile_img
					.setImageResource(R.drawable.smile_nor);
					smile_no_img
					.setImageResource(R.drawable.smile_no_nor);
				}

				// Only the exact value "2" selects the filled collection icon here.
				if (bean.getIsFavorite().equals("2")) {
					collection_img
					.setImageResource(R.drawable.collection_pre);
				} else {
					collection_img
					.setImageResource(R.drawable.collection_nor);
				}

				// "0" means the author is not followed. Any other value counts as followed: after
				// a follow the handler stores the server's returned id in this field, and an
				// unfollow sends that value back.
				if (bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image
					.setImageResource(R.drawable.focus_nor_new);
				} else {
					focus_persion_image
					.setImageResource(R.drawable.focus_press);
				}

				//性别
				if(bean.getGender().equals("0")){
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				} else if(bean.getGender().equals("1")){
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				} else {
					gender_layout.setVisibility(View.GONE);
				}

				// Counts are strings shown as they are; the handler later parses them as decimal
				// integers when it adds or removes one.
				smile_number.setText(bean
						.getGoodCount());

				smile_no_number.setText(bean
						.getBadCount());

				like_number
				.setText(bean.getFavoriteCount());
				share_number
				.setText(bean.getShareCount());
				rank_lv.setText("Lv."+ bean.getRankID());
				// Both the "Lv." label and its background colour come from the same rank id, with
				// the colour looked up through SystemConfiguration.
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
				viewCount_number.setText(bean.getViewCount());
				comment_number.setText(bean.getCommentsCount());

				// The jokeType value picks the body: "1" is an image grid with the picture
				// watermark, "2" is video with the video watermark, "3" is voice, and anything
				// else is text only with all media views hidden.
				if (bean.getJokeType().equals("1")) {
					content_img_gridview
					.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					setGridViewImg(
							bean.getPictureUrl(),
							position,
							content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				} else if (bean.getJokeType().equals("2")) {//视频展示
					// setVideoViewController requests focus on the VideoView, so the three calls
					// after it take focus away from the video again and leave the comment box as
					// the focused view.
					editText.requestFocus();
					editText.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					setVideoViewController(content_video, video_cut_img, smile_video_frame,
							video_play_img, progressbar, position, bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				} else if (bean.getJokeType().equals("3")){//语音展示
					// The same time_txt is passed for both time parameters, so the duration and
					// the playback progress share one label.
					setVoiceController(bean,voice_photo_bg,time_txt,time_txt,playing_but,position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					progressbar.setVisibility(View.GONE);
				} 
				
				else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
				}

				//头像点击
				setIconImgClick(member_icon_img,bean.getCreatedBy());

				//底部控制条图标点击
				setBottomController(smile_img,smile_no_img,collection_img,share_img,bean,position,smile_number,smile_no_number,like_number,share_number);

				//底部控制条布局点击
				setBottomControllerLayout(smile_img,smile_no_img,smile_img_layout,smile_no_img_layout,comment_layout,collection_img_layout,share_img_img_layout,smile_number,smile_no_number,collection_img,like_number,share_number,bean,position);

				//关注
				setFocusController(bean,focus_persion_image,position);

				//缘分雷达
				setFateController(bean,fate_layout);

				//福利回礼
				setGiftController(bean,gift_image,position);
			}
		} else {
			view = LinearLayout.inflate(mContext,
					R.layout.item_comment_list, null);
			ImageView comment_member_icon_img = (ImageView) view
					.findViewById(R.id.comment_member_icon_img);

			TextView comment_member_nickname = (TextView) view
					.findViewById(R.id.comment_member_nickname);

			TextView comment_member_content = (TextView) view
					.findViewById(R.id.comment_member_content);

			comment_member_content
					.setText(list.get(position - 1).getContent());
			ImageLoader.getInstance().displayImage(
					list.get(position - 1).getSmallPhotoUrl(),
					comment_member_icon_img, options, animateFirstListener);

			comment_member_nickname
					.setText(list.get(position - 1).getNickname());
			
			// A comment avatar opens the profile page using that comment's smile id.
			setIconImgClick(comment_member_icon_img,list.get(position - 1).getSmileID());
		}
		// Runs for every row built, including comment rows, so the comment box takes focus again
		// each time the list builds a view.
		editText.requestFocus();
		return view;
	}
	/**关注某人点击事件
	 * 
	 */
	private void setFocusController(final ReleaseJokeBean bean,final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
				if (isLogin) {
					String token = SharepreferenceUtil
							.getUserAccessToken(mContext);
					//添加关注
					if(bean.getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position, token,
								"0", bean.getCreatedBy(), focus_persion_image, null);
					}//取消关注
					else
					{
						getMemberFavoritesDelete(position, token, 
								"0", bean.getIsFavoriteMember(), focus_persion_image, null);
					}
				}
			}
		});
	}
	/**添加关注或喜欢
	 * 
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param jokeID
	 * @param collection_img
	 * @param like_number
	 */
	public void getMemberFavoritesAdd(final int position,
			String token, String sourceType, String jokeID,
			ImageView collection_img, TextView like_number) {
		Object[] object = new Object[] { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext,token,sourceType,jokeID,handler,object,position);
	}
	/**取消关注或喜欢
	 * 
	 * 
	 * @param position
	 * @param token
	 * @param sourceType
	 * @param favoriteID
	 * @param collection_img
	 * @param like_number
	 */
	public void getMemberFavoritesDelete(final int position, String token, 
			String sourceType, String favoriteID,
			ImageView collection_img, TextView like_number) {
		Object[] object = new Object[] { collection_img, like_number };
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}
	/**缘分雷达
	 * 
	 * @param fate_layout
	 */
	private void setFateController(final ReleaseJokeBean bean,final LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
				if (isLogin) {
					Intent intent = new Intent(mContext,FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}
	/**福利回礼
	 * 
	 * @param bean
	 * @param gift_image
	 */
	private void setGiftController(final ReleaseJokeBean bean,final ImageView gift_image,final int position) {
		gift_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://app.example/shop/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}
	/**
	 * Total length in whole seconds of the clip most recently prepared. Because the field is
	 * static, all adapter instances share it. It is used for the total-time label and to scale the
	 * progress shown.
	 */
	private static float recodeTime=0.0f; 
	/**
	 * Static as well. It is true from onPrepared until completion or a switch to another row, and
	 * it decides whether a repeat tap on the same row toggles pause or builds a new player.
	 */
	private static boolean playState=false; 	
	/**
	 * Position of the last row whose voice button was tapped; it is -1 until the first tap.
	 */
	private int playPositionForVoice = -1;
	/**
	 * The label and button of the row that owns the current player. updateThread writes progress
	 * into this label, and switching rows resets both to their idle state.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	/**语音播放
	 * 
	 * @param bean
	 * @param voice_photo_bg
	 * @param time_txt
	 * @param timeLabel
	 * @param playing_but
	 * @param position
	 */
	private void setVoiceController(final ReleaseJokeBean bean, ImageView voice_photo_bg,
			final TextView time_txt,final TextView timeLabel, final Button playing_but, final int position) {
		FileInfo fileInfo;
		if (bean.getVideoUrl() != null) {
			fileInfo = bean.getVideoUrl().get(0);
		} else {
			fileInfo = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(
				fileInfo.getThumbnailImagePath(),
				voice_photo_bg, options, animateFirstListener);
		if (fileInfo.getDuration() != null) {
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}
		final FileInfo info = fileInfo;
		playing_but.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A repeat tap on the row that already owns the player.
				if (playPositionForVoice == position) {
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					//再次点击同一条语音
					if(!playState){
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					}else{
						// Toggles between pause and resume. Resuming must post updateThread again,
						// because that runnable stops rescheduling itself once the player is no
						// longer playing.
						if(mediaPlayer.isPlaying()){ 
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else{//这里播放是之前暂停的  
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}  
					}
				} else {
					//切换不同语音的播放
					if (mediaPlayer != null) {
						play_time_txt.setText(getShowTime(recodeTime));				
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// Cleared before the new player is built; it becomes true again only in
					// onPrepared.
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Recorded after both branches, so the next tap compares against this row.
				playPositionForVoice = position;
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		mediaPlayer=new MediaPlayer();
		try {
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// getDuration gives milliseconds and the division by 1000 is integer division
					// before the value is stored as a float, so 12345 ms becomes 12.0 seconds.
					recodeTime = mp.getDuration()/1000;
					mp.start();
					playState=true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false makes MediaPlayer also call the completion listener after
					// the error, and that listener resets the row only if playState is true.
					return false;
				}
			});
			// prepareAsync returns at once, and playback begins only in onPrepared. The completion
			// listener is registered in this same call, before any prepared callback can run on
			// this thread.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The guard limits the reset to players that actually started, so a switch to
					// another row, which clears playState first, does not trigger it.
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
	/**
	 * Formats seconds as minutes:seconds with no hour field, padding seconds to two digits and
	 * dropping fractions: 75 gives "1:15", 65 gives "1:05", and 3725 gives "62:05".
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
	 * One player shared by all voice rows; it stays null until the first voice tap.
	 */
	private MediaPlayer mediaPlayer=null;
	/**
	 * While playing, writes "total/elapsed" and reposts itself every 200 ms. Elapsed time is
	 * position times recodeTime divided by duration: 6000 ms of a 12345 ms clip with recodeTime 12
	 * gives about 5.83, shown as "0:12/0:05". It stops rescheduling as soon as the player is
	 * paused, finished or null.
	 */
	Runnable updateThread = new Runnable(){
		public void run() {
			if(mediaPlayer==null)  
				return;  
			if(mediaPlayer.isPlaying())  
			{  
				play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));//获取当前播放的位置  
				System.out.println("mediaPlayer.getCurrentPosition():" + (int)(mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
				handler.postDelayed(updateThread, 200);  
			}   
		}
	};
	/**九宫格图片
	 * 
	 * @param pictureUrl
	 * @param position
	 * @param content_img_gridview
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl,
			final int position, final MyGridView content_img_gridview) {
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
		content_img_gridview
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int index, long id) {
				Intent intent = new Intent(mContext,
						ImagePagerFragmentForIndex.class);
				intent.putExtra("infoList", (Serializable)pictureUrl);
				intent.putExtra("position", index);
				intent.putExtra("jokeid", bean.getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	/**gif
	 * 
	 * @param content_gif_img
	 * @param position
	 * @param bean
	 */
	private void setGifResource(GifImageView content_gif_img,
			final int position, final ReleaseJokeBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(
				mContext, path, position, content_gif_img, handler);
		if (file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img
					.getLayoutParams();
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

	/***
	 * 根据图片文件的路径，返回该图片的展示高度
	 * 
	 * @param filePath
	 * @return
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**底部条布局加点击事件
	 *
	 * @param bean
	 * @param position
	 */
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img, LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout, LinearLayout comment_layout, LinearLayout collection_img_layout,LinearLayout share_img_img_layout,
			final TextView smile_number, final TextView smile_no_number, final ImageView collection_img, final TextView like_number,final TextView share_number,
			final ReleaseJokeBean bean, final int position) {
		smile_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					//Is Praise 对该帖子是否顶过，0表示未顶，1表示已顶，2表示踩过
					if (isLogin && bean.getIsPraise().equals("0")) {
						getJokePraise(position, "1",smile_number,smile_img);
					}
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					if (isLogin && bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,smile_no_img);
					}
				}
			}
		});
		collection_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					if (isLogin) {
						String token = SharepreferenceUtil
								.getUserAccessToken(mContext);
						//添加
						if(bean.getIsFavorite().equals("0")){
							String jokeID = bean.getJokeID();
							getMemberFavoritesAdd(position, token,
									"1", jokeID, collection_img, like_number);
						}//取消喜欢
						else
						{
							getMemberFavoritesDelete(position, token, 
									"1", bean.getIsFavorite(), collection_img, like_number);
						}
					}
				}
			}
		});

		//分享
		share_img_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					// The shared media depends on the type: the first picture's path for "1", the
					// video thumbnail plus its source path for "2", the first sound path for "3",
					// and an empty path otherwise. Passing this adapter as the callback lets
					// success() update the share count.
					if (bean.getJokeType().equals("1")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					} else if (bean.getJokeType().equals("2")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					} else if (bean.getJokeType().equals("3")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
						
					} else {
						ShareUtil.getShare(mContext, bean.getContent(),"", bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					}
				}
			}
		});
	}
	/**头像
	 * 
	 * @param member_icon_img
	 * @param smileId
	 */
	private void setIconImgClick(ImageView member_icon_img,final String smileId) {
		member_icon_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PersionActivityNew.class);
				intent.putExtra("smileid", smileId);
				mContext.startActivity(intent);
			}
		});
	}
	/**底部条图标加点击事件
	 * 
	 * @param smile_img
	 * @param bean
	 */
	private void setBottomController(final ImageView smile_img,
			final ImageView smile_no_img, final ImageView collection_img,final ImageView share_img,
			final ReleaseJokeBean bean, final int position,
			final TextView smile_number, final TextView smile_no_number, final TextView like_number,final TextView share_number) {
		smile_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					//Is Praise 对该帖子是否顶过，0表示未顶，1表示已顶，2表示踩过
					if (isLogin && bean.getIsPraise().equals("0")) {
						getJokePraise(position, "1",smile_number,smile_img);
					}
				}
			}
		});
		smile_no_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					if (isLogin && bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", smile_no_number,smile_no_img);
					}
				}
			}
		});
		collection_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					boolean isLogin = SharepreferenceUtil.checkLogin(mContext);
					if (isLogin) {
						String token = SharepreferenceUtil
								.getUserAccessToken(mContext);
						//添加
						if(bean.getIsFavorite().equals("0")){
							String jokeID = bean.getJokeID();
							getMemberFavoritesAdd(position, token,
									"1", jokeID, collection_img, like_number);
						}//取消喜欢
						else
						{
							getMemberFavoritesDelete(position, token, 
									"1", bean.getIsFavorite(), collection_img, like_number);
						}
					}
				}
			}
		});
		//分享
		share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!bean.getStatus().equals("1")) {
					T.showShort(mContext, "您发布的信息还未审核通过，暂时无法进行操作，上传视频试试你的手气");
				} else {
					if (bean.getJokeType().equals("1")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					} else if (bean.getJokeType().equals("2")) {
						ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					} else if (bean.getJokeType().equals("3")){
						ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
						
					} else {
						ShareUtil.getShare(mContext, bean.getContent(),"", bean.getJokeID(), "0",share_number,position,ReleaseSmileDetailAdapter.this);
					}
				}
			}
		});
	}

	/**顶和踩添加
	 * 
	 * 
	 * @param position
	 * @param praiseType
	 */
	public void getJokePraise(final int position, final String praiseType, TextView number, ImageView smile_img) {
		String jokeID = bean.getJokeID();
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType, position, number,smile_img, handler);
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * builds the adapter. Every result case changes the single field bean, not a per-row copy.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.JOKE_PRAISE:// 顶踩结果
				Bundle bundle = msg.getData();
				if (bundle != null) {
					BaseBean basebean = (BaseBean) bundle
							.getSerializable("bean");
					String praiseType = bundle.getString("praiseType");
					// On success the matching count string is parsed, increased by one and written
					// back, so "41" becomes "42", and isPraise is set to "1" or "2". A count that
					// is not a decimal number makes Integer.parseInt throw inside handleMessage.
					if (basebean.success.equals("true")) {
						Object[] object = (Object[]) msg.obj;
						TextView number = (TextView) object[0];
						ImageView smile_img = (ImageView) object[1];
						
						if (praiseType.equals("1")) {//顶
						
							bean.setGoodCount((Integer.parseInt(bean.getGoodCount())+1)+"");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img
							.setImageResource(R.drawable.smile_pre);
						} else if (praiseType.equals("2")) {//踩
							
							bean.setBadCount((Integer.parseInt(bean.getBadCount())+1)+"");
							bean.setIsPraise("2");
							number.setText(bean.getBadCount());
							smile_img
							.setImageResource(R.drawable.smile_no_pre);
						}
						
					} else {
						T.showShort(mContext, basebean.getErrorMessage());
					}
				}

				break;
			// Completes the asynchronous path of setGifResource: element 0 of msg.obj is the
			// target view and element 1 is the downloaded file.
			case HttpUtilNew.GIF_FILE:// gif 文件下载完成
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
			case HttpUtilNew.ERROR:// http错误
				T.showShort(mContext, "网络异常");
				break;
			// arg2 0 is the follow branch and any other value is the like branch. Each branch
			// casts the bundle's "bean" to BaseDataBean, because its data holds the id of the new
			// record.
			case HttpUtilNew.MEMBER_FAVORITES_ADD:// 添加关注或喜欢，arg2 为 "0" 表示关注
				Bundle bundle2 = msg.getData();
				if (bundle2 != null) {
					if (msg.arg2 == 0) {
						BaseDataBean base_bean = (BaseDataBean) bundle2
								.getSerializable("bean");
						if (base_bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object2[0];
							focus_persion_image
							.setImageResource(R.drawable.focus_press);

							// Storing the returned id, rather than a flag, lets the next tap send
							// that id as the favorite id to delete.
							bean.setIsFavoriteMember(base_bean.getData());
							T.showShort(mContext, "添加关注成功");
						} else {
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
							}
						} 
					} else {
						BaseDataBean base_bean = (BaseDataBean) bundle2
								.getSerializable("bean");
						if (base_bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object2[0];
							TextView like_number = (TextView) object2[1];
							//喜欢数
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())+1)+"");
							like_number.setText(bean
									.getFavoriteCount());

							collection_img
							.setImageResource(R.drawable.collection_pre);
							//将添加喜欢返回成功后的主键id赋值给bean对象，根据具体数值用以判断是否添加喜欢
							bean.setIsFavorite(base_bean.getData());
							T.showShort(mContext, "添加喜欢成功");
						} else {
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
							}
						}  
					}
				}
				break;
			// Delete results are read as plain BaseBean, and a success sets the stored id back to
			// "0", which turns the next tap into an add.
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:// 取消关注或喜欢，arg2 为 "0" 表示关注
				Bundle bundle_del = msg.getData();
				if (bundle_del != null) {
					if (msg.arg2 == 0) {
						BaseBean base_bean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (base_bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView focus_persion_image = (ImageView) object2[0];
							focus_persion_image
							.setImageResource(R.drawable.focus_nor_new);

							bean.setIsFavoriteMember("0");
							T.showShort(mContext, "取消关注成功");
						} else {
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
							}
						} 
					} else {
						BaseBean base_bean = (BaseBean) bundle_del
								.getSerializable("bean");
						if (base_bean.success.equals("true")) {
							Object[] object2 = (Object[]) msg.obj;
							ImageView collection_img = (ImageView) object2[0];
							TextView like_number = (TextView) object2[1];
							//喜欢数
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())-1)+"");
							like_number.setText(bean
									.getFavoriteCount());
							collection_img
							.setImageResource(R.drawable.collection_nor);

							bean.setIsFavorite("0");
							
							T.showShort(mContext, "取消喜欢成功");
						} else {
							if(bean!=null){
								T.showShort(mContext, base_bean.getErrorMessage());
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

	/** 视频播放控制
	 * 
	 */
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img, 
			final RelativeLayout smile_video_frame,final ImageView video_play_img,final ProgressBar progressbar, 
			final int position,final ReleaseJokeBean bean) {
		// 加载MediaController
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		// 第二个参数表示是否显示快进快退按钮
		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();

		// Display.getWidth is deprecated, which is why getView carries
		// SuppressWarnings("deprecation").
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = video_cut_img
				.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);

		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame
				.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0)
				.getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);

		ViewGroup.LayoutParams layoutParamVideo = content_video
				.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0)
				.getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);

		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, options,animateFirstListener);

		// Setting the path and calling start at once shows the progress bar until onPrepared.
		// Rewinding to 0 makes a tap after an earlier play start from the beginning. The playing
		// row's index and views are recorded so the host can stop the video through the getters.
		video_play_img
		.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content_video.setVideoPath(bean.getVideoUrl()
						.get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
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
		// Any finger lift stops playback completely, not just a pause, then shows the thumbnail
		// and play icon again and clears the index. Returning true consumes every touch, so the
		// VideoView's own touch handling never shows the controller.
		content_video.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
				}
				return true;
			}
		});
		//视频播放结束的事件监听
		content_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex = -1;
			}
		});
		// isPlaying becomes true only here, after preparation, not when the play tap happens.
		content_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	// 记录播放的下标
	private int currentIndex = -1;
	private boolean isPaused = false;
	private MediaController mMediaCtrl;
	private VideoView mVideoView;
	private boolean isPlaying = false;

	/**
	 * Set on each play tap and never cleared by stop or completion, so the getters may return the
	 * views of a video that has already ended.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Changes only the recorded index; the VideoView and its playback are left as they are.
	 */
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
	 * Receives the callback that both share listeners pass to ShareUtil.getShare, and raises the
	 * post's string share count by one, so "9" becomes "10".
	 */
	@Override
	public void success(String id, TextView share_number, int position) {
		// The TextView passed here is the share counter handed to ShareUtil. The position
		// argument is not used.
		bean.setShareCount((Integer.parseInt(bean.getShareCount())+1)+"");
		share_number.setText(bean.getShareCount());
	}

	/**
	 * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
	 * the same URI appear without animation.
	 */
	private static class AnimateFirstDisplayListener extends
	SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every adapter instance shares it. It is never cleared, grows
		 * by one entry per distinct URI, and each contains check scans the whole list.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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
	 * Each adapter has its own listener instance, but all of them share the same static record of
	 * URIs already shown.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
}
