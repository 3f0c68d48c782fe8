/*
 * Full-screen screen for getting a short video. The start button toggles a MediaRecorder that
 * records to a timestamped mp4 on external storage, and the video button picks an existing clip
 * from the media store. Both a confirmed recording and a picked clip go through goOn, which reads
 * the "from" extra and either opens SmileReleaseActivity, ActivityReleaseActivity or
 * ShowDMReleaseVideo with "video_path", or returns the path as this screen's result. startRecord
 * sets mRecorder, isRecording and videoFile, stopRecord clears the recorder and the flag, and
 * onDestroy releases any recorder still held.
 */
package com.net.tech.kaikaiba.video;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ActivityReleaseActivity;
import com.net.tech.kaikaiba.ui.BaseActivity;
import com.net.tech.kaikaiba.ui.ShowDMReleaseVideo;
import com.net.tech.kaikaiba.ui.SmileReleaseActivity;
import com.net.tech.kaikaiba.util.T;
import com.net.tech.kaikaiba.util.WindowUtil;

import java.io.File;

/**
 * 小视频：录制或从本地选一段视频；按 "from" 进入发布页，没有 "from" 时以 "video_path" 返回给调用者
 */
public class VideoNewActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the media-store picker; only results with this code are handled.
	 */
	private static final int REQUEST_LOCAL = 1;
	private Context mContext;
	private SurfaceView video_new_surfaceview;// 预览
	private ImageView video_new_img_start;// 开始/停止录制
	private MediaRecorder mRecorder;
	/**
	 * True only between a successful start and the next stopRecord, and it decides what the start
	 * button does.
	 */
	private boolean isRecording;
	private File videoFile;// 正在录制的文件
	/**
	 * Set only when stopRecord succeeds, so null means no usable recording exists yet.
	 */
	private String videoPath;// 录好的视频

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must run before setContentView, because the no-title request fails once content is set.
		WindowUtil.setFullScreenNoTitle(mContext);
		setContentView(R.layout.activity_video_new);
		video_new_surfaceview = (SurfaceView) findViewById(R.id.video_new_surfaceview);
		video_new_img_start = (ImageView) findViewById(R.id.video_new_img_start);
		video_new_img_start.setOnClickListener(this);
		findViewById(R.id.video_new_img_back).setOnClickListener(this);
		findViewById(R.id.video_new_img_enter).setOnClickListener(this);
		findViewById(R.id.video_new_img_video).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_new_img_back:
			finish();
			break;
		case R.id.video_new_img_start:
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
			break;
		case R.id.video_new_img_enter:
			// Stops first so the file is finished and videoPath is set before it is checked.
			if (isRecording) {
				stopRecord();
			}
			if (videoPath == null) {
				T.showShort(mContext, "请先录制视频");
			} else {
				goOn(videoPath);
			}
			break;
		case R.id.video_new_img_video:// 本地视频
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_LOCAL);
			break;
		default:
			break;
		}
	}

	private void startRecord() {
		// Each recording gets a new timestamped file under "my" on external storage, and mkdirs
		// creates the folder on first use.
		videoFile = new File(Environment.getExternalStorageDirectory(), "my/video_" + System.currentTimeMillis() + ".mp4");
		videoFile.getParentFile().mkdirs();
		mRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: sources, then output format, then encoders, output
			// file and preview, then prepare and start; setting an encoder before the format
			// throws IllegalStateException.
			mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(videoFile.getAbsolutePath());
			mRecorder.setPreviewDisplay(video_new_surfaceview.getHolder().getSurface());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Releases the partly configured recorder and leaves isRecording false, so the next
			// tap starts over.
			mRecorder.release();
			mRecorder = null;
			T.showShort(mContext, "录制失败");
			return;
		}
		isRecording = true;
	}

	private void stopRecord() {
		try {
			// stop throws RuntimeException when no valid data was captured, for example right
			// after start; the file is then unusable and is deleted.
			mRecorder.stop();
			videoPath = videoFile.getAbsolutePath();
		} catch (RuntimeException e) {
			e.printStackTrace();
			videoFile.delete();
			T.showShort(mContext, "录制失败");
		}
		// The recorder is released whether stop succeeded or failed; each recording creates a new
		// one.
		mRecorder.release();
		mRecorder = null;
		isRecording = false;
	}

	/** 有 "from" 时进入对应发布页，否则把视频地址返回给调用者 */
	private void goOn(String path) {
		String from = getIntent().getStringExtra("from");
		Intent intent;
		// "smileRelease" and "smileActivityRelease" pass the categoryID extra on as "album", and
		// "selectType" passes the serializable "album" extra as "mAlbum".
		if ("smileRelease".equals(from)) {
			intent = new Intent(mContext, SmileReleaseActivity.class);
			intent.putExtra("album", getIntent().getStringExtra("categoryID"));
		} else if ("smileActivityRelease".equals(from)) {
			intent = new Intent(mContext, ActivityReleaseActivity.class);
			intent.putExtra("album", getIntent().getStringExtra("categoryID"));
		} else if ("selectType".equals(from)) {
			intent = new Intent(mContext, ShowDMReleaseVideo.class);
			intent.putExtra("mAlbum", getIntent().getSerializableExtra("album"));
		} else {
			Intent data = new Intent();
			data.putExtra("video_path", path);
			// With any other or missing "from", the path goes back to the caller's
			// onActivityResult under "video_path".
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		intent.putExtra("video_path", path);
		startActivity(intent);
		// Finishing removes this screen, so pressing back on the release page does not return
		// here.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick does nothing.
		if (requestCode == REQUEST_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = getPath(data.getData());
			// A Uri that cannot be resolved to a path is ignored without any message.
			if (path != null) {
				goOn(path);
			}
		}
	}

	/** 本地视频的文件路径 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column 0 is DATA, the only column requested.
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	@Override
	protected void onDestroy() {
		// Releases a recorder still held when the screen closes mid-recording, without calling
		// stop first.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		super.onDestroy();
	}
}
