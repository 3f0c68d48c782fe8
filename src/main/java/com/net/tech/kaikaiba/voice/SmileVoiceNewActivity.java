/*
 * Drives the first step of publishing voice: the record button alternates between startRecord and
 * stopRecord, the photo picker's answer sets mPhotoModel, and the done button checks both before
 * calling goToNext. mRecorder, isRecording, startTime and recodeTime are shared between these
 * steps. Subclasses reuse the recording and picking and override goToNext to choose where the data
 * goes.
 */
package com.net.tech.kaikaiba.voice;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ActivityReleaseForVoiceActivity;
import com.net.tech.kaikaiba.ui.BaseActivity;
import com.net.tech.kaikaiba.ui.SmileReleaseForVoiceActivity;
import com.net.tech.kaikaiba.util.T;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 语音发布第一步：录音并选背景图，再进入 SmileReleaseForVoiceActivity（"from" 为 "activity" 时进入 ActivityReleaseForVoiceActivity）；
 * 录音与选图也由 VoiceNewActivity 沿用，子类改写 goToNext
 */
public class SmileVoiceNewActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private Button record;// 开始/停止录音
	private TextView luyin_time;// 录音时长
	private ImageView voice_photo_bg;// 背景图
	private LinearLayout choice_photo_layout;// 选择背景图
	private MediaRecorder mRecorder;
	/**
	 * Becomes true only after prepare and start both succeed, so a failed start leaves the next
	 * tap trying again.
	 */
	private boolean isRecording;
	private long startTime;
	/**
	 * Length in seconds of the last recording. It is 0 before any recording and after a failed
	 * stop, and subclasses read it when building their intents.
	 */
	protected float recodeTime;
	protected PhotoModel mPhotoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_new);
		mContext = this;
		initActionBar();
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		title.setText("录音");
		backImg.setOnClickListener(this);
		record = (Button) findViewById(R.id.record);
		record.setOnClickListener(this);
		luyin_time = (TextView) findViewById(R.id.luyin_time);
		voice_photo_bg = (ImageView) findViewById(R.id.voice_photo_bg);
		choice_photo_layout = (LinearLayout) findViewById(R.id.choice_photo_layout);
		choice_photo_layout.setOnClickListener(this);
	}

	/** 录音文件：与发布页上传的 my/voice.amr 相同 */
	protected File getAmrFile() {
		// Every recording overwrites this one file under the external storage root.
		return new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.record:
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
			break;
		case R.id.choice_photo_layout:
			// The picker's selection mode is a static field, so it is set before each launch.
			// Request code 0 is the one matched in onActivityResult.
			PhotoSelectorActivity.SELECT_MODEL = PhotoSelectorActivity.SINGLE_PHOTO;
			CommonUtils.launchActivityForResult(this, PhotoSelectorActivity.class, 0);
			break;
		case R.id.done_but:
			// Stopping first means the length is measured before the checks below read it.
			if (isRecording) {
				stopRecord();
			}
			// A non-positive length covers both "never recorded" and "stop failed".
			if (recodeTime <= 0) {
				T.showShort(mContext, "请先录音");
			} else if (mPhotoModel == null) {
				T.showShort(mContext, "请选择背景图片");
			} else {
				goToNext();
			}
			break;
		default:
			break;
		}
	}

	private void startRecord() {
		File file = getAmrFile();
		// Creates the output directory before the recorder is given the path.
		file.getParentFile().mkdirs();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(file.getAbsolutePath());
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			e.printStackTrace();
			mRecorder.release();
			mRecorder = null;
			T.showShort(mContext, "录音失败");
			return;
		}
		isRecording = true;
		startTime = System.currentTimeMillis();
		record.setText("停止录音");
	}

	private void stopRecord() {
		// Reset before stopping, so an exception from stop leaves 0 and done refuses to go on.
		recodeTime = 0;
		try {
			mRecorder.stop();
			// Wall-clock difference in seconds. For example, started at 1000 ms and stopped at
			// 66500 ms gives 65.5.
			recodeTime = (System.currentTimeMillis() - startTime) / 1000f;
		} catch (RuntimeException e) {
			e.printStackTrace();
			T.showShort(mContext, "录音失败");
		}
		mRecorder.release();
		mRecorder = null;
		isRecording = false;
		int second = (int) recodeTime;
		// Shows m:ss from whole seconds. For example, 65.5 becomes 65, shown as "1:05"; 9 is shown
		// as "0:09".
		luyin_time.setText(second / 60 + ":" + (second % 60 < 10 ? "0" : "") + second % 60);
		record.setText("重新录音");
	}

	/** 带上录音地址、时长、背景图与类别进入发布页 */
	protected void goToNext() {
		Intent intent;
		// A missing "from" extra compares unequal, so it falls through to the joke release page.
		if ("activity".equals(getIntent().getStringExtra("from"))) {
			intent = new Intent(mContext, ActivityReleaseForVoiceActivity.class);
		} else {
			intent = new Intent(mContext, SmileReleaseForVoiceActivity.class);
		}
		intent.putExtra("url", getAmrFile().getAbsolutePath());
		intent.putExtra("recodeTime", recodeTime);
		intent.putExtra("mPhotoModel", mPhotoModel);
		intent.putExtra("smileType", getIntent().getStringExtra("smileType"));
		startActivity(intent);
		// This screen closes after opening the release page. VoiceNewActivity overrides this
		// method to stay open.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
			if (photos != null && !photos.isEmpty()) {
				mPhotoModel = photos.get(0);
				ImageLoader.getInstance().displayImage("file://" + mPhotoModel.getOriginalCompPath(), voice_photo_bg);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Releases a recorder that is still running when the screen goes away in the middle of
		// recording.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		super.onDestroy();
	}
}
