/*
 * Backs a list that shows one joke post as its first row and the post's comments below it, as an
 * Android BaseAdapter. getView fills row 0 from the CommentJokeBean (text, picture grid, video or
 * voice clip, counters and action buttons) and every later row from the comment list shifted by
 * one. Taps on praise, like, follow and share call HttpUtilNew with the shared handler, whose
 * message cases update the bean and the row's views when a response arrives, while share success
 * returns through the success callback. Voice playback keeps one MediaPlayer at a time plus static
 * state, and inline video playback is tracked through currentIndex and the playing_* fields that
 * the host can read.
 */
package com.net.tech.kaikaiba.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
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
import com.net.tech.kaikaiba.bean.CommentJokeBean;
import com.net.tech.kaikaiba.bean.FileInfo;
import com.net.tech.kaikaiba.callbackinterface.ShareSuccessCallBack;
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

public class CommentSmileDetailAdapter extends BaseAdapter implements ShareSuccessCallBack {

	/**
	 * Used for inflation, intents, toasts and image sizing; setVideoViewController casts it to
	 * Activity, so it must be one whenever a video post is shown.
	 */
	private Context mContext;
	/**
	 * The post shown in row 0; handler responses and share success update its counters and flags
	 * in place.
	 */
	private CommentJokeBean bean;
	/**
	 * Comment input that getView keeps giving focus.
	 */
	private EditText editText;
	/**
	 * Comments for rows 1 and up; row n shows element n-1.
	 */
	private List<CommentBean> list;
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;
	/**
	 * One listener shared by all image loads; its fade state lives in a static list.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Replaced each time a video row is bound, and kept invisible.
	 */
	private MediaController mMediaCtrl;
	//语音播放
	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder;
	
	/**
	 * Video view, cover and play button of the video started last, exposed through getters so the
	 * host can stop it.
	 */
	private VideoView playing_content_video;
	private ImageView playing_cut_img;
	private ImageView playing_play_img;
	/**
	 * Time label and button of the voice row that owns mediaPlayer; switching rows resets these
	 * before they are reassigned.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;
	
	private boolean isPaused = false;
	/**
	 * True from a video's prepared callback until it completes or is touched.
	 */
	private boolean isPlaying = false;
	/**
	 * Row of the video started last, or -1 when none is playing.
	 */
	private int currentIndex = -1;
	
	/**
	 * Row whose voice button was tapped last; -1 before any tap.
	 */
	private int playPositionForVoice = -1;
	private VideoView mVideoView;
	/**
	 * Static, so shared across all adapter instances: true once the current voice clip has
	 * started, until it ends or fails.
	 */
	private static boolean playState = false;
	/**
	 * Length of the current voice clip in whole seconds, set when it is prepared; static like
	 * playState.
	 */
	private static float recodeTime = 0.0f;
	
	/**
	 * Keeps the given references and builds two image option sets: optionsIcon for avatars and
	 * voice covers, optionsImage for video covers, each with its own placeholder, RGB_565 decoding
	 * and memory plus disk caching. JokePraiseDao is initialised with the context before any row
	 * is bound.
	 */
	public CommentSmileDetailAdapter(Context mContext, CommentJokeBean bean, List<CommentBean> list, EditText editText) {
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.editText = editText;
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
		JokePraiseDao.init(mContext);
	}

	@Override
	public int getCount() {
		// One extra row for the post header. Example: 3 comments give 4 rows, and row 2 shows list
		// element 1.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if (position==0) {
			view =LinearLayout.inflate(mContext, R.layout.item_smile_detail_list, null);
			ImageView member_icon_img = (ImageView)view.findViewById(R.id.member_icon_img);
			TextView member_nickname = (TextView)view.findViewById(R.id.member_nickname);
			TextView member_release_time = (TextView)view.findViewById(R.id.member_release_time);
			TextView member_content_word = (TextView)view.findViewById(R.id.member_content_word);
			TextView smile_number = (TextView)view.findViewById(R.id.smile_number);
			TextView smile_no_number = (TextView)view.findViewById(R.id.smile_no_number);
			ImageView smile_img = (ImageView)view.findViewById(R.id.smile_img);
			ImageView smile_no_img = (ImageView)view.findViewById(R.id.smile_no_img);
			ImageView collection_img = (ImageView)view.findViewById(R.id.collection_img);
			ImageView share_img = (ImageView)view.findViewById(R.id.share_img);
			MyGridView content_img_gridview =(MyGridView)view.findViewById(R.id.content_img_gridview);
			VideoView content_video =(VideoView)view.findViewById(R.id.content_video);
			RelativeLayout smile_video_frame =(RelativeLayout)view.findViewById(R.id.smile_video_frame);
			ImageView video_cut_img =(ImageView)view.findViewById(R.id.video_cut_img);
			ImageView video_play_img =(ImageView)view.findViewById(R.id.video_play_img);
			ProgressBar progressbar =(ProgressBar)view.findViewById(R.id.progressbar);
			TextView like_number=(TextView)view.findViewById(R.id.like_number);
			TextView share_number=(TextView)view.findViewById(R.id.share_number);
			TextView viewCount_number=(TextView)view.findViewById(R.id.viewCount_number);
			TextView comment_number=(TextView)view.findViewById(R.id.comment_number);
			LinearLayout smile_img_layout=(LinearLayout)view.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout=(LinearLayout)view.findViewById(R.id.smile_no_img_layout);
			LinearLayout comment_layout=(LinearLayout)view.findViewById(R.id.comment_layout);
			LinearLayout collection_img_layout=(LinearLayout)view.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout=(LinearLayout)view.findViewById(R.id.share_img_img_layout);
			ImageView watermark_img=(ImageView)view.findViewById(R.id.watermark_img);
			ImageView watermark_video=(ImageView)view.findViewById(R.id.watermark_video);
			TextView rank_lv=(TextView)view.findViewById(R.id.rank_lv);
			ImageView focus_persion_image=(ImageView)view.findViewById(R.id.focus_persion_image);
			LinearLayout member_release_time_layout = (LinearLayout)view.findViewById(R.id.member_release_time_layout);
			ImageView gender_img = (ImageView)view.findViewById(R.id.gender_img);
			LinearLayout gender_layout =(LinearLayout)view.findViewById(R.id.gender_layout);
			LinearLayout fate_layout=(LinearLayout)view.findViewById(R.id.fate_layout);
			ImageView gift_image=(ImageView)view.findViewById(R.id.gift_image);
			RelativeLayout smile_voice_frame=(RelativeLayout)view.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg=(ImageView)view.findViewById(R.id.voice_photo_bg);
			TextView time_txt=(TextView)view.findViewById(R.id.time_txt);
			Button playing_but=(Button)view.findViewById(R.id.playing_but);
			// With a null bean the header row is inflated but left at its layout defaults.
			if (bean!=null) {
				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img, optionsIcon,animateFirstListener);
				// A null content would throw here; an empty one hides the text.
				if (bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				}else {
					member_content_word.setText(bean.getContent());
				}
				// isPraise "1" marks a smile, "2" a brick, anything else neither; the click
				// handlers only act while it is "0".
				if(bean.getIsPraise().equals("1")){
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}else{
					if(bean.getIsPraise().equals("2")){
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_pre);
					}else{
						smile_img.setImageResource(R.drawable.smile_nor);
						smile_no_img.setImageResource(R.drawable.smile_no_nor);
					}
				}
				// Only "2" shows the liked icon; every other value shows the plain one.
				if(bean.getIsFavorite().equals("2")){
					collection_img.setImageResource(R.drawable.collection_pre);
				}else{
					collection_img.setImageResource(R.drawable.collection_nor);
				}

				// Counts arrive as strings and are shown as is; the handler later parses them as
				// ints to add or subtract one.
				smile_number.setText(bean.getGoodCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				rank_lv.setText("Lv."+bean.getRankID());
				comment_number.setText(bean.getCommentsCount());
				// The level badge colour comes from the rank ID.
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));
				viewCount_number.setText(bean.getViewCount());
				// "0" shows the follow button; any other value, null included, shows the followed
				// state.
				if(bean.getIsFavoriteMember()!=null&&bean.getIsFavoriteMember().equals("0")){
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				}else{
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}
				// The area text and its layout only show when area is non-null and non-empty.
				if (bean.getArea()!=null&&!bean.getArea().equals("")) {
					member_release_time.setText(bean.getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				}else {
					member_release_time_layout.setVisibility(View.GONE);
				}
				// Gender "0" and "1" pick the two icons; anything else, null included, hides the
				// gender block.
				if(bean.getGender()!=null&&bean.getGender().equals("0")){
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else if(bean.getGender()!=null&&bean.getGender().equals("1")){
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else{
					gender_layout.setVisibility(View.GONE);
				}
				// jokeType selects the media block: "1" picture grid, "2" video, "3" voice,
				// anything else text only. Each branch sets the visibility of all three media
				// frames and both watermarks.
				if (bean.getJokeType().equals("1")) {
					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(),position,content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				}else if (bean.getJokeType().equals("2")) {
					// Gives focus to the comment box before the video view is set up.
					editText.requestFocus();
					editText.setFocusableInTouchMode(true);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);
					setVideoViewController(content_video, video_cut_img, smile_video_frame, video_play_img,progressbar,position,bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);
					// setVideoViewController requests focus for the video view; these calls take
					// it away again so it does not keep focus from the comment box.
					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();
				}else if (bean.getJokeType().equals("3")) {
					setVoiceController(bean, voice_photo_bg, time_txt, time_txt, playing_but,position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// Voice posts have no loading indicator, so the video progress bar is hidden.
					progressbar.setVisibility(View.GONE);
				}else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
				}
				// The avatar opens the author's profile.
				setIconImgClick(member_icon_img,bean.getCreatedBy());
				setBottomController(smile_img,smile_no_img,collection_img,share_img,bean,position,smile_number,smile_no_number,like_number,share_number);
				// The wider layouts around each icon get the same actions as the icons themselves.
				setBottomControllerLayout(smile_img,smile_no_img,smile_img_layout,smile_no_img_layout,comment_layout,
						collection_img_layout,share_img_img_layout,smile_number,smile_no_number,collection_img,like_number,share_number,bean,position);
				setFocusController(bean,focus_persion_image,position);
				setFateController(bean,fate_layout);
				setGiftController(bean,gift_image,position);
			}
		}else {
			view=LinearLayout.inflate(mContext, R.layout.item_comment_list, null);
			ImageView comment_member_icon_img = (ImageView)view.findViewById(R.id.comment_member_icon_img);
			TextView comment_member_nickname = (TextView)view.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView)view.findViewById(R.id.comment_member_content);
			// Rows after the header map to list index position-1.
			comment_member_content.setText((list.get(position-1).getContent()));
			ImageLoader.getInstance().displayImage(list.get(position-1).getSmallPhotoUrl(),comment_member_icon_img,optionsIcon,animateFirstListener);
			comment_member_nickname.setText(list.get(position-1).getNickname());
			// Comment avatars open the profile by the comment's smileID.
			setIconImgClick(comment_member_icon_img,list.get(position-1).getSmileID());
		}
		// Runs for every row, so binding any row pulls focus back to the comment box.
		editText.requestFocus();
		return view;
	}

	/**
	 * Binds one voice row: shows the cover and clip length, and wires the play button. The clip
	 * comes from the first videoUrl entry when that list is non-null, otherwise from the first
	 * soundUrl entry, so the chosen list must hold at least one item.
	 */
	private void setVoiceController(final CommentJokeBean bean, ImageView voice_photo_bg,
			final TextView time_txt, final TextView timeLabel, final Button playing_but, final int position) {
		final FileInfo info;
		if (bean.getVideoUrl()!=null) {
			info = bean.getVideoUrl().get(0);
		}else{
			info = bean.getSoundUrl().get(0);
		}
		ImageLoader.getInstance().displayImage(info.getThumbnailImagePath(), voice_photo_bg, optionsIcon,animateFirstListener);
		// Duration is a seconds string; for "65.4" the label reads "1:05". Without a duration the
		// label keeps its layout text.
		if (info.getDuration()!=null) {
			time_txt.setText(getShowTime(Float.parseFloat(info.getDuration())));
		}
		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the same row toggles start, pause and resume. A tap on a
				// different row releases the previous player and starts a fresh one for this row.
				if (playPositionForVoice == position) {
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// playState false here means the clip ended or failed, so the old player is
					// released and a new one built.
					if (!playState) {
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					} else {
						// Pausing stops updateThread from reposting itself, so resuming posts it
						// again.
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						} else {
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else {
					if (mediaPlayer != null) {
						// Puts the previous row's label back to the full length and its button
						// back to play before its player is released.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					play_time_txt = time_txt;
					play_playing_but = playing_but;
					// Cleared before the new clip prepares; onPrepared sets it again.
					playState = false;
					playVoice(info, playing_but, time_txt);
				}
				// Recorded after either branch, so the next tap on this row toggles instead of
				// restarting.
				playPositionForVoice = position;
			}
		});
	}

	/** A new player for the row's clip, started once prepared; its end puts the row's button and time back. */
	private void playVoice(final FileInfo info, final Button playing_but, final TextView time_txt) {
		mediaPlayer = new MediaPlayer();
		try {
			// setDataSource can throw; the catch releases the half-built player through
			// onVoiceError.
			String url = info.getSourceFilePath();
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					// Integer division keeps whole seconds: a 65400 ms clip gives 65.
					recodeTime = mp.getDuration() / 1000;
					mp.start();
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					// Starts the label refresh loop once audio is running.
					handler.post(updateThread);
				}
			});
			mediaPlayer.setOnErrorListener(new OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning true marks the error handled, so the completion listener does not
					// also run.
					onVoiceError(mp, playing_but);
					return true;
				}
			});
			mediaPlayer.prepareAsync();
			// Registered after prepareAsync, which is enough because start is only called from
			// onPrepared.
			mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Only a clip that reached the started state resets the row; onVoiceError has
					// already cleared playState.
					if (playState) {
						playState = false;
						playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			onVoiceError(mediaPlayer, playing_but);
		}
	}

	/**
	 * Releases the failed player and clears the field only if it still points at that player, so a
	 * late error from an older player does not drop the current one. The row's button goes back to
	 * play and a toast is shown.
	 */
	private void onVoiceError(MediaPlayer mp, Button playing_but) {
		mp.release();
		if (mediaPlayer == mp) {
			mediaPlayer = null;
		}
		playState = false;
		playing_but.setBackgroundResource(R.drawable.but_voice_playing);
		T.showShort(mContext, "网络异常");
	}

	/**
	 * Formats seconds as minutes and zero-padded seconds with fractions dropped: 65.4 gives
	 * "1:05", 600 gives "10:00", 0 gives "0:00".
	 */
	protected String getShowTime(float totalSeconds) {
		int minute = (int) (totalSeconds / 60);
		int second = (int) (totalSeconds % 60);
		String time = "";
		if (second < 10) {
			time = minute + ":" + "0" + second;
		} else {
			time = minute + ":" + second;
		}
		return time;
	}
	
	/**
	 * Updates the playing row's label to total/elapsed every 200 ms. Elapsed seconds are the
	 * position scaled by recodeTime over the duration: 32700 ms into a 65400 ms clip with
	 * recodeTime 65 gives 32.5, shown as "1:05/0:32". The loop stops itself once the player is
	 * paused, finished or gone.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					play_time_txt.setText(getShowTime(recodeTime) + "/" + getShowTime((mediaPlayer.getCurrentPosition() * recodeTime)  / mediaPlayer.getDuration()));
					System.out.println("mediaPlayer.getCurrentPosition():"+(int)(mediaPlayer.getCurrentPosition()*recodeTime/mediaPlayer.getDuration()));
					// Reposts only while playing; the resume and prepared paths post it again.
					handler.postDelayed(updateThread, 200);
				}
			}
		}
	};
	/**
	 * The gift icon opens WelfareReSalute with the author's nickname and ID plus a fixed page
	 * address.
	 */
	private void setGiftController(final CommentJokeBean bean, ImageView gift_image, int position) {
		gift_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://www.app.example/kkbpage/kffl/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}
	
	private void setFateController(final CommentJokeBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a logged-in user reaches FateRaderActivity, opened for the author in
				// "single" mode.
				if (SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent=new Intent(mContext,FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Follow toggle: with isFavoriteMember "0" it sends an add for the author ID, otherwise a
	 * delete using the stored value as the favorite ID. Both use sourceType "0" and no count view;
	 * the icon changes only when the handler gets a successful response.
	 */
	private void setFocusController(final CommentJokeBean bean, final ImageView focus_persion_image, final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavoriteMember()!=null&&bean.getIsFavoriteMember().equals("0")){
						getMemberFavoritesAdd(position, token, "0", bean.getCreatedBy(), focus_persion_image, null);
					}else{
						getMemberFavoritesDelete(position, token, "0", bean.getIsFavoriteMember(), focus_persion_image, null);
					}
				}
			}
		});
	}

	/**
	 * Lays out the post's pictures in one column for one picture, two for two, and three for any
	 * other count, including an empty list.
	 */
	private void setGridViewImg(final List<FileInfo> pictureUrl, final int position, final MyGridView content_img_gridview) {
		if (pictureUrl.size()==1) {
			content_img_gridview.setNumColumns(1);
		} else if (pictureUrl.size()==2) {
			content_img_gridview.setNumColumns(2);
		} else  {
			content_img_gridview.setNumColumns(3);
		}
		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);
		ImageGridAdapter adapter = new ImageGridAdapter(mContext, pictureUrl);
		content_img_gridview.setAdapter(adapter);
		content_img_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(mContext, ImagePagerFragmentForIndex.class);
				// The whole picture list is passed so the pager can start at the tapped index; the
				// cast requires the list to be Serializable.
				intent.putExtra("infoList",(Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", bean.getJokeID());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Loads the first picture as a GIF. When HttpUtilNew returns a file, the view height is set
	 * from the image's aspect and a GifDrawable is shown; if decoding throws, a null drawable is
	 * set, which clears the view. The handler is passed along, and its GIF_FILE case builds a
	 * GifDrawable from a view and file pair.
	 */
	@SuppressWarnings("unused")
	private void setGifResource(final GifImageView content_gif_img, final int position,final CommentJokeBean bean) {
		//得到图片原始路径
		final String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path,position,content_gif_img,handler);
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
	 * 根据图片宽高比
	 */
	public int getImageViewHight(String filePath) {
		// Reads the file's pixel size and lets PurePicture scale it into a view height for this
		// context.
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight= PurePicture.getImgViewHight(width, hight, mContext);
		return viewHight;
	}

	/**
	 * Gives the layouts around the smile, brick, like and share icons the same actions that
	 * setBottomController gives the icons.
	 */
	private void setBottomControllerLayout(final ImageView smile_img,final ImageView smile_no_img,LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout,LinearLayout comment_layout,LinearLayout collection_img_layout
			,LinearLayout share_img_img_layout,final TextView smile_number,
			final TextView smile_no_number,final ImageView collection_img,final TextView like_number,final TextView share_number,final CommentJokeBean bean,final int position) {
		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Praise is one-shot: it only goes out while isPraise is "0", and the handler sets
				// it to "1" or "2" on success.
				if (SharepreferenceUtil.checkLogin(mContext)&&bean.getIsPraise().equals("0")) {
					getJokePraise(position,"1", smile_number,smile_img);
				}
			}
		});
		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)&&bean.getIsPraise().equals("0")) {
					getJokePraise(position,"2", smile_no_number,smile_no_img);
				}
			}
		});

		collection_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					// "0" means not liked; any other value is the favorite ID that the delete call
					// needs.
					if(bean.getIsFavorite().equals("0")){
						String jokeID=bean.getJokeID();
						getMemberFavoritesAdd(position, token,"1",jokeID, collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position, token,"1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared media follows jokeType: first picture for "1", video cover and source
				// for "2", first sound file for "3", none otherwise. The adapter is passed as the
				// callback whose success method bumps the share count.
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}
			}
		});
	}

	/**
	 * Opens PersionActivityNew for the given member ID.
	 */
	private void setIconImgClick(ImageView member_icon_img,final String createdBy) {
		member_icon_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,PersionActivityNew.class);
				intent.putExtra("smileid",createdBy);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Opens ImagePagerFragment on the post's first picture.
	 */
	private void setContentClickListener(ImageView content_img,final CommentJokeBean bean) {
		content_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,ImagePagerFragment.class);
				intent.putExtra("url", bean.getPictureUrl().get(0).getSourceFilePath());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Wires the icons themselves: smile and brick send a praise, the like icon adds or removes a
	 * favorite, and share hands the post's media to ShareUtil.
	 */
	private void setBottomController(final ImageView smile_img,final ImageView smile_no_img,final ImageView collection_img,ImageView share_img,
			final CommentJokeBean bean,final int position,final TextView smile_number,final TextView smile_no_number,final TextView like_number,final TextView share_number) {
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)&&bean.getIsPraise().equals("0")) {
					getJokePraise(position,"1", smile_number,smile_img);
				}
			}
		});
		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)&&bean.getIsPraise().equals("0")) {
					getJokePraise(position,"2", smile_no_number,smile_no_img);
				}
			}
		});
		collection_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SharepreferenceUtil.checkLogin(mContext)) {
					String token=SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavorite().equals("0")){
						String jokeID=bean.getJokeID();
						getMemberFavoritesAdd(position, token,"1",jokeID, collection_img,like_number);
					}else{
						getMemberFavoritesDelete(position, token,"1",bean.getIsFavorite(),collection_img,like_number);
					}
				}
			}
		});
		share_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getJokeType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getPictureUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else if (bean.getJokeType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getVideoUrl().get(0).getThumbnailImagePath(), bean.getVideoUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else if (bean.getJokeType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getSourceFilePath(), bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}else {
					ShareUtil.getShare(mContext, bean.getContent(), "", bean.getJokeID(), "0",share_number,position,CommentSmileDetailAdapter.this);
				}
			}
		});
	}
	//添加关注、喜欢
	public void getMemberFavoritesAdd(int position, String token,String sourceType, String jokeID, ImageView collection_img,TextView like_number) {
		Object[] object={collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID, handler, object, position);
	}
	//取消关注、喜欢
	public void getMemberFavoritesDelete(int position, String token,String sourceType, String favoriteID, ImageView collection_img,TextView like_number) {
		Object[] object={collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID, handler, object, position);
	}
	//用户点赞、拍砖
	public void getJokePraise(final int position,final String praiseType, final TextView number, final ImageView smile_img) {
		String jokeID=bean.getJokeID();
		String token=SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getJokePraise(mContext, token, jokeID, praiseType, position, number,smile_img,handler);
	}

	/**
	 * Binds the inline video block. The cover, frame and VideoView all get one height from the
	 * first video entry scaled to the screen width, which requires mContext to be an Activity. The
	 * controller is attached but kept invisible, so playback is driven by the play button, a tap
	 * on the video and the completion callback.
	 */
	private void setVideoViewController(final VideoView content_video, final ImageView video_cut_img,RelativeLayout smile_video_frame,
			final ImageView video_play_img,final ProgressBar progressbar,final int position,final CommentJokeBean bean) {
		MediaController mediaco=new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);
		mMediaCtrl = new MediaController(mContext,false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);
		content_video.setMediaController(mMediaCtrl);
		content_video.requestFocus();
		int width = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam=video_cut_img.getLayoutParams();
		layoutParam.height=bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);
		ViewGroup.LayoutParams layoutParamFrame=smile_video_frame.getLayoutParams();
		layoutParamFrame.height=bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);
		ViewGroup.LayoutParams layoutParamVideo=content_video.getLayoutParams();
		layoutParamVideo.height=bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);
		ImageLoader.getInstance().displayImage(bean.getVideoUrl().get(0).getThumbnailImagePath(), video_cut_img,optionsImage,animateFirstListener);
		video_play_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the path on each tap starts a fresh load; the progress bar stays until
				// onPrepared.
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				if (content_video.getCurrentPosition()!=0) {
					content_video.seekTo(0);
				}
				// Recorded so the host can find and stop this video through the getters.
				currentIndex=position;
				playing_content_video = content_video;
				playing_cut_img=video_cut_img;
				playing_play_img=video_play_img;
				video_play_img.setVisibility(View.GONE);
				content_video.start();
			}
		});
		content_video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					content_video.stopPlayback();
					video_play_img.setVisibility(View.VISIBLE);
					video_cut_img.setVisibility(View.VISIBLE);
					isPlaying = false;
					currentIndex=-1;
					break;
				}
				return true;
			}
		});

		content_video.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewinds so the next start begins at zero, and shows the cover again.
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
				currentIndex=-1;
			}
		});
		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Hides the loading bar and the cover only once frames can play.
				progressbar.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	/**
	 * -1 means no inline video is playing.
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
	 * Views of the video started last; they stay set after it stops.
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
	 * Fades in an image over 500 ms the first time its URI finishes loading. The URI list is
	 * static and synchronized, so it is shared by all instances and grows for the life of the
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

	/**
	 * Receives network results on the main thread and updates bean and the views carried in
	 * msg.obj. Each response case reads a "bean" result from the message data and only changes
	 * state when its success field is "true"; otherwise it shows the server's error message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_ADD:
				//添加关注、喜欢
				Bundle bundle = msg.getData();
				if (bundle!=null) {
					// arg2 of 0 takes the follow path, which only touches the icon; any other
					// value takes the like path, which also updates the count.
					if(msg.arg2 == 0){
						//关注
						BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
						if(basebean.success.equals("true")){
							Object[] object=(Object[])msg.obj;
							ImageView focus_persion_image=(ImageView)object[0];
							focus_persion_image.setImageResource(R.drawable.focus_press);
							// The returned data is stored as the follow ID used for a later
							// delete.
							bean.setIsFavoriteMember(basebean.getData());
							T.showShort(mContext, "添加关注成功");
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}else{
						BaseDataBean basebean = (BaseDataBean) bundle.getSerializable("bean");
						if(basebean.success.equals("true")){
							Object[] object=(Object[])msg.obj;
							ImageView collection_img=(ImageView)object[0];
							TextView like_number=(TextView)object[1];
							// Counts are kept as strings: "12" becomes "13"; a non-numeric count
							// would throw NumberFormatException.
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())+1)+"");
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_pre);
							// Stores the returned favorite ID, which the like click later passes
							// to the delete call.
							bean.setIsFavorite(basebean.getData());
							T.showShort(mContext, "添加喜欢成功");
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_DELETE:
				//亲笑话取消关注、喜欢
				Bundle bundle_del = msg.getData();
				if (bundle_del!=null) {
					if(msg.arg2 == 0){
						BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
						if(basebean.success.equals("true")){
							Object[] object=(Object[])msg.obj;
							ImageView focus_persion_image=(ImageView)object[0];
							focus_persion_image.setImageResource(R.drawable.focus_nor_new);
							// Resetting to "0" makes the next tap send an add again.
							bean.setIsFavoriteMember("0");	
							T.showShort(mContext, "取消关注成功");
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}else{
						BaseBean basebean = (BaseBean) bundle_del.getSerializable("bean");
						if(basebean.success.equals("true")){
							Object[] object=(Object[])msg.obj;
							ImageView collection_img=(ImageView)object[0];
							TextView like_number=(TextView)object[1];
							// "13" becomes "12"; no lower bound is applied.
							bean.setFavoriteCount((Integer.parseInt(bean.getFavoriteCount())-1)+"");
							like_number.setText(bean.getFavoriteCount());
							collection_img.setImageResource(R.drawable.collection_nor);
							bean.setIsFavorite("0");	
							T.showShort(mContext, "取消喜欢成功");
						}else{
							if (basebean!=null) {
								T.showShort(mContext, basebean.getErrorMessage());
							}
						}
					}	
				}
				break;
			case HttpUtilNew.JOKE_PRAISE:
				Bundle bundle_joke_praise=msg.getData(); 
				if (bundle_joke_praise!=null) {
					BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
					// praiseType is read from the message data rather than from the click, so the
					// response decides which counter moves.
					String praiseType = bundle_joke_praise.getString("praiseType");
					if(basebean.success.equals("true")){
						Object[] object_praise=(Object[])msg.obj;
						TextView number=(TextView)object_praise[0];
						ImageView smile_img=(ImageView)object_praise[1];
						// A praiseType other than "1" or "2" changes nothing.
						if (praiseType.equals("1")) {
							//点赞
							bean.setGoodCount((Integer.parseInt(bean.getGoodCount())+1)+"");
							bean.setIsPraise("1");
							number.setText(bean.getGoodCount());
							smile_img.setImageResource(R.drawable.smile_pre);
						}else if(praiseType.equals("2")){
							//拍砖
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
			case HttpUtilNew.GIF_FILE:
				
				// Expects msg.obj as the GIF view, then the downloaded file.
				Object[] object=(Object[])msg.obj;
				GifImageView gif_img=(GifImageView)object[0];
				File file=(File)object[1];
				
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
			default:
				break;
			}
		}
	};
	@Override
	public void success(String id,TextView share_number,int position) {
		bean.setShareCount((Integer.parseInt(bean.getShareCount())+1)+"");
		share_number.setText(bean.getShareCount());
	}
}
