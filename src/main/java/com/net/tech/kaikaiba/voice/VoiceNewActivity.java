/*
 * Reuses the recording and photo steps, but goToNext opens VoiceSetp2Activity with
 * getStep2Intent's extras and keeps this screen open. The static mContext points at the live
 * instance so the second step can close it. onDestroy clears it only while it still points here.
 */
package com.net.tech.kaikaiba.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 晒声第一步：录音并选背景图（沿用 SmileVoiceNewActivity），再进入 VoiceSetp2Activity；
 * 带入的 "album" 作为 "mAlbum" 传下去。发布成功后第二步通过 mContext 关闭本页
 */
public class VoiceNewActivity extends SmileVoiceNewActivity {

	public static Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}

	/** 第二步的 Intent：录音地址、时长、背景图与所选相册 */
	protected Intent getStep2Intent(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("url", getAmrFile().getAbsolutePath());
		intent.putExtra("recodeTime", recodeTime);
		intent.putExtra("mPhotoModel", mPhotoModel);
		// The caller's "album" extra is forwarded under the key "mAlbum"; when it is absent, the
		// value is null.
		intent.putExtra("mAlbum", getIntent().getSerializableExtra("album"));
		return intent;
	}

	/** 本页不关闭：发布成功后由 VoiceSetp2Activity 关闭 */
	@Override
	protected void goToNext() {
		startActivity(getStep2Intent(VoiceSetp2Activity.class));
	}
}
