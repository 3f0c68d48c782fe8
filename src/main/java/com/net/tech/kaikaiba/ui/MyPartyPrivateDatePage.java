/*
 * Fragment with a pull-to-refresh list of private-date entries. onCreateView inflates the layout,
 * adds an empty header and calls initData, which wires the RefreshLayout and installs an adapter
 * built only from the context. Pulling down requests page 1 and scrolling to the end requests the
 * next page, both through getMemberCenterRelease with mHandler as the callback. Tapping any row
 * opens MyPartyPrivateDateDetailsPage.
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
import com.net.tech.kaikaiba.bean.ReleaseJokeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyPartyPrivateDateAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

public class MyPartyPrivateDatePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener{
	
	private View pageView;
	private Context mContext;
	private ListView myreleaseList;
	
	private MyPartyPrivateDateAdapter adapter;

	private RefreshLayout myRefreshListView;
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			mContext = getActivity();
			pageView = inflater.inflate(R.layout.fragment_my_release_one, null);
			myreleaseList = (ListView) pageView.findViewById(R.id.my_release_one_list);		
			// Empty header row, so click positions are offset by one.
			myreleaseList.addHeaderView(new View(mContext));
			myreleaseList.setOnItemClickListener(this);
			initData();
			return pageView;
		}
		
		private void initData() {
			myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
			SettingSRLayout.SRLayoutSet(myRefreshListView);
			myRefreshListView.setOnRefreshListener(this);
			myRefreshListView.setOnLoadListener(this);
			// This only installs the adapter. Requests start from pull-to-refresh or load-more.
			refreshData();
		}

		public void requestData(String page, int isRequest) {
			String token = SharepreferenceUtil.getUserAccessToken(mContext);
			// Calls the same endpoint with the same arguments as MyPartyOnLinePage, but here the
			// handler only stops the refresh spinner.
			HttpUtilNew.getInstents(mContext).getMemberCenterRelease(mContext,token,"","1",page,mHandler,isRequest);
		}
		
		// Responses only end the refresh animation; the list content is not updated here.
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				System.out.println("joke============"+msg.getTarget());
				if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}

		};
		/**
		 * Parses non-empty page fields into thisPage and maxPage, then redraws the list.
		 */
		protected void updateData(ReleaseJokeListBean.ReleaseJokeList data) {
			if (!data.getPageNumber().equals("")) {
				thisPage = Integer.parseInt(data.getPageNumber());
			}
			if (!data.getPageCount().equals("")) {
				maxPage = Integer.parseInt(data.getPageCount());
			}
			refreshData();
		}
		
		private void refreshData() {
			if (adapter == null) {
				adapter = new MyPartyPrivateDateAdapter(mContext);
				myreleaseList.setAdapter(adapter);
			} else if (myreleaseList.getAdapter() == null) {
				myreleaseList.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
		
		
		@Override
		public void onLoad() {
			// Example: with thisPage 1 and maxPage 2, this requests "2". Otherwise only the load
			// indicator is turned off.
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
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is ignored, and every row opens the detail screen with the same fixed
			// title.
			Intent intent = new Intent(mContext, MyPartyPrivateDateDetailsPage.class);
			intent.putExtra("title", "白天不懂夜的黑");
			mContext.startActivity(intent);

			
		}

}
