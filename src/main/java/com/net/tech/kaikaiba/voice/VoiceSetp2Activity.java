/*
 * Second publishing step for a recorded voice clip: it takes the clip URL, its length in seconds
 * and a cover photo from the starting intent, lets the user play the clip, pick an album and
 * publish. Publishing runs in two requests. The done button checks the album and URL, shows a
 * waiting dialog and uploads the recording and photo. mHandler then gets the upload result and, if
 * it holds a non-empty data string, sends that string in a second request that adds the entry;
 * that reply closes the dialog and the screens. One MediaPlayer is shared by the click handler,
 * its completion listener, the updateThread timer and onDestroy.
 */
package com.net.tech.kaikaiba.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.bean.ShowDMAlbumList;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.BaseActivity;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbumForVoice;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class VoiceSetp2Activity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the album chooser; onActivityResult acts only on this code.
	 */
	private static final int REQUEST_ALBUM = 1;
	
	private PopupWindow popupWindow;
	private Context mContext;
	private Dialog mDialog, dialog;

	TextView luyin_txt, luyin_path;
	Button player;
	private ImageView icon_image;
	private TextView item_nickname;
	private TextView item_content;
	private DisplayImageOptions options, optionsImage;
	private RelativeLayout smile_release_img_voice_re_layout;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private EditText voice_word_edit; 

	private ImageView voice_photo_bg;
	private TextView time_txt;
	private Button playing_but;
	/**
	 * Clip length in seconds, from the "recodeTime" extra. It drives both time labels and is sent
	 * as the duration string in the upload; being static, it keeps its value across activity
	 * instances.
	 */
	private static float recodeTime = 0.0f;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private RelativeLayout item_layuot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_step2_new);
		mContext = this;
		optionsImage = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		initView();
		initData();
	}
	/**
	 * The "mPhotoModel" extra must be present, because its path is read with no null check; the
	 * album extra is optional.
	 */
	private void initData(){
		mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("mAlbum");
		if(mAlbum!=null){
			refreshAlbumItem();
		}
		url =  getIntent().getStringExtra("url");
		recodeTime = getIntent().getFloatExtra("recodeTime", 0.0f);
		mPhotoModel = (PhotoModel) getIntent().getSerializableExtra("mPhotoModel");
		ImageLoader.getInstance().displayImage("file://"+mPhotoModel.getOriginalCompPath(), voice_photo_bg, options,
						animateFirstListener);
		// Before playback the label shows only the total, e.g. 75.4 seconds gives "1:15".
		time_txt.setText(getShowTime(recodeTime));
	}
	

	private void initView() {
		
		// Runs first, before the inherited done_but, title and backImg are used below.
		initActionBar();
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		title.setText("音频发布");
		backImg.setOnClickListener(this);
		player = (Button) findViewById(R.id.player);
		luyin_txt = (TextView) findViewById(R.id.luyin_time);
		luyin_path = (TextView) findViewById(R.id.luyin_path);
		voice_photo_bg = (ImageView) findViewById(R.id.voice_photo_bg);
		playing_but = (Button) findViewById(R.id.playing_but);
		time_txt = (TextView) findViewById(R.id.time_txt);
		playing_but.setOnClickListener(this);
		voice_word_edit = (EditText) findViewById(R.id.voice_word_edit);
		smile_release_img_voice_re_layout = (RelativeLayout) findViewById(R.id.smile_release_img_voice_re_layout);
		smile_release_img_voice_re_layout.setOnClickListener(this);
		icon_image = (ImageView)findViewById(R.id.icon_image);
		item_nickname = (TextView)findViewById(R.id.item_nickname);
		item_content = (TextView) findViewById(R.id.item_content);
		item_layuot = (RelativeLayout) findViewById(R.id.item_layuot);
	}

	/**
	 * Builds a centred custom toast, an image above white text on a background drawable, shown for
	 * a recording that was too short.
	 */
	void showWarnToast() {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		// 定义一个ImageView显示的图像
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);

		// 定义一个TextView显示的提示文字
		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);

		linearLayout.addView(imageView);
		linearLayout.addView(mTv);

		linearLayout.setGravity(Gravity.CENTER);// 设置居中
		linearLayout.setBackgroundResource(R.drawable.record_bg);// 设置Layout的背景

		toast.setView(linearLayout);// 设置Toast显示自定义Layout
		toast.setGravity(Gravity.CENTER, 0, 0);// 设置Toast显示位置为屏幕中间，X,Y轴偏移量都为0
		toast.show(); // 显示Toast
	}
	private String url = "";
	/**
	 * Returns the absolute path of my/voice.amr on external storage and, as a side effect, sets
	 * url to a fixed file URI for the same file.
	 */
	private String getAmrPath() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"my/voice.amr");
		url = "file:///sdcard/my/voice.amr";
		return file.getAbsolutePath();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			// checkNull shows its own toast on failure; on success the dialog is kept in mDialog
			// so mHandler can dismiss it when a result arrives.
			if(checkNull()){
				mDialog = DialogUtil.getWatting(mContext, "精彩发布中");
				uploadFileForVoice(url);
			}
			break;
		case R.id.playing_but:
			// While playState is false, or no player exists, a new player is created and prepared
			// from url; otherwise taps only pause or resume that same player.
			if(!playState || mediaPlayer == null){
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(url);
					mediaPlayer.prepare();
					mediaPlayer.start();
					player.setText("正在播放");
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
					// Listener is set after start(); it resets the button and label only while
					// playState is true, so the next tap takes the create branch again.
					mediaPlayer.setOnCompletionListener(new  MediaPlayer.OnCompletionListener(){

							@Override
							public void onCompletion(MediaPlayer mp) {
								if(playState){
									player.setText("播放声音");
									playState = false;
									playing_but.setBackgroundResource(R.drawable.but_voice_playing);
									time_txt.setText(getShowTime(recodeTime));
								}
							}
					});
				} catch (Exception e) {
					// Releasing and nulling the player on any setup failure means the next tap
					// rebuilds it from url.
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					T.showShort(mContext, "播放失败");
				}
			}else {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playing_but.setBackgroundResource(R.drawable.but_voice_playing);
				} else {
					// The runnable is only queued here, so it runs after start() below on the same
					// main thread and sees isPlaying() as true.
					handler.post(updateThread);
					mediaPlayer.start();
					playing_but.setBackgroundResource(R.drawable.playing_pause);
				}
				// Set on both pause and resume; only the button background tells the two states
				// apart.
				player.setText("播放录音");
			}	
			break;
		case R.id.change_photo_layuot:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			// Opens the single-photo selector with request code 0.
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			break;
		case R.id.smile_release_img_voice_re_layout:
			// The chosen album comes back through onActivityResult under REQUEST_ALBUM.
			Intent intent = new Intent(mContext, ShowDMChoiceAlbumForVoice.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);
			break;
		case R.id.choice_photo_layout:
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			break;
		default:
			break;
		}

	}
	
	/**
	 * The album is checked before the URL, so only the first missing item gets a long toast; true
	 * only when both are set and url is non-empty.
	 */
	private boolean checkNull(){
		boolean success = false;
		if(mAlbum == null){
			T.showLong(mContext, "请选择您需要上传的音频册");
		}else if(url == null || url.equals("")){
			T.showLong(mContext, "请选择需要发布的音频");
		}else{
			success = true;
		}
		return success;
	}
	private void uploadFileForVoice(String mediaFilePath) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The uploaded media is always the fixed my/voice.amr file; the duration goes as the
		// float's string form, e.g. 12.5f becomes "12.5". The reply reaches mHandler as
		// UPLOAD_MEDIA.
		File media = new File(Environment.getExternalStorageDirectory(),
				"my/voice.amr");
		File imgFile = new File(mPhotoModel.getOriginalCompPath());
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, media, imgFile, "1", recodeTime+"", mHandler);
	}
	/**
	 * True once a player has been created and started, false after completion; while false, a tap
	 * creates a new player.
	 */
	private static boolean playState = false;

	/**
	 * Whole minutes and whole seconds, with seconds padded to two digits, e.g. 65.7 gives min 1,
	 * sec 5, so "1:05"; 130 gives "2:10". Minutes are not padded.
	 */
	protected String getShowTime(float seconds) {
		int min = (int) (seconds / 60);
		int sec = (int) (seconds % 60);
		String time = "";
		if (sec < 10) {
			time = min + ":" + "0" + sec;
		} else {
			time = min + ":" + sec;
		}
		return time;
	}

	private MediaPlayer mediaPlayer;

	Handler handler = new Handler();
	// Refreshes the elapsed/total time label every 200 ms while playing
	Runnable updateThread = new Runnable() {

		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// Shows total/elapsed, with elapsed scaled from the player's milliseconds to
				// recorded seconds: recodeTime 30, position 15000 of duration 30000 gives 15, so
				// "0:30/0:15".
				time_txt.setText(getShowTime(recodeTime) + "/"
						+ getShowTime(recodeTime * mediaPlayer.getCurrentPosition()
										/ mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"
								+ (int) (recodeTime
										* mediaPlayer.getCurrentPosition() / mediaPlayer
										.getDuration()));
				// Reschedules itself only while playing, so a pause or the end of the clip stops
				// the loop; resume posts it again.
				handler.postDelayed(updateThread, 200);
			}
		}
	};
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes and cancelled results are ignored; a chosen album replaces the
		// current one and the card is redrawn.
		if(requestCode == REQUEST_ALBUM && resultCode == RESULT_OK){
			mAlbum = (ShowDMAlbumList.ShowDMAlbum.Album) data.getExtras().getSerializable("album");
			refreshAlbumItem();			
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pending timer runs are removed before the player is released, so none reads a released
		// player.
		handler.removeCallbacks(updateThread);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Needs mAlbum set. It shows the album card; getIsCharge() equal to "0" is labelled as a plain
	 * album, any other value shows the charge amount per item.
	 */
	private void refreshAlbumItem(){
		item_layuot.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(mAlbum.getCoverImage(), icon_image, optionsImage,
				animateFirstListener);
		item_nickname.setText(mAlbum.getAlbumName());
		if(mAlbum.getIsCharge().equals("0")){
			item_content.setText("普通音频");
		}else{
			item_content.setText("开心音频，"+mAlbum.getChargeAmount()+"开开币/个");
		}
	}
	
	/**
	 * The static synchronized list is shared by all listeners, so each image URI fades in over 500
	 * ms only on its first load in the process and appears at once after that.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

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
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.UPLOAD_MEDIA: // media upload result
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					// A "true" reply with non-empty data leaves the dialog open and passes that
					// data on as the file path for the second request; an empty reply, a failed
					// reply or a null bean only closes the dialog, with no message.
					if (mediaBean.success.equals("true")) {
						if (mediaBean.getData() != null && !mediaBean.getData().isEmpty()) {
							releaseAddPhoto(mediaBean.getData());
						} else if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}

					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				} else {
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
				}
				break;
			case HttpUtilNew.SHOW_DM_INFO_ADD: // release result
				// The dialog is closed first whatever the result. On success this screen and the
				// two earlier ones are finished through their static context fields; on "false"
				// the server's error message is shown.
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "投稿成功");
					((Activity) mContext).finish();
					((Activity) VoiceNewActivity.mContext).finish();
					((Activity) ShowDMChoiceAlbumForVoice.mContext).finish();
				} else if (jokeReleaseBean != null && jokeReleaseBean.success.equals("false")) {
					T.showShort(mContext, jokeReleaseBean.getErrorMessage());
				}
				break;
			}
		}
	};

	/**
	 * On back key down while `dialog` is showing, it dismisses it and finishes the activity;
	 * returning false leaves the key event unconsumed.
	 */
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface mdialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && dialog.isShowing()) {
				dialog.dismiss();
				((Activity) mContext).finish();
			}
			return false;
		}
	};
	/**
	 * Second publishing request: the token and stored province, city, district and address are
	 * sent with the album ID and the path from the upload reply, and the result returns as
	 * SHOW_DM_INFO_ADD.
	 */
	private void releaseAddPhoto(String filePath){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);
		HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext, token, "1", mAlbum.getAlbumID(), "", filePath,
				province, city, area, address, mHandler);
	}
	/**
	 * Cover photo from the intent; its compressed path is both shown and uploaded.
	 */
	private PhotoModel mPhotoModel;
}
