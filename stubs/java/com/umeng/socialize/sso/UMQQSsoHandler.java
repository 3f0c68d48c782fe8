package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng social's QQ sign-in handler: nothing to register in the stand-in.
 */
public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
