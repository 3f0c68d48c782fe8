/*
 * Second step of publishing a voice clip: the album, audio URL, recording length and cover photo
 * arrive in the launching intent, the cover and total time are shown, and a play/pause button
 * drives a MediaPlayer. While audio plays, a Handler reposts updateThread every 200 ms to refresh
 * the progress label. Tapping the album row opens an album picker, and its result fills the album
 * summary row. The done button checks that an album and a URL exist, then returns the audio path
 * and photo model to the caller. uploadFileForVoice sends the audio and image, and mHandler chains
 * the returned server path into an add request, closing this and two other screens on success.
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
import android.os.Message;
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
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class MyVoiceSetp2Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the album picker; onActivityResult only acts on this code.
	 */
	private final static int REQUEST_ALBUM=1;
	
	/**
	 * Request code passed to the photo selector; onActivityResult does not handle it, so those
	 * results are dropped here.
	 */
	private static final int CHIOCES_IMAGE = 0;
	Button player;
	TextView luyin_txt, luyin_path;
	
	private ImageView voice_photo_bg; // 背景图片
	private Button playing_but; // 播放/暂停按钮
	private TextView time_txt; // 时间显示
	
	/**
	 * Static, so this value and playState outlive a single activity instance; initData overwrites
	 * recodeTime from the intent on every launch, measured in seconds as getShowTime reads it.
	 */
	private static float recodeTime = 0.0f; // 录音总时间
	private static boolean playState = false; // 播放状态
	private Context mContext;

	private MediaPlayer mediaPlayer;
	private AudioRecorder audioRecorder;
	private RelativeLayout smile_release_img_voice_re_layout;
	
	private EditText voice_word_edit; // 输入框
	private String url = "";
	private TextView item_nickname,item_content;
	private ImageView icon_image;
	private RelativeLayout item_layuot;
	private ShowDMAlbumList.ShowDMAlbum.Album mAlbum;
	private PhotoModel mPhotoModel;
	private Dialog mDialog;
	private PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_step2_new);
		mContext=this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Pending progress callbacks are removed before the player is released, so updateThread
		// never runs against a released MediaPlayer.
		handler.removeCallbacks(updateThread);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	private void initData() {
		// The album extra is optional; the summary row stays hidden until an album is known.
		mAlbum=(ShowDMAlbumList.ShowDMAlbum.Album) getIntent().getSerializableExtra("mAlbum");
		if(mAlbum!=null){
			refreshAlbumItem();
		}
		url=getIntent().getStringExtra("url");
		recodeTime=getIntent().getFloatExtra("recodeTime", 0);
		// The photo model must be present, because it is dereferenced on the next line to load the
		// cover image.
		mPhotoModel=(PhotoModel) getIntent().getSerializableExtra("mPhotoModel");
		ImageLoader.getInstance().displayImage("file://"+mPhotoModel.getOriginalCompPath(), voice_photo_bg,options, animateFirstListener);
		time_txt.setText(getShowTime(recodeTime));
	}

	private void initView() {
		// Runs first because done_but, title and backImg are inherited fields that the next lines
		// use.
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
		smile_release_img_voice_re_layout=(RelativeLayout) findViewById(R.id.smile_release_img_voice_re_layout);
		smile_release_img_voice_re_layout.setOnClickListener(this);
		
		icon_image=(ImageView) findViewById(R.id.icon_image);
		item_nickname=(TextView) findViewById(R.id.item_nickname);
		item_content=(TextView) findViewById(R.id.item_content);
		item_layuot=(RelativeLayout) findViewById(R.id.item_layuot);
	}

	void showWarnToast(){ 
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		
		// 定义一个ImageView
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);
		
		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);
		
		// 将ImageView和TextView合并到Layout中
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private String getAmrPath() {
		// Also overwrites url with a fixed file URI for the same file, replacing whatever the
		// intent supplied.
		File file = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
		url="file:///sdcard/my/voice.amr";
		return file.getAbsolutePath();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:
			if(checkNull()){
				Intent data=new Intent();
				Bundle bundle=new Bundle();
				// Path relative to external storage. It is the same file that getAmrPath and
				// uploadFileForVoice resolve.
				bundle.putString("voice_path", "my/voice.amr");
				bundle.putSerializable("photoModel",mPhotoModel);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
			break;
			
		// 播放/暂停录音
		case R.id.playing_but:
			// A fresh player is built when the flag says idle or no player exists; the mediaPlayer
			// check matters because the static playState may still be true from an earlier
			// instance. Any old player is released first so only one holds the audio.
			if (playState == false || mediaPlayer == null) {
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(url);
					// prepare is synchronous, so start can follow immediately.
					mediaPlayer.prepare();
					mediaPlayer.start();
					player.setText("正在播放");
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					handler.post(updateThread);
					mediaPlayer
							.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									// Resets the button and shows the total time again once the
									// clip ends.
									if (playState == true) {
										player.setText("播放声音");
										playState = false;
										playing_but
												.setBackgroundResource(R.drawable.but_voice_playing);
										time_txt.setText(getShowTime(recodeTime));
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					// Nulling the player makes the next tap take the fresh-start branch again.
					mediaPlayer.release();
					mediaPlayer = null;
					T.showShort(mContext, "播放失败");
				}
			} else {
				// Pause stops the progress loop on its own, because updateThread only reposts
				// itself while the player is playing.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playing_but.setBackgroundResource(R.drawable.but_voice_playing);
				} else {
					// Posting before start is fine: the runnable runs later on the main thread,
					// after start has taken effect.
					handler.post(updateThread);
					mediaPlayer.start();
					playing_but.setBackgroundResource(R.drawable.playing_pause);
				}
				player.setText("播放录音");
			}
			break;

		// Both photo entries launch the same single-photo selector.
		case R.id.change_photo_layuot: // 更换照片
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, CHIOCES_IMAGE);
			break;
			
		case R.id.smile_release_img_voice_re_layout:
			Intent intent=new Intent(mContext,ShowDMChoiceAlbumForVoice.class);
			((Activity) mContext).startActivityForResult(intent, REQUEST_ALBUM);
			break;
			
		case R.id.choice_photo_layout: // 选择图片
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, CHIOCES_IMAGE);
			break;

		default:
			break;
		}
	}

	/**
	 * Album is checked before audio, so only the first missing item is reported; an empty url
	 * counts as missing.
	 */
	private boolean checkNull() {
		boolean isok=false;
		if(mAlbum==null){
			T.showLong(mContext, "请选择您需要上传的音频册");
		}else if(url==null||url.equals("")){
			T.showLong(mContext, "请选择需要发布的音频");
		}else{
			isok=true;
		}
		return isok;
	}

	private DisplayImageOptions options;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so every listener instance shares it: each URI fades in only
		 * the first time it is displayed in the process.
		 */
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

	private void uploadFileForVoice(String mediaFilePath) {
		String userAccessToken=SharepreferenceUtil.getUserAccessToken(mContext);
		File media = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
		File imgFile = new File(mPhotoModel.getOriginalCompPath());
		// The response arrives in mHandler as UPLOAD_MEDIA.
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, userAccessToken,media,imgFile,"1",recodeTime+"", mHandler);
	}
	
	Handler handler = new Handler();
	Runnable updateThread = new Runnable() {
	
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// Scales the player's millisecond position to the recording length: position 3000
				// of duration 10000 with recodeTime 10 gives 3.0, so the label reads "0:10/0:03".
				time_txt.setText(getShowTime(recodeTime)+"/"+getShowTime(mediaPlayer.getCurrentPosition()* recodeTime / mediaPlayer.getDuration()));
				System.out.println("mediaPlayer.getCurrentPosition():"+(int) (mediaPlayer.getCurrentPosition() * recodeTime / mediaPlayer.getDuration()));
				// Reschedules itself every 200 ms while playing; once playback stops or pauses the
				// chain ends.
				handler.postDelayed(updateThread, 200);
			}
		}
	};
	
	/**
	 * Truncates to whole seconds and pads them to two digits: 75.6 gives minute 1 and second 15,
	 * so "1:15"; 9 gives "0:09".
	 */
	protected String getShowTime(float recordTime) {
		int minute = (int) (recordTime / 60);
		int second = (int) (recordTime % 60);
		String showTime = "";
		if (second < 10) {
			showTime = minute + ":" + "0" + second;
		} else {
			showTime = minute + ":" + second;
		}
		return showTime;
	}
	
	private Dialog dialog;
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface mdialog, int keyCode, KeyEvent event) {
			// Back key press while the dialog shows dismisses it and finishes the activity;
			// returning false still lets the event propagate.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					((Activity) mContext).finish();
				}
			}
			return false;
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only a successful response carrying a non-empty server path moves on to
			// releaseAddPhoto; every other outcome just dismisses mDialog if it is showing.
			case HttpUtilNew.UPLOAD_MEDIA: {
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					if (mediaBean.success.equals("true")) {
						String filePath=mediaBean.getData();
						if(filePath!=null&&!filePath.isEmpty()){
							releaseAddPhoto(mediaBean.getData());
						}else if (mDialog != null && mDialog.isShowing()) {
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
			}
				break;

			// The dialog is dismissed first whatever the result. On success this activity and the
			// two earlier screens are finished through their static mContext fields; a "false"
			// result shows the server's error message instead.
			case HttpUtilNew.SHOW_DM_INFO_ADD: {
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null && jokeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "投稿成功");
					((Activity) mContext).finish();
					((Activity) VoiceNewActivity.mContext).finish();
					((Activity) ShowDMChoiceAlbumForVoice.mContext).finish();
				} else if (jokeReleaseBean != null
						&& jokeReleaseBean.success.equals("false")) {
					T.showShort(mContext, jokeReleaseBean.getErrorMessage());
				}
			}
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_ALBUM){
			if(resultCode==RESULT_OK){
				// The picker returns the album under the "album" key.
				mAlbum=(ShowDMAlbumList.ShowDMAlbum.Album) data.getExtras().getSerializable("album");
				refreshAlbumItem();
			}
		}
	}
	
	/**
	 * Requires mAlbum to be set. An isCharge of "0" shows the plain label; any other value shows
	 * the charge amount per item.
	 */
	private void refreshAlbumItem() {
		item_layuot.setVisibility(View.VISIBLE);
		item_nickname.setText(mAlbum.getAlbumName());
		if(mAlbum.getIsCharge().equals("0")){
			item_content.setText("普通美图");
		}else{
			item_content.setText("开心美图，"+mAlbum.getChargeAmount()+"开开币/张");
		}
	}
	
	private void releaseAddPhoto(String filePath){
		String userAccessToken=SharepreferenceUtil.getUserAccessToken(mContext);
		String pro=SharepreferenceUtil.getLoationPro(mContext);
		String city=SharepreferenceUtil.getLoationCity(mContext);
		String dis=SharepreferenceUtil.getLoationDis(mContext);
		String desc=SharepreferenceUtil.getLoationDesc(mContext);
		// Uses the server path from the upload response, the chosen album id and the four location
		// values stored in SharepreferenceUtil; the reply comes back to mHandler as
		// SHOW_DM_INFO_ADD.
		HttpUtilNew.getInstents(mContext).getShowDMInfoAdd(mContext, userAccessToken, "1", mAlbum.getAlbumID(), "", filePath, pro, city, dis, desc, mHandler);
	}
}
