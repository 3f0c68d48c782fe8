/*
 * Measures with a huge AT_MOST height, shifted right so it stays clear of MeasureSpec's two mode
 * bits; every row is measured and the enclosing view does the scrolling.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ListView 条目里的 GridView：高度按全部行算，不自己滚动
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加一个很大的高度，GridView 就把所有行都量进去
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
