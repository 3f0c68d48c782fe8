/*
 * Shows the member's released items in a pull-to-refresh list that loads more pages as the user
 * scrolls. When the view is created, the list is first filled from a cached copy read through
 * SharepreferenceUtil, and then page 1 is requested from HttpUtilNew. Responses arrive on
 * mHandler, which replaces or extends jokeBeanList and records the current and last page numbers.
 * onLoad uses those numbers to ask for the next page. onDestroy writes jokeBeanList back under the
 * same cache key, so the next visit can show rows before the network answers.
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
import com.net.tech.kaikaiba.bean.ReleaseJokeBean;
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyReleaseJokeAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyPartyOnLinePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener {
	
	private View pageView;
	private Context mContext;
	private ListView myreleaseList;
	
	private MyReleaseJokeAdapter adapter;

	private RefreshLayout myRefreshListView;
	/**
	 * Request modes handed to requestData. isRefresh (0) makes the reply replace the list, and any
	 * other value, such as isMore (1), makes it append.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * The current page and the last page, as reported by the server. Both start at 1, so onLoad
	 * requests nothing until a reply reports more than one page.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * The one list instance given to the adapter. It is cleared and refilled in place, so the
	 * adapter keeps seeing the rows the handler adds.
	 */
	private List<ReleaseJokeBean> jokeBeanList = new ArrayList<ReleaseJokeBean>();
	
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mContext = getActivity();
			pageView = inflater.inflate(R.layout.fragment_my_release_one, null);
			myreleaseList = (ListView) pageView.findViewById(R.id.my_release_one_list);		
			// Empty header row, which shifts every item position by one. It is added before
			// initData sets an adapter, which older ListView versions require.
			myreleaseList.addHeaderView(new View(mContext));
			initData();
			return pageView;
		}
		
		private void initData() {
			myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
			SettingSRLayout.SRLayoutSet(myRefreshListView);
			myRefreshListView.setOnRefreshListener(this);
			myRefreshListView.setOnLoadListener(this);
			// A non-empty cache is shown at once, but page 1 is still requested below, so cached
			// rows are replaced when the reply arrives.
			List<ReleaseJokeBean>  savejokeBeanList = (List<ReleaseJokeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, "MY_PARTY_ONLINE_LIST_BEAN");
			if (savejokeBeanList != null && !savejokeBeanList.isEmpty()) {
				jokeBeanList.clear();
				jokeBeanList.addAll(savejokeBeanList);
				refreshData();
			}
			requestData("1", isRefresh);
		}

		public void requestData(String page, int isRequest) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			HttpUtilNew.getInstents(mContext).getMemberCenterRelease(mContext,token,"","1",page,mHandler,isRequest);
		}
		
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("joke============"+msg.getTarget());
				// Both the refresh spinner and the load-more indicator are stopped for every
				// message, whether it succeeded or failed, before the payload is examined.
				if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				switch (msg.what) {
				case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_JOKE:
					ReleaseJokeListBean bean = (ReleaseJokeListBean) msg.obj;
						if (bean != null && bean.success.equals("true")) {								
							// Example: with 20 cached rows, a reply of 10 rows whose arg1 equals
							// isRefresh leaves 10 rows. The same reply with any other arg1
							// appends, leaving 30.
							if (msg.arg1 == isRefresh) {
								jokeBeanList.clear();
							}
								updateData(bean.getData());
						
						}else if (null!=bean) {
							T.showShort(mContext, bean.getErrorMessage());
						}
					break;
				}
			}

		};
		protected void updateData(ReleaseJokeListBean.ReleaseJokeList data) {
			// An empty page field keeps the previous value. Any other text goes through
			// Integer.parseInt, which throws NumberFormatException on non-digit input.
			if (!data.getPageNumber().equals("")) {
				thisPage = Integer.parseInt(data.getPageNumber());
			}
			if (!data.getPageCount().equals("")) {
				maxPage = Integer.parseInt(data.getPageCount());
			}
			jokeBeanList.addAll(data.getList());
			refreshData();
		}
		
		/**
		 * The first call creates the adapter over jokeBeanList. Later calls only notify it,
		 * because the list instance never changes.
		 */
		private void refreshData() {
			if (adapter == null) {
				adapter = new MyReleaseJokeAdapter(mContext,jokeBeanList);
				myreleaseList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		
		
		@Override
		public void onLoad() {
			// Example: after page 2 of 5, this requests "3" in isMore mode. Once thisPage reaches
			// maxPage, it only clears the loading indicator.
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
		public void onDestroy() {
			super.onDestroy();
			// Saves under the same preference and key that initData reads, so the cached list
			// survives until the next onCreateView.
			if (jokeBeanList != null) {
				SharepreferenceUtil.saveObject(jokeBeanList, mContext,
						SharepreferenceUtil.MY_RELEASE_LIST_BEAN, "MY_PARTY_ONLINE_LIST_BEAN");
			}
		}

		

		

		
		
}
