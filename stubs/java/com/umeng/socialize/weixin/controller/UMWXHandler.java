package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for Umeng social's WeChat handler: nothing to register in the stand-in.
 */
public class UMWXHandler {

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void addToSocialSDK() {
	}
}
