/*
 * Makes an Activity's window full screen, optionally without a title bar.
 */
package com.net.tech.kaikaiba.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 窗口设置：全屏、全屏无标题（须在 setContentView 之前调用）
 */
public class WindowUtil {

	public static void setFullScreen(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void setFullScreenNoTitle(Context context) {
		// Throws ClassCastException unless the context is an Activity.
		Activity activity = (Activity) context;
		// requestWindowFeature throws if the content view has already been set.
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFullScreen(activity);
	}
}
