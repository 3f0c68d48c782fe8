/*
 * Reports device identity and build info. The ID is ANDROID_ID, or else a random UUID kept in the
 * DEVICE_INFO preferences so later calls return the same value; model, SDK level and app version
 * come from Build and PackageManager.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息：设备标识、型号、系统版本和应用版本
 */
public class DeviceInfo {

	/**
	 * 设备标识：ANDROID_ID；设备没有时生成一个并保存，之后一直使用它
	 */
	public static String getDeviceId(Context mContext) {
		String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences sp = mContext.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE);
		id = sp.getString("DEVICE_ID", null);
		if (id == null) {
			// Removing the dashes from the UUID leaves 32 hex characters.
			id = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, so the fallback ID is saved before it is returned.
			sp.edit().putString("DEVICE_ID", id).commit();
		}
		return id;
	}

	public static String getModel(Context mContext) {
		return Build.MODEL;
	}

	public static String getVersionSdk(Context mContext) {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getSoftVersionName(Context mContext) {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
