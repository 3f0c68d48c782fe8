/*
 * Screen for publishing a recorded voice clip with a cover photo. It shows the photo and lets the
 * user play the clip back; on Done it uploads the audio and image, then submits the post. The
 * intent supplies the activity id, the clip path, its length in seconds and the photo model.
 * Publishing is a two-step chain through mHandler: the upload result carries a returned path,
 * releaseJokeVoice sends that path on, and the second result closes the page. Playback state lives
 * in mediaPlayer and playState, and updateThread refreshes the time label every 200 ms while the
 * player runs.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.BaseDataBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.AudioRecorder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photoselector.model.FileUtils;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 录音发布界面
 */
public class ActivityReleaseForVoiceActivity extends BaseActivity implements
		View.OnClickListener {

	private static final int GET_MY_FRIENDS = 100;
	private Context mContext;
	private EditText content_txt;
	private AudioRecorder mr;
	
	TextView luyin_txt;
	TextView luyin_path;
	
	private static int REQUEST_CODE = 100;
	private List<PhotoModel> photos;
	private List<PhotoModel> listPhotoModel;
	
	private String videoPath;
	private Dialog mDialog;
	private HttpUtilNew mHttpUtil;
	
	/**
	 * Receives the network results for both publishing steps. Each failure branch dismisses the
	 * waiting dialog so it does not stay on screen.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.UPLOAD_MEDIA:// 媒体上传结果
				BaseDataBean mediaBean = (BaseDataBean) msg.obj;
				if (mediaBean != null) {
					if (mediaBean.success.equals("true")) {
						// Only a non-empty returned data string moves on to the second request. In
						// that case the dialog stays up until the post result arrives.
						if (mediaBean.getData() != null&&!mediaBean.getData().isEmpty()) {
							releaseJokeVoice(mediaBean.getData());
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
			case HttpUtilNew.ERROR:// 网络异常
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				T.showShort(mContext, "网络异常");

				break;
			// Result of the post request. The dialog is dismissed first, whatever the outcome. On
			// success the screen closes; on failure the server's error message is shown and the
			// page stays open for another try.
			case HttpUtilNew.ACTIVITY_PARTICPATE_ADD:
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				BaseBean jokeReleaseBean = (BaseBean) msg.obj;
				if (jokeReleaseBean != null
						&& jokeReleaseBean.success.equals("true")) {
					T.showShort(mContext, "投稿成功");
					((Activity) mContext).finish();
				} else {
					if(jokeReleaseBean!=null)
					T.showShort(mContext, jokeReleaseBean.getErrorMessage());
				}

				break;
			}
		}
	};
	/**
	 * Cover photo taken from the intent. Its compressed original path is both displayed and
	 * uploaded, so the intent must supply it.
	 */
	private PhotoModel mPhotoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simle_release_for_voice);
		mContext = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Removes queued progress updates before the player is released and nulled, so no
		// updateThread run is left pending after the page is gone.
		handler.removeCallbacks(updateThread);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	private TextView time_txt;
	
	private void initView() {
		content_txt = (EditText) findViewById(R.id.content_txt);
		time_txt = (TextView) findViewById(R.id.time_txt);
		initActionBar();
		// done_but belongs to the custom action bar, so initActionBar must run before this line.
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		title.setText("发布");
		backImg.setOnClickListener(this);
		
	}

	private String activityID = "1";
	private String url = "";
	
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private void initData() {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true) 
				.build();
		// The smileType extra overrides the default "1". If the extra is absent, the field becomes
		// null.
		activityID = (String) getIntent().getSerializableExtra("smileType");
		url = getIntent().getStringExtra("url");
		// Clip length in seconds. It defaults to 0 when missing, which makes the label read 0:00.
		recodeTime = getIntent().getFloatExtra("recodeTime", 0);
		mPhotoModel = (PhotoModel) getIntent().getSerializableExtra("mPhotoModel");
		
		time_txt.setText(getShowTime(recodeTime)) ;
		luyin_txt = (TextView) findViewById(R.id.luyin_time);
		luyin_path = (TextView) findViewById(R.id.luyin_path);
		voice_photo_bg = (ImageView) findViewById(R.id.voice_photo_bg);
		playing_but = (Button) findViewById(R.id.playing_but);
		time_txt = (TextView) findViewById(R.id.time_txt);
		
		playing_but.setOnClickListener(this);
		
		ImageLoader.getInstance().displayImage("file://" + mPhotoModel.getOriginalCompPath(), voice_photo_bg, options, animateFirstListener);
	}
	
	/**
	 * Formats seconds as m:ss, truncating fractions; minutes are not wrapped into hours. For 75.6,
	 * minute is 1 and second is (int)15.6 = 15, giving "1:15". For 65, the second 5 gets a leading
	 * zero, giving "1:05".
	 */
	protected String getShowTime(float totalSeconds) {
		
		int minute = (int) (totalSeconds / 60);
		int second = (int) (totalSeconds % 60);
		String time ;
		if (second<10) {
			 time = minute + ":" + "0"+second  ;	
		}else {
			 time = minute + ":" + second  ;	
		}
		return time;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
			
		case R.id.done_but:
			
			// The waiting dialog is kept in mDialog so mHandler can dismiss it when either request
			// finishes.
			mDialog = DialogUtil.getWatting(mContext, true);
			
			uploadFileForVoice(url,mPhotoModel.getOriginalCompPath());
			break;
		case R.id.release_video_but:// 发布视频
			Intent intent = new Intent(mContext, VideoNewActivity.class);
			/*
			 * 第一个参数表示执行intent对象 第二个参数表示 请求标识符
			 */
			((Activity) mContext).startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.release_img_but:// 发布图片
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.MORE_PHOTO;
			CommonUtils.launchActivityForResult(this,
					PhotoSelectorActivity.class, 0);
			break;
		case R.id.playing_but:
			
			
			// Runs on the first press, or on a press after the clip has finished. It releases any
			// old player, builds a fresh one and starts from the beginning.
			if (!playState) {
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();

				try {
					// prepare() is synchronous, so the clip is loaded on the UI thread before
					// start().
					mediaPlayer.setDataSource(url);
					mediaPlayer.prepare();
					mediaPlayer.start();
					//改变状态为正在播放
					playState = true;
					playing_but.setBackgroundResource(R.drawable.playing_pause);
					// Starts the 200 ms progress loop.
					handler.post(updateThread);
					// When the clip ends on its own, the flag and icon reset and the label returns
					// to the total length, so the next press builds a new player.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (playState) {
								//停止换恢复播放按钮图标
								playState = false;
								playing_but.setBackgroundResource(R.drawable.but_voice_playing);
								time_txt.setText(getShowTime(recodeTime));
							}
						}
					});
					
				} catch (Exception e) {
					// Any failure while setting up or starting playback frees the player and
					// leaves playState false.
					e.printStackTrace();
					mediaPlayer.release();
					mediaPlayer = null;
					T.showShort(mContext, "播放失败");
				}
			}else {
				// While playState is true, the same player is paused or resumed. Resuming reposts
				// updateThread because the loop stops itself once the player is no longer playing.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					//点击后图标改变
					playing_but.setBackgroundResource(R.drawable.but_voice_playing);
				}else {
					handler.post(updateThread);
					mediaPlayer.start();
					playing_but.setBackgroundResource(R.drawable.playing_pause);
				}
				
			}
			
			
			
			break;
		}

	}

	/**
	 * Main-thread handler used only for the progress loop; onDestroy removes its callbacks.
	 */
	Handler handler = new Handler();  
	
	/**
	 * Second publishing step. It sends the typed text, the path returned by the upload, and the
	 * token and location stored in preferences. The result comes back to mHandler as
	 * ACTIVITY_PARTICPATE_ADD.
	 */
	private void releaseJokeVoice(String filePath) {
		String content = content_txt.getText().toString();
		
		String lon = SharepreferenceUtil.getLoationLng(mContext);
    	String lat = SharepreferenceUtil.getLoationLat(mContext);
    	String token = SharepreferenceUtil.getUserAccessToken( mContext);
    	
    	String province = SharepreferenceUtil.getLoationPro(mContext);
		String city = SharepreferenceUtil.getLoationCity(mContext);
		String area = SharepreferenceUtil.getLoationDis(mContext);
		String address = SharepreferenceUtil.getLoationDesc(mContext);
    	
    	
		HttpUtilNew.getInstents(mContext).getActivityParticpateAdd(mContext, token, activityID, content, "",filePath , "", province, city,area
				,address, lon, lat,"3", mHandler);
		
		
	}

	private void uploadFileForVoice(String voiceFile,String photoUrl) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The audio sent is the file at my/voice.amr under external storage, together with the
		// cover image and the clip length as text (12.5 becomes "12.5"). The result comes back as
		// UPLOAD_MEDIA.
		File file = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
		File img = new File(photoUrl);
		HttpUtilNew.getInstents(mContext).getUploadMedia(mContext, token, file,img, "1",recodeTime+"" ,mHandler);
    
    }
	
	/**
	 * 大图加载监听
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the set of already shown URIs is shared by all listener
		 * instances and outlives this screen. Nothing here ever removes entries.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first load of a given URI fades in, over 500 ms; later loads of that
				// URI appear directly.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	private ImageView voice_photo_bg;
	private Button playing_but;
	private boolean playState = false;
	/**
	 * Static, so every instance of this screen shares it, and each new intent sets it again in
	 * initData.
	 */
	private static float recodeTime = 0.0f;
	private MediaPlayer mediaPlayer;
	Runnable updateThread = new Runnable() {

		@Override
		public void run() {

			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				
				// Shows total/elapsed, with elapsed scaled from the player's own timing to the
				// recorded length. At position 15000 ms of a 30000 ms duration with recodeTime 30,
				// elapsed is 15.0 and the label reads "0:30/0:15".
				time_txt.setText(getShowTime(recodeTime) + "/"
					+ getShowTime((mediaPlayer.getCurrentPosition()*recodeTime)/ mediaPlayer.getDuration())); // 更新播放进度
				
				System.out.println("mediaPlayer.getCurrentPosition():"+(int)((mediaPlayer.getCurrentPosition()*recodeTime)/ mediaPlayer.getDuration()));
				// Reschedules itself only while playing, so pausing or reaching the end stops the
				// loop.
				handler.postDelayed(updateThread, 200);
			}
		}
	};
	/**
	 * 视频缩略图
	 * 
	 * @param filePath
	 *            视频的路径
	 * @return 保存后的视频缩略图文件
	 */
	public File getVideoThumbnail(String filePath) {

		// Grabs the frame at 1 microsecond into the video and saves it through FileUtils under a
		// name made from the path's hash code. If reading fails, the bitmap stays null and is
		// still passed on.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(filePath);
			bitmap = retriever.getFrameAtTime(1L);
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			// Runs whether or not reading succeeded, so the retriever's resources are always
			// freed.
			try {
				retriever.release();
			} catch (RuntimeException | java.io.IOException ex) {
				ex.printStackTrace();
			}
		}
		return FileUtils.saveBitmap(bitmap, filePath.hashCode() + "");
	}

}
