/*
 * Applies the app's shared four-color spinner scheme to a SwipeRefreshLayout; the spinner cycles
 * through the colors in the order given.
 */
package com.net.tech.kaikaiba.util;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新控件的统一设置（刷新圈的颜色）
 */
public class SettingSRLayout {

	public static void SRLayoutSet(SwipeRefreshLayout layout) {
		layout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
	}
}
