/*
 * Provides the same load-more wiring as RefreshLayout, but for a GridView whose footer this class
 * never adds. The caller passes in a view it placed itself, and setLoading only switches that view
 * between VISIBLE and GONE according to the inherited isLoading flag.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 网格版的下拉刷新、上拉加载更多：里面的 GridView 滚到底部并上拉时回调 OnLoadListener.onLoad；
 * footer 由调用方加进网格，这里只在加载中显示它。
 */
public class RefreshLayoutFroGridView extends LoadMoreLayout<GridView> {

	private View mListViewFooter;
	private OnLoadListener mOnLoadListener;

	public RefreshLayoutFroGridView(Context context, AttributeSet attrs) {
		super(context, attrs, GridView.class);
	}

	/**
	 * 网格底部的加载提示，不在加载时隐藏
	 */
	public void setListViewFooter(View footer) {
		mListViewFooter = footer;
		// Matches the current state, so a footer set while a load is already running shows at
		// once. The footer must not be null.
		mListViewFooter.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置加载状态：加载中显示 footer，加载结束隐藏
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		// With no footer set, only the flag changes.
		if (mListViewFooter != null) {
			mListViewFooter.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	@Override
	boolean hasLoadListener() {
		return mOnLoadListener != null;
	}

	@Override
	void onLoad() {
		mOnLoadListener.onLoad();
	}

	/**
	 * 加载更多的监听
	 */
	public static interface OnLoadListener {
		public void onLoad();
	}
}
