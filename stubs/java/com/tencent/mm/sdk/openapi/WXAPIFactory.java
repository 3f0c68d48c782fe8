package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory: an IWXAPI that asks the PackageManager whether
 * the WeChat package (com.tencent.mm) is installed.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
