/*
 * Fragment that shows the user's released show time items in a staggered grid, paged in from the
 * server with the stored access token. On creation it first shows any list cached in shared
 * preferences and then requests page 1. The HTTP helper reports back through mHandler, which
 * clears the list on a refresh reply and then appends the returned page. Pull-to-refresh reloads
 * page 1, and scrolling to the end asks for the next page while thisPage is below maxPage;
 * mHasRequestedMore allows only one load-more at a time. The list is written back to the cache in
 * onDestroy.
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
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeBean;
import com.net.tech.kaikaiba.bean.ReleaseShowTimeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.ReleaseShowTimeAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseShowTimePage extends Fragment 
		implements View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

	private Context mContext;
	private View pageView;
	private SwipeRefreshLayout myRefreshListView;
	private StaggeredGridView myreleaseList;
	private ReleaseShowTimeAdapter adapter;
	/**
	 * These are passed to requestData as isRequest; the handler compares msg.arg1 with isRefresh
	 * to decide whether to clear the list before appending.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Both pages start at 1, so no load-more is attempted until a reply sets maxPage higher.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * True while a load-more request is pending; onScroll sets it and every handler message clears
	 * it.
	 */
	private boolean mHasRequestedMore;
	private List<ReleaseShowTimeBean> showtimeBeanList = new ArrayList<ReleaseShowTimeBean>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_my_release_two, null);
		myreleaseList = (StaggeredGridView) pageView.findViewById(R.id.my_release_one_list);
		myreleaseList.setOnItemClickListener(this);
		myreleaseList.setOnScrollListener(this);
		initData();
		return pageView;
	}
	
	private void initData() {
		myRefreshListView = (SwipeRefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		// A list saved by an earlier onDestroy is shown at once, so the grid is not empty while
		// page 1 loads.
		List<ReleaseShowTimeBean> saveshowtimeBeanList = (List<ReleaseShowTimeBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_SHOWTIME_LIST_BEAN);
		if(saveshowtimeBeanList!=null && !saveshowtimeBeanList.isEmpty()){
			showtimeBeanList.clear();
			showtimeBeanList.addAll(saveshowtimeBeanList);
			refreshData();
		}
		// Page 1 is always requested as a refresh, so its reply replaces the cached items instead
		// of adding to them.
		requestData("1",isRefresh);
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("showtime============"+msg.getTarget());
			// Any reply stops the refresh spinner and frees the load-more guard, whichever request
			// it answers.
			if(myRefreshListView != null && myRefreshListView.isRefreshing()){
				myRefreshListView.setRefreshing(false);
			}
			mHasRequestedMore = false;
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_SHOWTIME: // released show time list; arg1 tells refresh from load more
				ReleaseShowTimeListBean bean = (ReleaseShowTimeListBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					// Example: a refresh reply with 10 items clears the list and refills it with
					// those 10, while a load-more reply adds its items after the existing ones.
					if(msg.arg1 == isRefresh){showtimeBeanList.clear();}
					updateData(bean.getData());
				} else {
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break; 
			default:
				break;
			}
		}
	
	};
	
	public void requestData(String page,int isRequest){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterRelease(mContext, token, "", "2", page, mHandler,isRequest);
	}
	
	protected void updateData(ReleaseShowTimeListBean.ReleaseShowTimeList data) {
		// An empty page field leaves its value unchanged; otherwise it is parsed, so "2" and "5"
		// make onScroll ask for page 3 next.
		if(!data.getPageNumber().equals("")){thisPage = Integer.parseInt(data.getPageNumber());}
        if(!data.getPageCount().equals("")){maxPage = Integer.parseInt(data.getPageCount());}
		showtimeBeanList.addAll(data.getList());
		refreshData();
	}
	
	private void refreshData(){
		// The adapter is built once over showtimeBeanList itself, so later changes to that list
		// only need notifyDataSetChanged.
		if (adapter == null) {
			adapter = new ReleaseShowTimeAdapter(mContext,showtimeBeanList);
			myreleaseList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	public void onRefresh() {
		requestData("1",isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(mContext,MyReleaseShowTimeDetialActivity.class);
		// The position indexes showtimeBeanList directly, because that list is the adapter's
		// backing list.
		intent.putExtra("bean", showtimeBeanList.get(position));
		mContext.startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
            // Example: first visible 12 plus 8 visible gives 20; with 20 items and thisPage 1 of
            // maxPage 3, page 2 is requested, and only once, until a reply arrives.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if (lastInScreen >= totalItemCount && thisPage < maxPage) {
                mHasRequestedMore = true;
                onLoadMoreItems();
            }
        }
	}

	private void onLoadMoreItems() {
		requestData(String.valueOf(thisPage+1),isMore);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is saved under the same keys initData reads, so the next creation starts from
		// it.
		if(showtimeBeanList!=null){
			SharepreferenceUtil.saveObject(showtimeBeanList, mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_SHOWTIME_LIST_BEAN);
		}
	}
	

}
