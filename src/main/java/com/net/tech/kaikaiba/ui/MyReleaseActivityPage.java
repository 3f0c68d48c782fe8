/*
 * Lists the activities the current user has released, paging them from the server and caching them
 * between fragment instances. initData restores the list saved under two SharepreferenceUtil keys,
 * shows it, then requests page "1". mHandler replaces the list on a refresh reply and appends on a
 * load-more reply, and onDestroy writes the list back for the next start.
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
import com.net.tech.kaikaiba.bean.ReleaseActivityBean;
import com.net.tech.kaikaiba.bean.ReleaseActivityListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyReleaseActivityAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyReleaseActivityPage extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private Context mContext;
	private View pageView;
	private ListView myreleaseList;
	private List<ReleaseActivityBean> activityBeanList = new ArrayList<>();
	private MyReleaseActivityAdapter adapter;
	/**
	 * Request-type codes sent with each request and compared with msg.arg1 in the handler to tell
	 * refresh replies from load-more replies.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	private RefreshLayout myRefreshListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_my_release_activity, null);
		myreleaseList = (ListView) pageView.findViewById(R.id.my_release_activity_list);
		myreleaseList.addHeaderView(new View(mContext));
		// When the fragment's view is recreated, the adapter from the earlier view is still held
		// in the field, so it is attached to the new ListView directly.
		if (adapter != null) {
			myreleaseList.setAdapter(adapter);
		}
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		List<ReleaseActivityBean> saveactivityBeanList = (List<ReleaseActivityBean>)  SharepreferenceUtil.getObject(mContext, 
				SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_ACTIVITY_LIST_BEAN);
		// The cached list is shown at once; a successful reply to the page "1" request that
		// follows then replaces it through the refresh path.
		if (saveactivityBeanList!=null&&!saveactivityBeanList.isEmpty()) {
			activityBeanList.clear();
			activityBeanList.addAll(saveactivityBeanList);
			refreshData();
		}
		requestData("1",isRefresh);
	}

	public void requestData(String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterRelease(mContext, token, "", "3", page, mHandler, isRequest);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println("activity============"+msg.getTarget());
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_CENTER_RELEASE_HANDLER_ACTIVITY:
				ReleaseActivityListBean bean = (ReleaseActivityListBean) msg.obj;
				if (bean == null || !bean.success.equals("true")) {
					// On a failed load-more the footer loading indicator is cleared; a failed
					// refresh already had its spinner stopped above.
					if (msg.arg1 != isRefresh) {
						myRefreshListView.setLoading(false);
					}
					if (bean != null) {
						T.showShort(mContext, bean.getErrorMessage());
					}
					return;
				}				
				// A refresh reply empties the list before updateData appends, so page "1" replaces
				// the earlier content, while a load-more reply adds to it.
				if (msg.arg1 == isRefresh) {
					activityBeanList.clear();
				} else {
					myRefreshListView.setLoading(false);
				}
				updateData(bean.getData());
				break;
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;

			default:
				break;
			}
		};
	};

	protected void updateData(ReleaseActivityListBean.ReleaseActivityList data) {
		// Empty page fields keep the previous paging values; the list is appended and the adapter
		// notified in every case.
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		activityBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new MyReleaseActivityAdapter(mContext, activityBeanList);
			myreleaseList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoad() {
		if (thisPage < maxPage) {
			// Example: after page 2 of 4, a load-more asks for "3"; once thisPage reaches maxPage,
			// only the loading indicator is cleared.
			requestData(thisPage + 1+"", isMore);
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
		if (activityBeanList!=null) {
			// Saved under the same two keys initData reads, so the next instance starts from this
			// list.
			SharepreferenceUtil.saveObject(activityBeanList, mContext, SharepreferenceUtil.MY_RELEASE_LIST_BEAN, SharepreferenceUtil.MY_RELEASE_ACTIVITY_LIST_BEAN); 
		}
	}
}
