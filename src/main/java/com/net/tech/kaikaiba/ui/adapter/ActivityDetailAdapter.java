/*
 * Binds an activity post and its comments to a list. Row 0 is the post: author, text, a picture
 * grid, video or voice clip, counters and action buttons. Every later row is one comment. Praise,
 * like and follow taps go to the HttpUtilNew singleton with this adapter's handler. The handler's
 * reply cases update both the shared bean and the views packed into msg.obj. Voice playback uses
 * one MediaPlayer for the whole adapter, the static playState and recodeTime, and the
 * play_time_txt and play_playing_but fields, which point at the row that last started a clip.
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
import com.net.tech.kaikaiba.bean.ActivityDetailBean;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.CommentBean;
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

/**
 * Implements ShareSuccessCallBack so that ShareUtil can report a finished share through success(),
 * which raises the share count.
 */
public class ActivityDetailAdapter extends BaseAdapter implements ShareSuccessCallBack {

	private Context mContext;
	/**
	 * Comment beans for rows 1 and up; row n shows list.get(n - 1). The list is kept by reference,
	 * not copied.
	 */
	private List<CommentBean> list;

	/**
	 * One listener for every image load in this adapter; its URI list is static, so a fade-in
	 * plays only once per URI across all instances.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Comment input owned by the hosting screen; getView asks it for focus every time a row is
	 * built.
	 */
	private EditText commint_edit_text;
	
	/**
	 * optionsIcon serves avatars, comment avatars and the voice background; optionsImage serves
	 * the video thumbnail; they differ only in placeholder drawable.
	 */
	private DisplayImageOptions optionsIcon;
	private DisplayImageOptions optionsImage;

	/**
	 * The single post shown in row 0. The handler changes its counts and flags after each
	 * successful request, so a later rebuild of row 0 shows the new state.
	 */
	private ActivityDetailBean bean;

	private VideoView mVideoView;
	/**
	 * Replaced on each setVideoViewController call, so it holds the controller of the most
	 * recently bound video row.
	 */
	private MediaController mMediaCtrl;

	/**
	 * isPlaying is set true when the video is prepared and false when it completes.
	 */
	private boolean isPaused = false, isPlaying = false;

	/**
	 * The VideoView most recently started from its play button.
	 */
	private VideoView playing_content_video;

	/**
	 * Row whose voice clip was tapped last; -1 until the first tap, so the first tap always takes
	 * the new-player branch.
	 */
	private int playPositionForVoice = -1;

	/**
	 * Static, so these two outlive this adapter and are shared with any other instance.
	 */
	private static boolean playState = false;	// play state is playing
	private static float recodeTime = 0.0f;		// duration of the current voice clip in seconds
	/**
	 * At most one player is held at a time; switching rows releases the old one before playVoice
	 * assigns a new one.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * The time label and button of the row whose clip is current; updateThread and the row-switch
	 * branch write to these.
	 */
	private TextView play_time_txt;
	private Button play_playing_but;

    private AudioRecorder audioRecorder;

    /**
     * Stores the post, the comment list and the input box, builds the two image option sets, and
     * initializes the praise DAO with this context.
     */
    public ActivityDetailAdapter(Context mContext,
			ActivityDetailBean bean,
			List<CommentBean> list, EditText commint_edit_text) {
		super();
		this.mContext = mContext;
		this.bean = bean;
		this.list = list;
		this.commint_edit_text = commint_edit_text;

		// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT downsamples by whole
		// power factors while decoding, which keeps list images small in memory.
		optionsIcon = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_default_img) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.icon_default_img)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.icon_default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();
		optionsImage = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_img)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_img) // 设置图片加载/解码过程中错误时候显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build();

		// Runs before any row is built, so DAO use later always has a context.
		JokePraiseDao.init(mContext);
	}
	@Override
	public int getCount() {
		// One extra row for the post header: an empty comment list still gives a count of 1,
		// showing the header alone.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a bean; callers needing the data must read list
		// or bean directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused. Every call inflates a fresh layout and rebinds every
		// listener, so per-row state lives only in the bean and the adapter fields.
		if (position == 0) {
			View view = LinearLayout.inflate(mContext,R.layout.item_smile_detail_list, null);
			ImageView member_icon_img = (ImageView) view.findViewById(R.id.member_icon_img);
			TextView member_nickname = (TextView) view.findViewById(R.id.member_nickname);
			TextView member_release_time = (TextView) view.findViewById(R.id.member_release_time);
			TextView member_content_word = (TextView) view.findViewById(R.id.member_content_word);
			TextView smile_number = (TextView) view.findViewById(R.id.smile_number);
			TextView smile_no_number = (TextView) view.findViewById(R.id.smile_no_number);
			TextView like_number = (TextView) view.findViewById(R.id.like_number);
			TextView share_number = (TextView) view.findViewById(R.id.share_number);
			ImageView smile_img = (ImageView) view.findViewById(R.id.smile_img);
			ImageView smile_no_img = (ImageView) view.findViewById(R.id.smile_no_img);

			ImageView collection_img = (ImageView) view.findViewById(R.id.collection_img);
			ImageView share_img = (ImageView) view.findViewById(R.id.share_img);
			TextView viewCount_number = (TextView) view.findViewById(R.id.viewCount_number);
			TextView comment_number = (TextView) view.findViewById(R.id.comment_number);
			ImageView focus_persion_image = (ImageView) view.findViewById(R.id.focus_persion_image);
			MyGridView content_img_gridview = (MyGridView) view.findViewById(R.id.content_img_gridview);
			VideoView content_video = (VideoView) view.findViewById(R.id.content_video);
			RelativeLayout smile_video_frame = (RelativeLayout) view.findViewById(R.id.smile_video_frame);
			ImageView video_cut_img = (ImageView) view.findViewById(R.id.video_cut_img);
			ImageView video_play_img = (ImageView) view.findViewById(R.id.video_play_img);
			ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
			TextView rank_lv = (TextView) view.findViewById(R.id.rank_lv);
			
			LinearLayout smile_img_layout = (LinearLayout) view.findViewById(R.id.smile_img_layout);
			LinearLayout smile_no_img_layout = (LinearLayout) view.findViewById(R.id.smile_no_img_layout);
			LinearLayout comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
			LinearLayout collection_img_layout = (LinearLayout) view.findViewById(R.id.collection_img_layout);
			LinearLayout share_img_img_layout = (LinearLayout) view.findViewById(R.id.share_img_img_layout);
			ImageView watermark_img = (ImageView) view.findViewById(R.id.watermark_img);
			ImageView watermark_video = (ImageView) view.findViewById(R.id.watermark_video);

			LinearLayout member_release_time_layout = (LinearLayout) view.findViewById(R.id.member_release_time_layout);
			ImageView gender_img = (ImageView) view.findViewById(R.id.gender_img);
			LinearLayout gender_layout = (LinearLayout) view.findViewById(R.id.gender_layout);
			LinearLayout fate_layout = (LinearLayout) view.findViewById(R.id.fate_layout);
			ImageView gift_image = (ImageView) view.findViewById(R.id.gift_image);
			RelativeLayout smile_voice_frame = (RelativeLayout) view.findViewById(R.id.smile_voice_frame);
			ImageView voice_photo_bg = (ImageView) view.findViewById(R.id.voice_photo_bg);
			TextView time_txt = (TextView) view.findViewById(R.id.time_txt);
			Button playing_but = (Button) view.findViewById(R.id.playing_but);

			// With a null bean the header keeps its layout defaults and gets no listeners.
			if(bean != null) {
				member_nickname.setText(bean.getNickname());
				ImageLoader.getInstance().displayImage(bean.getSmallPhotoUrl(), member_icon_img,optionsIcon, animateFirstListener);
				// An empty string hides the text view instead of leaving a blank gap.
				if(bean.getContent().equals("")) {
					member_content_word.setVisibility(View.GONE);
				}else {
					member_content_word.setText(bean.getContent());
				}

				// isPraise codes: "1" praised, "2" disliked, anything else neither. The praise
				// click handlers only send a request while it is "0", so a decided post ignores
				// further taps.
				if(bean.getIsPraise().equals("1")) {	// 点过赞
					smile_img.setImageResource(R.drawable.smile_pre);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}
				else if(bean.getIsPraise().equals("2")) {	// 点过踩
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_pre);
				}else {	//  没有操作过
					smile_img.setImageResource(R.drawable.smile_nor);
					smile_no_img.setImageResource(R.drawable.smile_no_nor);
				}

				// "0" means not liked; any other value is treated as liked and is later sent as
				// the favorite ID to delete.
				if(bean.getIsFavorite().equals("0")) {
					collection_img.setImageResource(R.drawable.collection_nor);
				}else {
					collection_img.setImageResource(R.drawable.collection_pre);
				}

				// As with isFavorite: "0" means not followed; otherwise the stored value is sent
				// as the ID for unfollowing.
				if(bean.getIsFavoriteMember().equals("0")) {
					focus_persion_image.setImageResource(R.drawable.focus_nor_new);
				}else {
					focus_persion_image.setImageResource(R.drawable.focus_press);
				}

				// A null or empty area hides the whole location layout, not just the text.
				if(bean.getArea() == null || bean.getArea().equals("")) {
					member_release_time_layout.setVisibility(View.GONE);
				}else {
					member_release_time.setText(bean.getArea());
					member_release_time_layout.setVisibility(View.VISIBLE);
				}

				// "0" and "1" pick the two gender icons; any other value hides the gender block.
				if(bean.getGender().equals("0")) {
					gender_img.setImageResource(R.drawable.men_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}
				else if(bean.getGender().equals("1")) {
					gender_img.setImageResource(R.drawable.femel_persion);
					gender_layout.setVisibility(View.VISIBLE);
				}else {
					gender_layout.setVisibility(View.GONE);
				}

				// Counts are strings shown as-is; the handler later parses them with
				// Integer.parseInt to add or subtract one.
				smile_number.setText(bean.getGoodCount());
				smile_no_number.setText(bean.getBadCount());
				like_number.setText(bean.getFavoriteCount());
				share_number.setText(bean.getShareCount());
				rank_lv.setText("Lv." + bean.getRankID());
				comment_number.setText(bean.getCommentsCount());
				viewCount_number.setText(bean.getViewCount());
				
				// The rank badge colour comes from SystemConfiguration for this rank ID.
				rank_lv.setBackgroundColor(SystemConfiguration.getAccountLvBg(bean.getRankID(), mContext));

				// Type "1" shows the picture grid, "2" the video frame, "3" the voice frame, and
				// anything else text only; each branch hides the other frames and sets the
				// watermarks.
				if (bean.getType().equals("1")) {

					content_img_gridview.setVisibility(View.VISIBLE);
					smile_video_frame.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
					setGridViewImg(bean.getPictureUrl(),position,content_img_gridview);
					watermark_img.setVisibility(View.VISIBLE);
					watermark_video.setVisibility(View.GONE);
				} else if (bean.getType().equals("2")) {

					// Focus goes to the comment box before the video is set up.
					// setVideoViewController calls requestFocus on the video, so the lines after
					// it take focus away from the video again.
					commint_edit_text.requestFocus();
					commint_edit_text.setFocusableInTouchMode(true);

					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.VISIBLE);
					smile_voice_frame.setVisibility(View.GONE);
					setVideoViewController(content_video,video_cut_img,smile_video_frame,video_play_img,progressbar,position,bean);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.VISIBLE);

					content_video.setFocusable(false);
					content_video.setFocusableInTouchMode(false);
					content_video.clearFocus();

				} else if (bean.getType().equals("3")) {
					// time_txt is passed twice, filling both the time_txt and timeLabel
					// parameters.
					setVoiceController(bean,voice_photo_bg,time_txt,time_txt,playing_but,position);
					smile_voice_frame.setVisibility(View.VISIBLE);
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					// The progress bar sits in the video frame and is only used there.
					progressbar.setVisibility(View.GONE);

				} else {
					content_img_gridview.setVisibility(View.GONE);
					smile_video_frame.setVisibility(View.GONE);
					watermark_img.setVisibility(View.GONE);
					watermark_video.setVisibility(View.GONE);
					smile_voice_frame.setVisibility(View.GONE);
				}

				// Tapping the author's avatar opens the post creator's profile.
				setIconImgClick(member_icon_img,bean.getCreatedBy());
				// Binds praise, dislike, like and share to the icons themselves.
				setBottomController(smile_img,smile_no_img,collection_img,share_img,bean,position,
						smile_number,
						smile_no_number,
						like_number,share_number);
				// Binds the same actions to the enclosing layouts, so a tap on the icon or on its
				// surrounding area sends the same request.
				setBottomControllerLayout(
						smile_img,smile_no_img,smile_img_layout,
						smile_no_img_layout,comment_layout,
						collection_img_layout,
						share_img_img_layout,smile_number,
						smile_no_number,collection_img,
						like_number,share_number,bean,position);

				// Follow, fate and gift actions are all keyed on the post creator.
				setFocusController(bean,focus_persion_image,position);
				setFateController(bean,fate_layout);
				setGiftController(bean,gift_image,position);
			}

			// Requested at the end of each header build so the input box keeps focus after the
			// list refreshes.
			commint_edit_text.requestFocus();

			return view;
		} else {
			// Comment rows show only avatar, nickname and text.
			View view = LinearLayout.inflate(mContext,R.layout.item_comment_list_activity, null);
			ImageView comment_member_icon_img = (ImageView) view.findViewById(R.id.comment_member_icon_img_activity);
			TextView comment_member_nickname = (TextView) view.findViewById(R.id.comment_member_nickname);
			TextView comment_member_content = (TextView) view.findViewById(R.id.comment_member_content);

			// Shifted by one because row 0 is the header: position 1 maps to list index 0.
			comment_member_content.setText(list.get(position - 1).getContent());
			ImageLoader.getInstance().displayImage(list.get(position - 1).getSmallPhotoUrl(),comment_member_icon_img,optionsIcon,animateFirstListener);
			comment_member_nickname.setText(list.get(position - 1).getNickname());

				// Each comment avatar opens its own author's profile.
				setIconImgClick(comment_member_icon_img,list.get(position -1).getCreatedBy());

			commint_edit_text.requestFocus();

			return view;
		}
	}

	/**
	 * Uses only the first file: the video list when it is non-null, otherwise the sound list.
	 * Shows that file's thumbnail and duration, and wires the play button to the shared player.
	 */
	private void setVoiceController(final ActivityDetailBean bean, ImageView voice_photo_bg, final TextView time_txt,
									final TextView timeLabel,
									final Button playing_but,
									final int position) {
		FileInfo fileInfo;

		if(bean.getVideoUrl() != null) {
			fileInfo = bean.getVideoUrl().get(0);
		}else {
			fileInfo = bean.getSoundUrl().get(0);
		}

		ImageLoader.getInstance().displayImage(fileInfo.getThumbnailImagePath(), voice_photo_bg,optionsIcon, animateFirstListener);
		if(fileInfo.getDuration() != null) {
			// The duration string is seconds as a float; for example "75.4" shows as "1:15". With
			// no duration the label keeps its layout text.
			time_txt.setText(getShowTime(Float.parseFloat(fileInfo.getDuration())));
		}

		// Final copy so the click listener can capture the chosen file.
		final FileInfo info = fileInfo;

		playing_but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				// Tapping the same row again toggles play and pause on the current player. Tapping
				// any other row, including the first tap when playPositionForVoice is still -1,
				// releases the previous player and starts a new one.
				if(playPositionForVoice == position) {

					// Repoints the shared fields at this row's views so updateThread writes its
					// progress here.
					play_time_txt = time_txt;
					play_playing_but = playing_but;

					// When playState is false, the clip finished or never prepared, so a fresh
					// player is built instead of calling start() on the old one.
					if(!playState) {
						if(mediaPlayer != null) {
							mediaPlayer.release();
						}
						playVoice(info, playing_but, time_txt);
					}else {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
							playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						}else {
							// Re-posts updateThread on resume, because the refresh loop stops
							// rescheduling itself while the player is paused.
							handler.post(updateThread);
							mediaPlayer.start();
							playing_but.setBackgroundResource(R.drawable.playing_pause);
						}
					}
				}else {
					//停止之前的音频
					if(mediaPlayer != null){
						// Restores the previous row's button and releases its player before the
						// fields are pointed at this row's views.
						play_time_txt.setText(getShowTime(recodeTime));
						play_playing_but.setBackgroundResource(R.drawable.but_voice_playing);
						mediaPlayer.release();
					}
					// Cleared here and set true again only in onPrepared of the new player.
					playState = false;

					play_time_txt = time_txt;
					play_playing_but = playing_but;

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
		// The field is overwritten without releasing; the click handler has already released any
		// previous player before calling here.
		mediaPlayer = new MediaPlayer();
		try {
			String url = info.getSourceFilePath();

			// setDataSource can throw for a bad path; that is caught below, where the player is
			// released and cleared.
			mediaPlayer.setDataSource(url);
			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					T.showShort(mContext, "网络异常");
					// Returning false lets MediaPlayer also call the completion listener, which
					// resets the row only if playback had started.
					return false;
				}
			});
			mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// getDuration() is only valid once prepared. Integer division
					// truncates, so 125700 ms becomes 125.0.
					recodeTime = mp.getDuration()/1000;

					mp.start();
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
				}
			});
			// prepareAsync returns at once; onPrepared and onCompletion arrive later on the
			// player's callback thread, so the completion listener set after this call is in place
			// before either fires.
			mediaPlayer.prepareAsync();
			mediaPlayer
					.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Puts the button back to its play image and replaces the "total/played" label
					// with the total alone.
					if(playState) {
						playState = false;
						playing_but
								.setBackgroundResource(R.drawable.but_voice_playing);
						time_txt.setText(getShowTime(recodeTime));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// The partly set-up player is released and the field cleared, so the next tap on any
			// row builds a new one.
			mediaPlayer.release();
			mediaPlayer = null;
			playState = false;
			T.showShort(mContext, "网络异常");
		}
	}

	/**
	 * Whole minutes are duration / 60 truncated and seconds are the truncated remainder, padded
	 * below 10. For example 125.0 gives 2 and 5, shown as "2:05", and 59.9 gives "0:59".
	 */
	protected String getShowTime(float duration) {
		int minute = (int) (duration/60);
		int second = (int) (duration%60);
		String time;
		if(second < 10) {
			time = minute + ":" + "0" + second;
		}else {
			time = minute + ":" + second;
		}
		return time;
	}

	/**
	 * Opens the welfare page for the post creator, passing their nickname, their ID as smileID,
	 * and a fixed page URL.
	 */
	private void setGiftController(final ActivityDetailBean bean, ImageView gift_image, final int position) {
		gift_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,WelfareReSalute.class);
				intent.putExtra("nickName", bean.getNickname());
				intent.putExtra("smileID", bean.getCreatedBy());
				intent.putExtra("url", "https://www.app.example/page/welfare/#/goodsList/virtual/100");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Opens the fate screen for the creator only when SharepreferenceUtil.checkLogin passes, with
	 * "single" as the from extra.
	 */
	private void setFateController(final ActivityDetailBean bean, LinearLayout fate_layout) {
		fate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)) {
					Intent intent = new Intent(mContext,FateRaderActivity.class);
					intent.putExtra("smileid", bean.getCreatedBy());
					intent.putExtra("from", "single");
					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Follow toggle: when not followed, sends an add with sourceType "0" and the creator's ID.
	 * Otherwise it sends a delete with the stored follow value as favorite ID. The handler's arg2
	 * == 0 branches then swap the icon and update isFavoriteMember.
	 */
	private void setFocusController(
			final ActivityDetailBean bean,
			final ImageView focus_persion_image,
			final int position) {
		focus_persion_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavoriteMember().equals("0")) {
						getMemberFavoritesAdd(position,token,"0",bean.getCreatedBy(),focus_persion_image,null);
					}else {
						getMemberFavoritesDelete(position,token,"0",bean.getIsFavoriteMember(),focus_persion_image,null);
					}
				}
			}
		});
	}

	 /**
	  * Column count depends on picture count: 1 picture gives 1 column, 2 give 2, and anything
	  * else, including an empty list, gives 3; 5 pictures therefore show in 3 columns.
	  */
	 private void setGridViewImg(
			 final List<FileInfo> pictureUrl,
			 int position,
			 MyGridView content_img_gridview) {

		//判断图片的数量，如果为1张,则显示1列 2张显示2列,大于2张显示3列
		if(pictureUrl.size() == 1){
			content_img_gridview.setNumColumns(1);
		}
		else if(pictureUrl.size() == 2) {
			content_img_gridview.setNumColumns(2);
		}else {
			content_img_gridview.setNumColumns(3);
		}

		content_img_gridview.setVerticalSpacing(3);
		content_img_gridview.setHorizontalSpacing(3);

		ImageGridAdapter adapter = new ImageGridAdapter(mContext,pictureUrl);
		content_img_gridview.setAdapter(adapter);
		// The click's own position parameter shadows the row position; it is the index of the
		// tapped picture, passed so the pager opens on it.
		content_img_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext,ImagePagerFragmentForIndex.class);
				// The cast requires the list's runtime class to be Serializable to travel in the
				// Intent.
				intent.putExtra("infoList", (Serializable) pictureUrl);
				intent.putExtra("position", position);
				intent.putExtra("jokeid", bean.getActivityID());
				mContext.startActivity(intent);
			}
		});

	}

	/**
	 * Fetches the first picture through HttpUtilNew. When a File comes back at once, it sizes the
	 * view from the file's dimensions and shows it as a GIF. The GIF_FILE case in the handler
	 * reads a {GifImageView, File} pair from msg.obj and sets the drawable there.
	 */
	private void setGifResource(GifImageView content_gif_img, int position, ActivityDetailBean bean) {
		String path = bean.getPictureUrl().get(0).getSourceFilePath();
		File file = HttpUtilNew.getInstents(mContext).getFileByByte(mContext, path, position, content_gif_img, handler);
		if(file != null) {
			ViewGroup.LayoutParams layoutParam = content_gif_img.getLayoutParams();
			layoutParam.height = getImageViewHight(file.getPath());
			content_gif_img.setLayoutParams(layoutParam);
			GifDrawable gifFromFile = null;
			try {
				// If decoding throws, the null drawable clears the view.
				gifFromFile = new GifDrawable( file );
			} catch (IOException e) {
				e.printStackTrace();
			}
			content_gif_img.setImageDrawable(gifFromFile);
		}
	}

	/**
	 * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
	 * the adapter; all the view updates below need that to be the main thread. As a non-static
	 * inner class it holds this adapter, which is what the HandlerLeak lint flags.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// msg.obj is {GifImageView, File}.
				case HttpUtilNew.GIF_FILE:
					Object[] object = (Object[]) msg.obj;
					GifImageView gif_img = (GifImageView) object[0];
					File file = (File) object[1];
					GifDrawable gifFromFile = null;
					try {
						gifFromFile = new GifDrawable( file );
					} catch (IOException e) {
						e.printStackTrace();
					}
					gif_img.setImageDrawable(gifFromFile);
					break;
				case HttpUtilNew.ERROR:
					T.showShort(mContext, "网络异常");
					break;
				// msg.obj is {count TextView, icon}, as packed by the HTTP layer for
				// getJokePraise. Only the tapped icon changes; the other keeps its normal image.
				case HttpUtilNew.ACTIVITY_PRAISE :
					Bundle bundle_joke_praise = msg.getData();
					if(bundle_joke_praise != null) {
						BaseBean basebean = (BaseBean) bundle_joke_praise.getSerializable("bean");
						String praiseType = bundle_joke_praise.getString("praiseType");
						if(basebean.success.equals("true")) {

							final Object[] object_praise = (Object[]) msg.obj;
							final TextView number = (TextView) object_praise[0];
							final ImageView smile_img = (ImageView) object_praise[1];

							if(praiseType.equals("1")) {
								// For example a good count of "12" becomes "13", and isPraise is
								// set so later praise taps are ignored.
								bean.setGoodCount(String.valueOf((Integer.parseInt(bean.getGoodCount()) + 1)));
								bean.setIsPraise("1");
								number.setText(bean.getGoodCount());
								smile_img.setImageResource(R.drawable.smile_pre);
							}else if(praiseType.equals("2")) {
								bean.setBadCount(String.valueOf((Integer.parseInt(bean.getBadCount()) +1)));
								bean.setIsPraise("2");
								number.setText(bean.getBadCount());
								smile_img.setImageResource(R.drawable.smile_no_pre);
							}
						}else {
							T.showShort(mContext, basebean.getErrorMessage());
						}
					}
					break;
				// arg2 == 0 is handled as a follow reply that changes the focus icon; any other
				// value is a like reply. msg.obj keeps the {image, text} order packed by
				// getMemberFavoritesAdd.
				case HttpUtilNew.MEMBER_FAVORITES_ADD:
					Bundle bundle = msg.getData();
					if (bundle != null) {

						if (msg.arg2 == 0) {
							BaseDataBean bean_basedata = (BaseDataBean) bundle
									.getSerializable("bean");
							if (bean_basedata.success.equals("true")) {
								final Object[] object_focus = (Object[]) msg.obj;
								final ImageView focus_persion_image = (ImageView) object_focus[0];
								final TextView focus_count_txt = (TextView) object_focus[1];

								focus_persion_image.setImageResource(R.drawable.focus_press);
								// The returned data becomes the new follow value, which the focus
								// click later sends as the ID to delete.
								bean.setIsFavoriteMember(bean_basedata.getData());
								T.showShort(mContext, "添加关注成功");
							}
							else {
								if(bean_basedata != null) {
									T.showShort(mContext, bean_basedata.getErrorMessage());
								}
							}
						} else {
							BaseDataBean bean_basedata = (BaseDataBean) bundle
									.getSerializable("bean");
							if (bean_basedata.success.equals("true")) {

								final Object[] object_like = (Object[]) msg.obj;
								final ImageView collection_img = (ImageView) object_like[0];
								final TextView like_number = (TextView) object_like[1];

								// For example "7" becomes "8"; the returned data is stored as
								// isFavorite and later sent as the favorite ID for removal.
								bean.setFavoriteCount(
										String.valueOf((Integer.parseInt(bean.getFavoriteCount()) +
												1)) );
								like_number.setText(bean.getFavoriteCount());
								collection_img.setImageResource(R.drawable.collection_pre);
								bean.setIsFavorite(bean_basedata.getData());
								T.showShort(mContext, "添加喜欢成功");
							} else {
								if(bean_basedata != null) {
									T.showShort(mContext, bean_basedata.getErrorMessage());
								}
							}
						}
					}
					break;
				// Mirrors the add case on the same arg2 split. A successful unfollow resets
				// isFavoriteMember to "0", and a successful unlike lowers the count by one and
				// resets isFavorite to "0", so the next tap sends an add again.
				case HttpUtilNew.MEMBER_FAVORITES_DELETE:
					Bundle bundle_del = msg.getData();
					if (bundle_del != null) {

						if (msg.arg2 == 0) {
							BaseBean bean_basedata = (BaseBean) bundle_del
									.getSerializable("bean");
							if (bean_basedata.success.equals("true")) {
								final Object[] object_focus = (Object[]) msg.obj;
								final ImageView focus_persion_image = (ImageView) object_focus[0];
								focus_persion_image.setImageResource(R.drawable.focus_nor_new);
								bean.setIsFavoriteMember("0");
								T.showShort(mContext, "取消关注成功");

							}
							else {
								if(bean != null) {
									T.showShort(mContext, bean_basedata.getErrorMessage());
								}
							}
						} else {
							BaseBean bean_basedata = (BaseBean)bundle_del.getSerializable("bean");
							if (bean_basedata.success.equals("true")) {
								final Object[] object_like = (Object[]) msg.obj;
								final ImageView collection_img = (ImageView) object_like[0];
								final TextView like_number = (TextView) object_like[1];

								bean.setFavoriteCount(
										String.valueOf((Integer.parseInt(bean.getFavoriteCount()) - 1))
								);
								like_number.setText(bean.getFavoriteCount());
								collection_img.setImageResource(R.drawable.collection_nor);
								bean.setIsFavorite("0");
								T.showShort(mContext, "取消喜欢成功");
							} else {
								if(bean != null) {
									T.showShort(mContext, bean_basedata.getErrorMessage());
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
	 * Sends the participate ID as jokeID. The views ride along to the HTTP call, and the
	 * ACTIVITY_PRAISE case reads them back from msg.obj as count first, then icon.
	 */
	public void getJokePraise(int position, String praiseType, String token, TextView number, ImageView smile_img) {
		String jokeID = bean.getParticipateID();
		HttpUtilNew.getInstents(mContext).getActivityPraiseAdd(mContext, token, jokeID, praiseType, position, number, smile_img, handler);
	}

	/**
	 * Packs the image first and the count text second, the order the MEMBER_FAVORITES_ADD case
	 * reads them back.
	 */
	public void getMemberFavoritesAdd(int position,String token, String sourceType,
									  ImageView collection_img, TextView like_number) {
		String jokeID = bean.getParticipateID();
		Object[] object = {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID,handler,object,position);
	}

	/**
	 * Same packing as the add overload, but without a sourceType argument.
	 */
	public void getMemberFavoritesDelete(int position,String token, String favoriteID,
										 ImageView collection_img, TextView like_number) {
		Object[] object = {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, favoriteID,handler,object,position);
	}

	/**
	 * Fades an image in for 500 ms the first time its URI finishes loading; later loads of that
	 * URI show without animation. The list is synchronized because load callbacks can come from
	 * several places.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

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
	 * Opens the profile screen for the given member ID, passed as the smileid extra.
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
	 * Opens the first picture's source path in ImagePagerFragment.
	 */
	private void setContentClickListener(ImageView content_img,
			final ActivityDetailBean contentBean) {

		content_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ImagePagerFragment.class);
				intent.putExtra("url", contentBean.getPictureUrl().get(0).getSourceFilePath());
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Praise and dislike read the token before the login check and send a request only while
	 * isPraise is "0". Like toggles between add and delete with sourceType "3". Share passes this
	 * adapter so success() can raise the count.
	 */
	private void setBottomController(
			ImageView smile_img,
			ImageView smile_no_img,
			ImageView collection_img,
			ImageView share_img,
			final ActivityDetailBean bean,
			final int position,
			final TextView smile_number,
			final TextView smile_no_number,
			final TextView like_number,
			final TextView share_number
	) {
		smile_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if (SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "1", token, smile_number, smile_img);
					}
				}

			}
		});

		smile_no_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if(SharepreferenceUtil.checkLogin(mContext)) {
					if (bean.getIsPraise().equals("0")) {
						getJokePraise(position, "2", token, smile_no_number, smile_no_img);
					}
				}
			}
		});

		// When isFavorite is "0", the 5-argument add sends the participate ID; otherwise the
		// current isFavorite value goes to delete as the favorite ID.
		collection_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavorite().equals("0")) {
						//显示不喜欢图标, 收藏
						getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
					}else {
						//显示喜欢的图标，取消收藏
						getMemberFavoritesDelete(
								position, token,"3", bean.getIsFavorite(),
								collection_img, like_number);
					}
				}
			}
		});

		// The share image depends on type. Pictures send the first picture's source. Video sends
		// its thumbnail plus its source path as an extra argument. Voice sends its thumbnail with
		// the activity ID instead of the participate ID. Text-only posts send an empty image.
		share_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (bean.getType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
									.getPictureUrl().get(0).getSourceFilePath(),
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else if (bean.getType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
									.getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getVideoUrl().get(0)
									.getSourceFilePath(),
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else if (bean.getType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(),  bean.getSoundUrl().get(0).getThumbnailImagePath(),
							bean.getActivityID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				}
			}
		});
	}

	/**
	 * Repeats setBottomController's praise, dislike, like and share handlers on the surrounding
	 * layouts, with the icon and count views passed in, so a tap anywhere in a cell has the same
	 * effect.
	 */
	private void setBottomControllerLayout(
			final ImageView smile_img,
			final ImageView smile_no_img,
			LinearLayout smile_img_layout,
			LinearLayout smile_no_img_layout,
			LinearLayout comment_layout,
			LinearLayout collection_img_layout,
			LinearLayout share_img_img_layout,
			final TextView smile_number,
			final TextView smile_no_number,
			final ImageView collection_img,
			final TextView like_number,
			final TextView share_number,
			final ActivityDetailBean bean,
			final int position
	) {

		smile_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if(SharepreferenceUtil.checkLogin(mContext)) {
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "1", token, smile_number, smile_img);
						}
				}

			}
		});

		smile_no_img_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				if(SharepreferenceUtil.checkLogin(mContext)) {
						if (bean.getIsPraise().equals("0")) {
							getJokePraise(position, "2", token, smile_no_number, smile_no_img);
						}
				}
			}
		});

		collection_img_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(SharepreferenceUtil.checkLogin(mContext)) {
					String token = SharepreferenceUtil.getUserAccessToken(mContext);
					if(bean.getIsFavorite().equals("0")) {
						//显示不喜欢图标, 收藏
						getMemberFavoritesAdd(position, token, "3", collection_img, like_number);
					}else {
						//显示喜欢的图标，取消收藏
						getMemberFavoritesDelete(
								position, token,"3", bean.getIsFavorite(),
								collection_img, like_number);
					}
				}
			}
		});

		share_img_img_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (bean.getType().equals("1")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
									.getPictureUrl().get(0).getSourceFilePath(),
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else if (bean.getType().equals("2")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean
									.getVideoUrl().get(0).getThumbnailImagePath(),
							bean.getVideoUrl().get(0)
									.getSourceFilePath(),
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else if (bean.getType().equals("3")) {
					ShareUtil.getShare(mContext, bean.getContent(), bean.getSoundUrl().get(0).getThumbnailImagePath(),
							bean.getActivityID(),"2",share_number,position,ActivityDetailAdapter.this);
				} else {
					ShareUtil.getShare(mContext, bean.getContent(), "",
							bean.getParticipateID(),"2",share_number,position,ActivityDetailAdapter.this);
				}
			}
		});
	}

	/**
	 * Reads the image file's pixel height and width, then lets PurePicture turn them into a
	 * display height for this context.
	 */
	public int getImageViewHight(String filePath) {
		int hight = PurePicture.getImgFileHight(filePath);
		int width = PurePicture.getImgFileWidth(filePath);
		int viewHight = PurePicture.getImgViewHight(width, hight,mContext);
		return viewHight;
	}

	/**
	 * Sizes the thumbnail, the frame and the video to the first video's height for the screen
	 * width, then shows the thumbnail. The play button streams the source; a touch release stops
	 * playback, and completion rewinds and shows the thumbnail again.
	 */
	private void setVideoViewController(
			final VideoView content_video,
			ImageView video_cut_img,
			RelativeLayout smile_video_frame,
			final ImageView video_play_img,
			final ProgressBar progressbar,
			final int position,
			final ActivityDetailBean bean
	) {
		MediaController mediaco = new MediaController(mContext);
		mediaco.setMediaPlayer(content_video);

		// Add player controller

		mMediaCtrl = new MediaController(mContext, false);
		mMediaCtrl.setAnchorView(content_video);
		mMediaCtrl.setMediaPlayer(content_video);
		mMediaCtrl.setVisibility(View.INVISIBLE);

		content_video.setMediaController(mMediaCtrl);
		// Get focus
		content_video.requestFocus();

		// The cast requires mContext to be an Activity; screen width in pixels is the basis for
		// all three heights.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParam = video_cut_img.getLayoutParams();
		layoutParam.height = bean.getVideoUrl().get(0).getHeight(width);
		video_cut_img.setLayoutParams(layoutParam);

		ViewGroup.LayoutParams layoutParamFrame = smile_video_frame.getLayoutParams();
		layoutParamFrame.height = bean.getVideoUrl().get(0).getHeight(width);
		smile_video_frame.setLayoutParams(layoutParamFrame);

		ViewGroup.LayoutParams layoutParamVideo = content_video.getLayoutParams();
		layoutParamVideo.height = bean.getVideoUrl().get(0).getHeight(width);
		content_video.setLayoutParams(layoutParamVideo);

		ImageLoader.getInstance().displayImage(
				bean.getVideoUrl().get(0).getThumbnailImagePath(),
				video_cut_img, optionsImage,
				animateFirstListener);

		video_play_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The path is set on every tap, so each play starts a new load; the progress bar
				// stays until onPrepared hides it.
				content_video.setVideoPath(bean.getVideoUrl().get(0).getSourceFilePath());
				progressbar.setVisibility(View.VISIBLE);
				// Rewinds only when the view is not already at the start.
				if(content_video.getCurrentPosition() != 0)
					content_video.seekTo(0);
				playing_content_video = content_video;
				video_play_img.setVisibility(View.GONE);
				video_cut_img.setVisibility(View.GONE);
				content_video.start();
			}

		});

		// Any finger lift on the video stops playback and brings back the thumbnail and play icon.
		// Returning false leaves the event to the VideoView's own handling.
		content_video.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						content_video.stopPlayback();
						video_play_img.setVisibility(View.VISIBLE);
						video_cut_img.setVisibility(View.VISIBLE);
						break;
				}
				return false;
			}
		});

		// Rewinds so the next play starts from zero and shows the thumbnail and play icon again.
		content_video.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				content_video.seekTo(0);
				video_play_img.setVisibility(View.VISIBLE);
				video_cut_img.setVisibility(View.VISIBLE);
				isPlaying = false;
			}
		});

		content_video.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressbar.setVisibility(View.GONE);
				isPlaying = true;
			}
		});
	}

	/**
	 * The explicit jokeID lets following send the creator's ID, while the 5-argument overload
	 * always uses the participate ID. The focus caller passes a null focus_count_txt, which the follow
	 * branches of the handler never read.
	 */
	public void getMemberFavoritesAdd(int position, String token, String sourceType,
			final String jokeID, final ImageView focus_persion_image, TextView focus_count_txt) {
		Object[] object = {focus_persion_image,focus_count_txt};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesAdd(mContext, token, sourceType, jokeID,handler,object,position);
	}

	/**
	 * Used by both the follow toggle with sourceType "0" and the like toggle with sourceType "3";
	 * the views are packed in the order the MEMBER_FAVORITES_DELETE case reads them.
	 */
	public void getMemberFavoritesDelete(int position, String token, String sourceType,
			String favoriteID, final ImageView collection_img, TextView like_number) {
		Object[] object = {collection_img,like_number};
		HttpUtilNew.getInstents(mContext).getMemberFavoritesDelete(mContext, token, sourceType, favoriteID,handler,object,position);
	}

	/**
	 * 分享到社交平台并成功后回调
	 */
	@Override
	public void success(String id, TextView share_number, int position) {

		// The share_number parameter is the view passed to ShareUtil, so this increments the
		// share count. For example, "4" becomes "5".
		bean.setShareCount(String.valueOf((Integer.parseInt(bean.getShareCount()) +
				1)));
		share_number.setText(bean.getShareCount());

	}

	/**
	 * Reschedules itself every 200 ms while the player is playing, and stops once it is paused,
	 * finished or cleared; the click handler and onPrepared post it again. Played seconds are
	 * current ms × recodeTime / total ms. For example 30000 of 125700 ms with recodeTime 125 gives
	 * about 29.8, shown as "2:05/0:29".
	 */
	Runnable updateThread = new Runnable() {

		public void run() {

			// refresh the "total/played" time label while the voice clip is playing

			if(mediaPlayer != null && mediaPlayer.isPlaying()){

			play_time_txt.setText(
					getShowTime(recodeTime) + "/"
					+ getShowTime(((float)mediaPlayer.getCurrentPosition()*recodeTime /mediaPlayer.getDuration() )));

				System.out.println("mediaPlayer.getCurrentPosition():"+(int)((float)mediaPlayer.getCurrentPosition()*recodeTime /mediaPlayer.getDuration()));
			// Self-posting keeps the loop alive only while the isPlaying check above holds.
			handler.postDelayed(updateThread, 200);

			}
		}
	};
}
