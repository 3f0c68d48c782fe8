/*
 * Records the same way as VoiceNewActivity, but its next step opens MyVoiceSetp2Activity for a
 * result. When that step answers RESULT_OK with data, the recording length is added to its intent,
 * which becomes this screen's own result, and the screen closes.
 */
package com.net.tech.kaikaiba.voice;

import android.content.Intent;

/**
 * 我的音频库里录音：录音同 VoiceNewActivity，经 MyVoiceSetp2Activity 确认后把
 * "voice_path"、"photoModel" 和 "recodeTime" 以 RESULT_OK 返回给 MeShowDMAlbumDetailsForVoice
 */
public class MyVoiceNewActivity extends VoiceNewActivity {

	private static final int REQUEST_STEP2 = 1;

	@Override
	protected void goToNext() {
		startActivityForResult(getStep2Intent(MyVoiceSetp2Activity.class), REQUEST_STEP2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty answer leaves this screen open, so the user can record again.
		if (requestCode == REQUEST_STEP2 && resultCode == RESULT_OK && data != null) {
			data.putExtra("recodeTime", recodeTime);
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
