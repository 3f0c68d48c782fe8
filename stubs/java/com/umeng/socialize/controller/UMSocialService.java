/*
 * Unlike Umeng's interface, this declares only four methods.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for Umeng social's UMSocialService: third-party sign-in, user info and sharing.
 */
public interface UMSocialService {

	void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

	void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

	void setShareContent(String content);

	void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
