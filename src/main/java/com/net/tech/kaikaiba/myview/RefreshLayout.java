/*
 * Wraps a ListView in LoadMoreLayout and connects the base class's load hooks to an
 * OnLoadListener. setLoading adds or removes a single footer view that the constructor inflates
 * once, and isFooterAdded records whether the list holds it right now. setAdapter compares against
 * the unwrapped adapter, because adding a footer makes ListView wrap its adapter in a
 * HeaderViewListAdapter. getPosition and getChildTop read the scroll position so a caller can
 * restore it.
 */
package com.net.tech.kaikaiba.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;

/**
 * 下拉刷新、上拉加载更多：里面的 ListView 滚到底部并上拉时回调 OnLoadListener.onLoad，加载中列表底部显示 listview_footer。
 */
public class RefreshLayout extends LoadMoreLayout<ListView> {

	private View mListViewFooter;
	private boolean isFooterAdded = false;
	private OnLoadListener mOnLoadListener;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs, ListView.class);
		// Inflated without a parent so the same view can be added to and removed from the list
		// again and again.
		mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	/**
	 * 给列表设置适配器；列表已经在用这个适配器时不再重设，滚动位置不变
	 */
	public void setAdapter(ListAdapter adapter) {
		ListView list = getList();
		if (list == null) {
			return;
		}
		ListAdapter current = list.getAdapter();
		// Once a footer has been added, the list returns a wrapper. Comparing that wrapper with
		// the caller's adapter would always differ and reset the list.
		if (current instanceof HeaderViewListAdapter) {
			current = ((HeaderViewListAdapter) current).getWrappedAdapter();
		}
		if (current != adapter) {
			list.setAdapter(adapter);
		}
	}

	/**
	 * 设置加载状态：加载中在列表底部显示 footer，加载结束去掉
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		ListView list = getList();
		if (list == null) {
			return;
		}
		// The flag stops repeated calls with the same value from adding the footer twice or
		// removing one that is not there.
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

	@Override
	boolean hasLoadListener() {
		return mOnLoadListener != null;
	}

	@Override
	void onLoad() {
		mOnLoadListener.onLoad();
	}

	/**
	 * 第一个可见条目顶部离列表顶部的距离，和 getPosition 一起交给 ListView.setSelectionFromTop 恢复滚动位置
	 */
	public int getChildTop() {
		ListView list = getList();
		if (list == null || list.getChildCount() == 0) {
			return 0;
		}
		// Measured from the inner edge of the top padding. With padding 10 and a first child whose
		// top is 40, this returns 30, and setSelectionFromTop puts the child back at 40.
		return list.getChildAt(0).getTop() - list.getPaddingTop();
	}

	/**
	 * 第一个可见条目的位置
	 */
	public int getPosition() {
		ListView list = getList();
		return list == null ? 0 : list.getFirstVisiblePosition();
	}

	/**
	 * 加载更多的监听
	 */
	public static interface OnLoadListener {
		public void onLoad();
	}
}
