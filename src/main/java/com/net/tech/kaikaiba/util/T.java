/*
 * Shows short or long toasts from a string or a string resource id. Each call creates a new Toast,
 * so rapid calls queue up, and each must run on a thread with a Looper, normally the main thread.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示：短时和长时，文字或字符串资源 id
 */
public class T {

	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static void showLong(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}
}
