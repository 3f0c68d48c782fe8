/*
 * Records microphone audio as AMR-NB into the file given at construction. start creates the parent
 * directory when it is missing, builds and prepares a MediaRecorder, and starts it. stop ends the
 * recording and releases the recorder, so start must run before stop has any effect.
 */
package com.net.tech.kaikaiba.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：用 MediaRecorder 把麦克风的声音录成 AMR 文件（语音笑话用 my/voice.amr）
 */
public class AudioRecorder {

	private final File file;
	private MediaRecorder recorder;

	public AudioRecorder(File file) {
		this.file = file;
	}

	/**
	 * 开始录音，文件所在目录不存在时先建好
	 */
	public void start() throws IOException {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(file.getAbsolutePath());
		recorder.prepare();
		recorder.start();
	}

	/**
	 * 停止录音并释放；录音太短时 MediaRecorder.stop 会抛异常，这时文件不可用
	 */
	public void stop() {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// A failed stop leaves no usable audio, so the file is removed; the recorder is still
			// released below.
			file.delete();
		}
		recorder.release();
		recorder = null;
	}
}
