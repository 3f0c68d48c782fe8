/*
 * Shows the signed-in member's commented activities in a fragment list, first from a locally
 * cached copy and then from the server. Pull-to-refresh asks for page "1" and replaces the list;
 * reaching the list end asks for the next page and appends, until the server's page number reaches
 * its page count. Replies arrive on mHandler, where msg.arg1 echoes the request type passed to
 * requestData so the handler knows whether to clear first. activityBeanList is shared by the
 * adapter, the item click handler and onDestroy, which writes it back to the cache.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CommentActivityBean;
import com.net.tech.kaikaiba.bean.CommentActivityListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCommentActivityListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivityPage extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener {

	private Context mContext;
	/**
	 * Request-type tags sent with each request and read back from msg.arg1; the handler only
	 * compares against isRefresh, so any other value is handled as a load-more.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private View pageView;

	private ListView myCollectionList;
	private RefreshLayout myRefreshListView;
	private MyCommentActivityListAdapter adapter;
	/**
	 * Both start at 1, so onLoad asks for nothing more until a reply reports a larger page count.
	 */
	private int thisPage = 1;
	private int maxPage = 1;

	/**
	 * The adapter is built on this same instance, so the list is cleared and appended in place,
	 * never reassigned, for notifyDataSetChanged to pick up changes.
	 */
	private List<CommentActivityBean> activityBeanList = new ArrayList<CommentActivityBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_comment_showtime_page,
				null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
		// The empty header takes list position 0, which is why onItemClick subtracts one from
		// position.
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initData();
		return pageView;

	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		// 先显示本地缓存，再请求网络

		@SuppressWarnings("unchecked")
		List<CommentActivityBean> savedList = (List<CommentActivityBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
						SharepreferenceUtil.MY_COMMENT_ACTIVITY_LIST_BEAN);
		// Cached entries are shown at once; the network request below still runs either way.
		if (savedList != null && !savedList.isEmpty()) {
			activityBeanList.clear();
			activityBeanList.addAll(savedList);
			refreshData();
		}

		// The first load is a refresh, so a successful reply clears the cached entries before
		// adding the server's.
		requestData("1", isRefresh);

	}

	/**
	 * 获取网络数据
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterComments(mContext,
				token, "", "3", page,
				mHandler, isRequest);
	}

	protected void updateData(CommentActivityListBean.CommentActivityList data) {
		// An empty string keeps the previous value; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Always appends; for a refresh the handler has already cleared the list before calling
		// here.
		activityBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// The first call creates the adapter and binds it to the list; later calls only notify it.
		if (adapter == null) {
			adapter = new MyCommentActivityListAdapter(mContext,
					activityBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 3 this asks for "3"; once thisPage reaches 3 it only stops
		// the loading indicator.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(mContext,
				MyCommentActivityDetialActivity.class);
		intent.putExtra("bean", activityBeanList.get(position - 1));
		mContext.startActivity(intent);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The refresh spinner is stopped for every reply, including failures and network
			// errors.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 152: {
				CommentActivityListBean bean = (CommentActivityListBean) msg.obj;
				// On a missing or unsuccessful reply the list is left as it was and the server's
				// message, if any, is shown.
				if (bean == null || !bean.success.equals("true")) {
					myRefreshListView.setLoading(false);
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					return;
				}
				if (bean.getData() != null && bean.getData().getList() != null) {
					// A load-more reply stops the loading indicator here; a refresh reply clears
					// the list before updateData appends.
					if (msg.arg1 == isRefresh) {
						activityBeanList.clear();
					} else {
						myRefreshListView.setLoading(false);
					}
					updateData(bean.getData());
				}
			}
				break;
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 将列表保存在本地
		if (activityBeanList != null) {
			// Whatever the list holds at destruction is stored and read back by initData next
			// time.
			SharepreferenceUtil
					.saveObject(activityBeanList,
							mContext,
							SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
							SharepreferenceUtil.MY_COMMENT_ACTIVITY_LIST_BEAN);
		}
	}

}
