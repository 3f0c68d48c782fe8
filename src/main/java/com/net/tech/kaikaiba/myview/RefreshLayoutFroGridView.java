package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 网格版的下拉刷新、上拉加载更多：里面的 GridView 滚到底部并上拉时回调 OnLoadListener.onLoad；
 * footer 由调用方加进网格，这里只在加载中显示它。
 */
public class RefreshLayoutFroGridView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private final int mTouchSlop;
	private GridView mGridView;
	private View mListViewFooter;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading = false;
	// 最近一次手势是否向上拉
	private boolean isPullUp = false;
	private boolean isTouching = false;
	private float mYDown;

	public RefreshLayoutFroGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		getGridView();
	}

	/**
	 * 找到布局里的 GridView（可以套在别的布局里），并监听它的滚动
	 */
	private GridView getGridView() {
		if (mGridView == null) {
			mGridView = findGridView(this);
			if (mGridView != null) {
				mGridView.setOnScrollListener(this);
			}
		}
		return mGridView;
	}

	private static GridView findGridView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof GridView) {
				return (GridView) child;
			}
			if (child instanceof ViewGroup) {
				GridView grid = findGridView((ViewGroup) child);
				if (grid != null) {
					return grid;
				}
			}
		}
		return null;
	}

	/**
	 * 网格底部的加载提示，不在加载时隐藏
	 */
	public void setListViewFooter(View footer) {
		mListViewFooter = footer;
		mListViewFooter.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mYDown = event.getRawY();
			isTouching = true;
			isPullUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isPullUp = mYDown - event.getRawY() >= mTouchSlop;
			break;
		case MotionEvent.ACTION_UP:
			isPullUp = mYDown - event.getRawY() >= mTouchSlop;
			isTouching = false;
			loadIfBottom();
			break;
		case MotionEvent.ACTION_CANCEL:
			isTouching = false;
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 松手后惯性滑到底部
		if (scrollState == SCROLL_STATE_IDLE && !isTouching) {
			loadIfBottom();
			isPullUp = false;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (isTouching) {
			loadIfBottom();
		}
	}

	/**
	 * 上拉到了网格最后一项，且没有在加载或刷新，就开始加载
	 */
	private void loadIfBottom() {
		GridView grid = getGridView();
		if (isPullUp && !isLoading && !isRefreshing() && mOnLoadListener != null && grid != null
				&& grid.getCount() > 0 && grid.getLastVisiblePosition() == grid.getCount() - 1) {
			isPullUp = false;
			setLoading(true);
			mOnLoadListener.onLoad();
		}
	}

	/**
	 * 设置加载状态：加载中显示 footer，加载结束隐藏
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		if (mListViewFooter != null) {
			mListViewFooter.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	/**
	 * 加载更多的监听
	 */
	public static interface OnLoadListener {
		public void onLoad();
	}
}
