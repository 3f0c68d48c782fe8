package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMServiceFactory. Its service makes no network call: sign-in and
 * user info answer as the platform does for a user who signs in (a uid, a nickname and an
 * avatar address made from the platform and the device's ANDROID_ID), and every share succeeds.
 */
public class UMServiceFactory {

	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new Service();
			services.put(descriptor, service);
		}
		return service;
	}

	private static class Service implements UMSocialService {

		String shareContent;

		@Override
		public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
			listener.onStart(platform);
			Bundle value = new Bundle();
			value.putString("uid", uid(context, platform));
			listener.onComplete(value, platform);
		}

		@Override
		public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
			listener.onStart();
			String uid = uid(context, platform);
			String device = device(context);
			String nickname = platform.name() + "用户" + device.substring(Math.max(0, device.length() - 4));
			String avatar = "http://127.0.0.1/avatar/" + uid + ".png";
			Map<String, Object> info = new HashMap<String, Object>();
			if (platform == SHARE_MEDIA.WEIXIN) {
				// 微信的字段：sex 1 男 2 女 0 未知
				info.put("unionid", uid);
				info.put("nickname", nickname);
				info.put("sex", "1");
				info.put("headimgurl", avatar);
			} else {
				info.put("uid", uid);
				info.put("screen_name", nickname);
				info.put("gender", "男");
				info.put("profile_image_url", avatar);
			}
			listener.onComplete(200, info);
		}

		@Override
		public void setShareContent(String content) {
			shareContent = content;
		}

		@Override
		public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			if (listener != null) {
				listener.onStart();
				listener.onComplete(platform, 200);
			}
		}

		private static String uid(Context context, SHARE_MEDIA platform) {
			return platform.name().toLowerCase(Locale.US) + "_" + device(context);
		}

		/** The device's ANDROID_ID ("0" when it has none) */
		private static String device(Context context) {
			String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return device == null ? "0" : device;
		}
	}
}
