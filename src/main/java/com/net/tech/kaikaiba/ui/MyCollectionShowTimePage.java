/*
 * Fragment that shows the member favorites list from HttpUtilNew in a staggered grid, with
 * pull-to-refresh and loading page by page on scroll. At creation it shows the list cached through
 * SharepreferenceUtil, and onDestroy writes the current list back there, so the next visit starts
 * from the last content. Every fetch goes through requestData, and each reply comes back to
 * mHandler, which either replaces the list (page 1) or appends a page before rebinding the
 * adapter. onResume and onHiddenChanged reload page 1 whenever the fragment is visible.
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
import com.net.tech.kaikaiba.bean.CollectionShowTimeBean;
import com.net.tech.kaikaiba.bean.CollectionShowTimeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.MyCollectionShowTimeAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视界--我的收藏--视界
 * 
 */
public class MyCollectionShowTimePage extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener{

	private Context mContext;
	
	private View pageView;
	/**
	 * Set before a load-more request so repeated onScroll calls send only one. Cleared in the
	 * handler when a load-more response or a network error arrives.
	 */
	private boolean mHasRequestedMore;
	
	/**
	 * Handed to the adapter by reference and never reassigned; the handler clears or appends to it
	 * and then notifies the adapter.
	 */
	private List<CollectionShowTimeBean> showTimeBeanList=new ArrayList<CollectionShowTimeBean>();//数据列表
	private MyCollectionShowTimeAdapter adapter;
	private StaggeredGridView myCollectionList;
	private SwipeRefreshLayout myRefreshListView;
	/**
	 * Request tags passed through requestData; the handler compares msg.arg1 with them to tell a
	 * page-1 reload (0) from an appended page (1).
	 */
	public int isRefresh=0;
	public int isMore=1;
	/**
	 * Current and last page from the latest reply; both start at 1, so onScroll asks for nothing
	 * more until a reply reports more pages.
	 */
	private int thisPage=1;
	private int maxPage=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		pageView = inflater.inflate(R.layout.fragment_collection_two, null);
		myCollectionList = (StaggeredGridView) pageView.findViewById(R.id.my_collection_showtime_list);
		myCollectionList.setOnScrollListener(this);
		myCollectionList.setOnItemClickListener(this);
		// Runs after myCollectionList is found, because refreshData may bind the cached list to
		// it.
		initData();
		return pageView;
	}
	private void initData() {
		myRefreshListView=(SwipeRefreshLayout)pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		// A list cached by an earlier onDestroy is shown at once, before any network reply; a null
		// or empty cache shows nothing.
		List<CollectionShowTimeBean> savedList = (List<CollectionShowTimeBean>) SharepreferenceUtil.getObject(mContext, 
				SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_SHOWTIME_LIST_BEAN);
		if (savedList!=null&&!savedList.isEmpty()) {
			showTimeBeanList.clear();
			showTimeBeanList.addAll(savedList);
			refreshData();
		}
	}
	/**请求数据*/
	public void requestData(String page,int isRequest){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext, token,"","2",page, mHandler,isRequest);
	}
	protected void updateData(CollectionShowTimeListBean.CollectionShowTimeList data) {
		// Empty page fields leave the previous counters in place.
		if (!data.getPageNumber().equals("")) {
			thisPage=Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage=Integer.parseInt(data.getPageCount());
		}
		// Only appends; for a page-1 reply the handler has already emptied the list.
		showTimeBeanList.addAll(data.getList());
		refreshData();
	}
	private void refreshData() {
		// The first call creates the adapter around showTimeBeanList; later calls only notify it,
		// because it reads that same list.
		if (adapter == null) {
			adapter = new MyCollectionShowTimeAdapter(mContext, showTimeBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down reloads page 1 with the refresh tag, so a good reply replaces the list.
		requestData("1", isRefresh);
	}
	/** Item的点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into showTimeBeanList.
		CollectionShowTimeBean selectBean = showTimeBeanList.get(position);
		Intent intent =new Intent(mContext, MyCollectionShowTimeDetialActivity.class);
		intent.putExtra("bean", selectBean);
		mContext.startActivity(intent);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		if (!mHasRequestedMore) {
			// Example: firstVisibleItem 10 and visibleItemCount 6 with totalItemCount 16 gives 16
			// >= 16; with thisPage 1 and maxPage 3, page 2 is requested.
			int lastInScreen = firstVisibleItem + visibleItemCount;
			// 如果数据列表没有到最后一页
			if (lastInScreen >= totalItemCount && thisPage < maxPage) {
				mHasRequestedMore = true;
				onLoadMoreItems();
			}
		}
	}
	private void onLoadMoreItems() {
		requestData((thisPage+1)+"",isMore);
	}
	@Override
	public void onClick(View v) {}
	
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, including errors and load-more replies, stops the pull-to-refresh
			// spinner.
			if (myRefreshListView!=null&&myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_LIST:
				if (msg.arg1==isMore) {
					mHasRequestedMore = false;
				}
				CollectionShowTimeListBean bean=(CollectionShowTimeListBean) msg.obj;
				if (bean != null&&bean.success.equals("true")) {
					if (bean.getData()!=null&&bean.getData().getList()!=null) {
						// A page-1 reply empties the list first, so the new page replaces the rows
						// instead of repeating them.
						if (msg.arg1==isRefresh) {
							showTimeBeanList.clear();
						}else{
							mHasRequestedMore = false;
						}
						updateData(bean.getData());
					}
				}else if (bean != null) {
					// On failure the server's message is shown and the list is left unchanged.
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;

			case HttpUtilNew.ERROR:
				mHasRequestedMore = false;
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	}; 

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (showTimeBeanList!=null) {
			// Saves the current list so that initData can show it the next time the fragment is
			// created.
			SharepreferenceUtil.saveObject(showTimeBeanList, mContext, 
					SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_SHOWTIME_LIST_BEAN);
		}
	}
	/**
	 * Records the last onHiddenChanged value; it starts false, so onResume reloads on the first
	 * display.
	 */
	private boolean hidden;
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden=hidden;
		if (!hidden) {
			refresh();
		}
	}
	private void refresh(){
		requestData("1", isRefresh);
	}
	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refresh();
		}
	}
}
