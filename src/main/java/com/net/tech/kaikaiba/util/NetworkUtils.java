/*
 * Reports whether the active network is connected, returning false when the connectivity service
 * or an active network is missing.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtils {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean checkNetWorkEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
