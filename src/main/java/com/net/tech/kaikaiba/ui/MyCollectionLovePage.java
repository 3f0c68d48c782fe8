/*
 * Shows the user's favorites of one category as a paged, pull-to-refresh list. It first fills from
 * a list cached through SharepreferenceUtil under its own key. Each resume or unhide then requests
 * page 1 from HttpUtilNew, with mHandler as the callback. mHandler replaces or extends
 * jokeBeanList according to the tag in msg.arg1, stores the page numbers and refreshes the
 * adapter; onLoad uses those numbers to request the next page. onDestroy saves the list back under
 * the same key.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.CollectionJokeBean;
import com.net.tech.kaikaiba.bean.CollectionJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCollectionLoveAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionLovePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private View pageView;
	private ListView myCollectionList;
	private MyCollectionLoveAdapter adapter;
	private Context mContext;
	private RefreshLayout myRefreshListView;
	/**
	 * These request tags are passed as the last argument of requestData and compared with msg.arg1
	 * in mHandler. A value of 0 clears jokeBeanList before adding, and any other value appends.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * These page counters come from the latest reply. onLoad asks for thisPage + 1 only while
	 * thisPage < maxPage; for example, page 2 of 4 requests "3".
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private List<CollectionJokeBean> jokeBeanList = new ArrayList<CollectionJokeBean>();
	private boolean hidden;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_collection_one, null);
		myCollectionList = (ListView) pageView.findViewById(R.id.my_collection_one_list);
		// The empty header takes list position 0, so data rows start at position 1.
		myCollectionList.addHeaderView(new View(mContext));
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		// This page keeps its own cache key, separate from the one MyCollectionJokePage uses.
		List<CollectionJokeBean> savejokeBeanList = (List<CollectionJokeBean>) SharepreferenceUtil.getObject(mContext,
				SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, "MY_COLLECTION_LOVE_LIST_BEAN");
		// A cached list is shown only when it is non-empty; otherwise the page waits for the first
		// reply.
		if (savejokeBeanList != null && !savejokeBeanList.isEmpty()) {
			jokeBeanList.clear();
			jokeBeanList.addAll(savejokeBeanList);
			refreshData();
		}
	}

	public void requestData(String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext, token, "5", "1", page, mHandler,isRequest);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply ends the pull spinner, while the load-more indicator is reset only on
			// the append path or in onLoad.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_LIST:
				CollectionJokeListBean bean = (CollectionJokeListBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData() != null && bean.getData().getList() != null) {
						// A refresh reply replaces the rows; a next-page reply appends them and
						// ends the load-more indicator.
						if(msg.arg1 == isRefresh){
							jokeBeanList.clear();
						}else{
							myRefreshListView.setLoading(false);
						}
						updateData(bean.getData());
					}
				} else {
					if(bean!=null)
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext,"网络异常");
				break;
			default:
				break;
			}
		}
	};

	protected void updateData(CollectionJokeListBean.CollectionJokeList data) {
		// An empty string keeps the previous counter; a non-numeric one would make parseInt throw.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		jokeBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new MyCollectionLoveAdapter(mContext, jokeBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		if (thisPage < maxPage) {
			requestData((thisPage + 1)+"",isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1",isRefresh);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is never null, so it is always saved, even when empty.
		if (jokeBeanList != null) {
			SharepreferenceUtil.saveObject(jokeBeanList, mContext, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN,
					"MY_COLLECTION_LOVE_LIST_BEAN");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Becoming visible again re-requests page 1 as a refresh, just as onResume does.
		if(!hidden){
			refresh();
		}
	}

	private void refresh() {
		requestData(1+"", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!hidden){
			refresh();
		}
	}
}
