package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

/**
 * Stand-in for Umeng social's SocializeListeners: the sign-in, user-info and share callbacks.
 */
public class SocializeListeners {

	/** Sign-in (oauth) callbacks; onComplete's bundle holds "uid". */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** User-info callbacks; status 200 means the info map is filled. */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** Share callbacks; eCode 200 means the share went through. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode);
	}
}
