/*
 * Base for refresh layouts that also load more. It finds the first descendant of type T, listens
 * to its scrolling and tracks from touch events whether the finger has moved up by at least the
 * touch slop. loadIfBottom starts a load when such a pull meets a list showing its last item while
 * no load or refresh is running; it is tried on finger up, on each scroll while touching, and when
 * a fling settles. Subclasses supply setLoading, hasLoadListener and onLoad, and setLoading(true)
 * runs before onLoad.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * 下拉刷新、上拉加载更多的共同部分：里面的列表（ListView 或 GridView）滚到底部并上拉时调用 onLoad。
 */
abstract class LoadMoreLayout<T extends AbsListView> extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private final int mTouchSlop;
	private final Class<T> mListType;
	private T mList;
	protected boolean isLoading = false;
	// 最近一次手势是否向上拉
	private boolean isPullUp = false;
	private boolean isTouching = false;
	private float mYDown;

	LoadMoreLayout(Context context, AttributeSet attrs, Class<T> listType) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mListType = listType;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The search repeats after each layout until a list is found, so a list added later to a
		// nested layout is still picked up.
		getList();
	}

	/**
	 * 找到布局里的列表（可以套在别的布局里），并监听它的滚动
	 */
	protected T getList() {
		if (mList == null) {
			mList = findList(this);
			if (mList != null) {
				// setOnScrollListener replaces any scroll listener the list already had.
				mList.setOnScrollListener(this);
			}
		}
		return mList;
	}

	private T findList(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Depth-first: the first match in child order wins, including a list nested inside an
			// earlier child.
			if (mListType.isInstance(child)) {
				return mListType.cast(child);
			}
			if (child instanceof ViewGroup) {
				T list = findList((ViewGroup) child);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so the distance is not affected by the list scrolling under
			// the finger.
			mYDown = event.getRawY();
			isTouching = true;
			isPullUp = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// e.g. with a slop of 8 px, down at y 500 and a move to 490 counts as a pull up (10 ≥
			// 8).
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
	 * 上拉到了列表最后一项，且没有在加载或刷新，就开始加载
	 */
	private void loadIfBottom() {
		T list = getList();
		if (isPullUp && !isLoading && !isRefreshing() && hasLoadListener() && list != null
				&& list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1) {
			// Cleared so that one gesture starts at most one load.
			isPullUp = false;
			setLoading(true);
			onLoad();
		}
	}

	public abstract void setLoading(boolean loading);

	abstract boolean hasLoadListener();

	abstract void onLoad();
}
