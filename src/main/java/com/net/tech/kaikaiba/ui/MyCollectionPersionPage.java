/*
 * Displays the signed-in member's favorites list from getMemberFavoritesList as a pull-to-refresh,
 * load-more ListView. initData wires the RefreshLayout listeners and first shows the list cached
 * in SharedPreferences. onResume and onHiddenChanged request page 1, and onLoad requests the next
 * page while thisPage is below maxPage. mHandler receives each reply: a refresh reply clears
 * persionBeanList, then updateData records the paging values and appends the rows. onDestroy
 * writes the list back to the cache for the next creation.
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
import com.net.tech.kaikaiba.bean.CollectionPersionBean;
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCollectionListPersionAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏
 */
public class MyCollectionPersionPage extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
	private Context mContext;
	private View pageView;
	/**
	 * Passed to requestData as the request kind; mHandler compares msg.arg1 with isRefresh to tell
	 * a page-1 refresh reply from a load-more reply.
	 */
	public int isRefresh = 0;
	public int isMore = 1;// 加载更多
	private RefreshLayout myRefreshListView;
	private ListView myCollectionList;
	private MyCollectionListPersionAdapter adapter;
	private boolean hidden;
	/**
	 * 当前是第几页
	 */
	private int thisPage = 1;
	/**
	 * 最大页数
	 */
	private int maxPage = 1;

	private List<CollectionPersionBean> persionBeanList = new ArrayList<CollectionPersionBean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_collection_one, null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
		// The blank header shifts every row position by one, which is why onItemClick reads index
		// position - 1.
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initData();
		return pageView;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the pull-down spinner on any reply, success or error, before the message type
			// is examined.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				// 下拉刷新停止刷新
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_LIST:
				CollectionPersionListBean bean = (CollectionPersionListBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					if (bean.getData() != null
							&& bean.getData().getList() != null) {
						// A refresh replaces the list with page 1, while a load-more reply keeps
						// existing rows and only ends the footer loading state before appending.
						if (msg.arg1 == isRefresh) {
							persionBeanList.clear();
						} else {
							myRefreshListView.setLoading(false);// 加载更多停止加载
						}
						updateData(bean.getData());// 刷新
					}
				} else {
					// Runs for a null bean or any success value other than "true", so the footer
					// is never left loading on a failed page.
					myRefreshListView.setLoading(false);// 加载更多停止加载
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);// 加载更多停止加载
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);// 设置下拉刷新的圈圈颜色
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);// 设置加载更多监听
		List<CollectionPersionBean> savedList = (List<CollectionPersionBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN,
						SharepreferenceUtil.MY_COLLECTION_PERSION_LIST_BEAN);
		// Cached rows are shown at once; the page-1 request from onResume later clears and
		// replaces them.
		if (savedList != null && !savedList.isEmpty()) {
			persionBeanList.clear();
			persionBeanList.addAll(savedList);
			refreshData();// 先刷新保存的
		}
	}

	/**
	 * 
	 * @param pager
	 *            页码
	 * @param isRequest
	 *            刷新或加载更多
	 */
	public void requestData(String pager, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext,
				token, "", "0", pager, mHandler, isRequest);
	}

	protected void updateData(CollectionPersionListBean.CollectionPersionList list) {
		// An empty string keeps the previous value; e.g. pageNumber "2" and pageCount "5" give
		// thisPage 2 and maxPage 5.
		if (!list.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(list.getPageNumber());
		}

		if (!list.getPageCount().equals("")) {
			maxPage = Integer.parseInt(list.getPageCount());
		}

		persionBeanList.addAll(list.getList());// 添加list
		refreshData();
	}

	// 刷新adapter
	private void refreshData() {
		if (adapter == null) {
			adapter = new MyCollectionListPersionAdapter(mContext, persionBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 5 this requests page "3"; at thisPage 5 nothing is requested
		// and the footer is reset.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "", isMore);
		} else {
			myRefreshListView.setLoading(false);// 加载更多停止加载
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i = new Intent(mContext, PersionActivityNew.class);
		// Subtracts the header row so the clicked position maps back to its bean; the header
		// itself sits at position 0.
		i.putExtra("smileid", persionBeanList.get(position - 1).getDetail().getSmileID());
		mContext.startActivity(i);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (persionBeanList != null) {
			// Stores the whole accumulated list, including loaded extra pages, under the same keys
			// that initData reads.
			SharepreferenceUtil.saveObject(persionBeanList, mContext,
					SharepreferenceUtil.MY_COLLECTION_LIST_BEAN,
					SharepreferenceUtil.MY_COLLECTION_PERSION_LIST_BEAN);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Recorded so onResume skips the network request while the fragment is hidden.
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}

	private void refresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		// hidden starts false, so the first resume always loads page 1.
		if (!hidden) {
			refresh();
		}
	}
}
