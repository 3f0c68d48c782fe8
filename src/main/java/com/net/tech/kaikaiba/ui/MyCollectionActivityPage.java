/*
 * Lists the user's collected activities as a paged list with pull-to-refresh and load-more. On
 * view creation, any list cached by SharepreferenceUtil is shown at once. onResume and
 * onHiddenChanged then request page 1 as a refresh. mHandler clears the list for a refresh reply,
 * or ends the load indicator for a load-more reply, and updateData appends the page and records
 * its paging values. onDestroy writes the current list back to the cache for the next creation.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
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
import com.net.tech.kaikaiba.bean.CollectionActivityBean;
import com.net.tech.kaikaiba.bean.CollectionActivityListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCollectionActivityAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动收藏
 * 
 * @ClassName: MyCollectionActivityPage
 */
@SuppressLint("ValidFragment")
public class MyCollectionActivityPage extends Fragment implements  SwipeRefreshLayout.OnRefreshListener,
 RefreshLayout.OnLoadListener{

	private View pageView;
	private ListView myCollectionList;
	private MyCollectionActivityAdapter adapter;
	private Context mContext;
	private RefreshLayout myRefreshListView;
	
	/**
	 * Public request-type tags passed to requestData; the handler compares msg.arg1 against them.
	 */
	public int isRefresh = 0;//下拉刷新
	public int isMore = 1;//上拉加载
	private int thisPage = 1;
	private int maxPage = 1;
	private List<CollectionActivityBean> activityBeanList = new ArrayList<>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext=getActivity();
		pageView = inflater.inflate(R.layout.fragment_collection_one, null);
		myCollectionList=(ListView)pageView.findViewById(R.id.my_collection_one_list);
		// The empty header occupies position 0, ahead of the collected rows.
		myCollectionList.addHeaderView(new View(mContext));
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView=(RefreshLayout)pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
	    myRefreshListView.setOnRefreshListener(this);
	    myRefreshListView.setOnLoadListener(this);
	    
		// The cache is read under the same two keys that onDestroy writes, so a list saved last
		// time appears before any network reply.
		List<CollectionActivityBean> savedList = (List<CollectionActivityBean>) SharepreferenceUtil.getObject(mContext, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_ACTIVITY_LIST_BEAN);
		if(savedList!=null&&!savedList.isEmpty()){
			activityBeanList.clear();
			activityBeanList.addAll(savedList);
			refreshData();
		}
	}


	/**
	 * isRequest comes back as msg.arg1.
	 */
	public void requestData(String page,int isRequest) {
		String userToken = SharepreferenceUtil.getUserAccessToken(mContext);
		// The type value and the empty third argument are sent as they stand. Pages are strings
		// here, and a refresh asks for "1".
		String type = "3";
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext, userToken, "", type, page,
				mHandler,isRequest);

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			 if (myRefreshListView != null && myRefreshListView.isRefreshing())
		            {
				 myRefreshListView.setRefreshing(false);
		            }
			switch (msg.what) {
			case HttpUtilNew.ERROR://网络连接失败
				T.showShort(mContext, "网络异常");
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				break;
			case HttpUtilNew.MEMBER_FAVORITES_LIST://收藏列表
				CollectionActivityListBean listBean=(CollectionActivityListBean)msg.obj;
				if(listBean!=null&&listBean.success.equals("true")){
					// A null list leaves everything unchanged. A non-null but empty list on a
					// refresh still clears activityBeanList, so the screen empties.
					if (listBean.getData()!=null&&listBean.getData().getList() != null) { 
						if(msg.arg1==isRefresh){
							activityBeanList.clear();
						}else{
							myRefreshListView.setLoading(false);
						}
						updateData(listBean.getData());
					}
				}else{
					if (listBean != null) {
						T.showShort(mContext, listBean.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		};
	};

	protected void updateData(CollectionActivityListBean.CollectionActivityList data) {
		// Empty strings keep the previous values. If pageNumber is "1" and pageCount is "4", the
		// next onLoad requests "2".
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		// Rows are appended here, after the handler has already cleared them for a refresh.
		activityBeanList.addAll(data.getList());
		refreshData();

	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new MyCollectionActivityAdapter(mContext, activityBeanList);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public void onLoad() {
		// Once thisPage reaches maxPage, no request is sent and the indicator is switched off.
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
		// Persisting on destroy is what feeds the cached list that initData shows on the next
		// creation.
		if(activityBeanList!=null){
			SharepreferenceUtil.saveObject(activityBeanList, mContext, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_ACTIVITY_LIST_BEAN);
		}
	}
	

	/**
	 * Starts false, so the first onResume always refreshes; onHiddenChanged keeps it current.
	 */
	private boolean hidden;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Showing the fragment again reloads from page 1, replacing the rows when the reply
		// arrives.
		if (!hidden) {
			refresh();
		}
	}

	private void refresh() {
        requestData("1",isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment skips the reload on resume, and refreshes once it is shown.
		if (!hidden) {
			refresh();
		}
	}
}
