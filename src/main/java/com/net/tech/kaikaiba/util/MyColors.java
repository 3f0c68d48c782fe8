/*
 * Wraps a Context to look up color resources by id; an unknown id makes getColor throw
 * Resources.NotFoundException.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;

/**
 * 按资源 id 取颜色值
 */
public class MyColors {

	private Context mContext;

	public MyColors(Context context) {
		this.mContext = context;
	}

	public int getColor(int colorId) {
		return mContext.getResources().getColor(colorId);
	}
}
