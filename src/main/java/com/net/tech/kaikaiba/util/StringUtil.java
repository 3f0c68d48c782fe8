/*
 * Returns the string resource for resId from the given Context; an unknown id throws.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;

/**
 * 字符串工具：按资源 id 取字符串
 */
public class StringUtil {

	public static String getStringById(int resId, Context context) {
		return context.getString(resId);
	}
}
