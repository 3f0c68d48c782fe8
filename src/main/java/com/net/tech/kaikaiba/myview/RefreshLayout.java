package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;

/**
 * 下拉刷新、上拉加载更多：里面的 ListView 滚到底部并上拉时回调 OnLoadListener.onLoad，加载中列表底部显示 listview_footer。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private final int mTouchSlop;
	private ListView mListView;
	private View mListViewFooter;
	private boolean isFooterAdded = false;
	private OnLoadListener mOnLoadListener;
	private boolean isLoading = false;
	// 最近一次手势是否向上拉
	private boolean isPullUp = false;
	private boolean isTouching = false;
	private float mYDown;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		getListView();
	}

	/**
	 * 找到布局里的 ListView（可以套在别的布局里），并监听它的滚动
	 */
	private ListView getListView() {
		if (mListView == null) {
			mListView = findListView(this);
			if (mListView != null) {
				mListView.setOnScrollListener(this);
			}
		}
		return mListView;
	}

	private static ListView findListView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ListView) {
				return (ListView) child;
			}
			if (child instanceof ViewGroup) {
				ListView list = findListView((ViewGroup) child);
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * 给列表设置适配器；列表已经在用这个适配器时不再重设，滚动位置不变
	 */
	public void setAdapter(ListAdapter adapter) {
		ListView list = getListView();
		if (list == null) {
			return;
		}
		ListAdapter current = list.getAdapter();
		if (current instanceof HeaderViewListAdapter) {
			current = ((HeaderViewListAdapter) current).getWrappedAdapter();
		}
		if (current != adapter) {
			list.setAdapter(adapter);
		}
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
	 * 上拉到了列表最后一项，且没有在加载或刷新，就开始加载
	 */
	private void loadIfBottom() {
		ListView list = getListView();
		if (isPullUp && !isLoading && !isRefreshing() && mOnLoadListener != null && list != null
				&& list.getCount() > 0 && list.getLastVisiblePosition() == list.getCount() - 1) {
			isPullUp = false;
			setLoading(true);
			mOnLoadListener.onLoad();
		}
	}

	/**
	 * 设置加载状态：加载中在列表底部显示 footer，加载结束去掉
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		ListView list = getListView();
		if (list == null) {
			return;
		}
		if (loading && !isFooterAdded) {
			list.addFooterView(mListViewFooter);
			isFooterAdded = true;
		} else if (!loading && isFooterAdded) {
			list.removeFooterView(mListViewFooter);
			isFooterAdded = false;
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	/**
	 * 第一个可见条目顶部离列表顶部的距离，和 getPosition 一起交给 ListView.setSelectionFromTop 恢复滚动位置
	 */
	public int getChildTop() {
		ListView list = getListView();
		if (list == null || list.getChildCount() == 0) {
			return 0;
		}
		return list.getChildAt(0).getTop() - list.getPaddingTop();
	}

	/**
	 * 第一个可见条目的位置
	 */
	public int getPosition() {
		ListView list = getListView();
		return list == null ? 0 : list.getFirstVisiblePosition();
	}

	/**
	 * 加载更多的监听
	 */
	public static interface OnLoadListener {
		public void onLoad();
	}
}
