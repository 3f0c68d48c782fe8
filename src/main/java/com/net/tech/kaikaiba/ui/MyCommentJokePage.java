/*
 * Lists the jokes the signed-in member has commented on in a fragment, showing a cached copy first
 * and then the server's data. requestData sends a page number with a request-type tag; mHandler
 * receives the reply with that tag in msg.arg1 and either clears the list (refresh) or stops the
 * loading indicator (load-more) before appending. thisPage and maxPage from each reply limit
 * onLoad to pages the server reported. Tapping a row opens MyCommentJokeDetail with that joke, and
 * onDestroy saves jokeBeanList back to the cache for the next start.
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
import com.net.tech.kaikaiba.bean.CommentJokeBean;
import com.net.tech.kaikaiba.bean.CommentJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCommentJokeListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentJokePage extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener {

	private Context mContext;
	/**
	 * Tags sent with each request and echoed in msg.arg1; only isRefresh is tested, so any other
	 * value is a load-more.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private View pageView;

	private ListView myCollectionList;
	private RefreshLayout myRefreshListView;
	private MyCommentJokeListAdapter adapter;
	/**
	 * Start at 1, so no further page is requested until a reply reports a larger count.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Shared with the adapter and always changed in place, so notifyDataSetChanged reflects every
	 * clear and append.
	 */
	private List<CommentJokeBean> jokeBeanList = new ArrayList<CommentJokeBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_collection_one, null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
		// Empty header at position 0; onItemClick subtracts one to map back into jokeBeanList.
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
		List<CommentJokeBean> savejokeBeanList = (List<CommentJokeBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
						SharepreferenceUtil.MY_COMMENT_JOKE_LIST_BEAN);
		// Cached entries appear at once; the refresh below then replaces them when a successful
		// reply arrives.
		if (savejokeBeanList != null && !savejokeBeanList.isEmpty()) {
			jokeBeanList.clear();
			jokeBeanList.addAll(savejokeBeanList);
			refreshData();
		}

		requestData("1", isRefresh);

	}

	/**
	 * 获取网络数据
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterComments(mContext,
				token, "1", "1", page, mHandler,
				isRequest);
	}

	protected void updateData(CommentJokeListBean.CommentJokeList data) {
		// Empty strings keep the previous page values; non-numeric text makes parseInt throw
		// NumberFormatException.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Appends only; a refresh reply is cleared by the handler beforehand.
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// Created once, on the first call; later calls just notify the existing adapter.
		if (adapter == null) {
			adapter = new MyCommentJokeListAdapter(mContext, jokeBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoad() {
		// With thisPage 1 and maxPage 4 this asks for "2"; at page 4 it only clears the loading
		// indicator.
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
		Intent intent = new Intent(mContext, MyCommentJokeDetail.class);
		intent.putExtra("bean", jokeBeanList.get(position - 1));
		mContext.startActivity(intent);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The refresh spinner stops for every reply before the message is examined.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 150: {
				CommentJokeListBean bean = (CommentJokeListBean) msg.obj;
				// A missing or unsuccessful reply keeps the list and shows the server's message
				// when there is one.
				if (bean == null || !bean.success.equals("true")) {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					myRefreshListView.setLoading(false);
					return;
				}
				// A reply without data or list changes nothing, and the loading indicator is left
				// as it was.
				if (bean.getData() != null && bean.getData().getList() != null) {
					if (msg.arg1 == isRefresh) {
						jokeBeanList.clear();
					} else {
						myRefreshListView.setLoading(false);
					}
					updateData(bean.getData());
				}
			}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				myRefreshListView.setLoading(false);
				break;
			}

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 将列表保存在本地
		if (jokeBeanList != null) {
			// Stored under the joke key so initData can show it on the next start.
			SharepreferenceUtil.saveObject(jokeBeanList, mContext,
					SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
					SharepreferenceUtil.MY_COMMENT_JOKE_LIST_BEAN);
		}
	}
}
