/*
 * Shows the signed-in user's comments as a list with pull-to-refresh and load-more paging. On view
 * creation, any list cached in preferences is shown at once, then page 1 is requested from
 * HttpUtilNew with mHandler as the callback. The handler either replaces the list or appends to
 * it. It then updates the page counters, which onLoad uses to decide whether another page exists.
 * The list is written back to preferences in onDestroy, so the next launch starts from the last
 * loaded rows.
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
import com.net.tech.kaikaiba.bean.CommentShowTimeBean;
import com.net.tech.kaikaiba.bean.CommentShowTimeListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyCommentShowTimeListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyCommentShowTimePage extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

	private View pageView;
	private Context mContext;
	private MyCommentShowTimeListAdapter adapter;
	public int isRefresh = 0, isMore = 1;
	private ListView myCollectionList;
	private int thisPage = 1, maxPage = 1;

	private List<CommentShowTimeBean> showtimeBeanList = new ArrayList<CommentShowTimeBean>();
	private RefreshLayout myRefreshListView;

	/**
	 * Runs on the main thread and receives every request result. Both the refresh and the
	 * load-more paths end here, so the spinner reset below runs for any message, including errors.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (null != myRefreshListView) {
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case 151:// 成功网络访问成功
				CommentShowTimeListBean listBean = (CommentShowTimeListBean) msg.obj;
				if (null != listBean) {
					if (listBean.success.equals("true")) {
						if (null != listBean.getData()
								&& null != listBean.getData().getList()) {
							// arg1 is compared with isRefresh (0). A match means a page-1 refresh,
							// so the old rows are cleared and replaced. Any other value is a
							// load-more, which only ends the footer loading state and appends.
							if (msg.arg1 == isRefresh) {
								showtimeBeanList.clear();
							} else {
								myRefreshListView.setLoading(false);
							}
							updateData(listBean.getData());
						}
					} else {
						myRefreshListView.setLoading(false);
						T.showShort(mContext, listBean.getErrorMessage());
					}
				}
				break;

			// Failure stops the load-more footer; the refresh spinner was already stopped above.
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		pageView = inflater.inflate(R.layout.fragment_comment_showtime_page,
				null);
		myCollectionList = (ListView) pageView
				.findViewById(R.id.my_collection_one_list);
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
		// Cached rows are shown before the network reply, so the screen is not empty while page 1
		// loads. A null or empty cache skips this.
		List<CommentShowTimeBean> savedList = (List<CommentShowTimeBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.MY_COMMENT_LIST_BEAN,
						SharepreferenceUtil.MY_COMMENT_SHOWTIME_LIST_BEAN);
		if (null != savedList && !savedList.isEmpty()) {
			showtimeBeanList.clear();
			showtimeBeanList.addAll(savedList);
			refreshData();
		}
		// Page 1 in refresh mode, so its reply clears the cached rows instead of duplicating them.
		requestData("1", isRefresh);
	}

	public void requestData(String pageNumber, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberCenterComments(mContext,
				token, "", "2", pageNumber, mHandler, isRequest);
	}

	/**
	 * An empty page string keeps the previous counter. For example, pageNumber "2" and pageCount
	 * "5" give thisPage 2 and maxPage 5, and the next onLoad asks for "3".
	 */
	protected void updateData(CommentShowTimeListBean.CommentShowTimeList data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		showtimeBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// The adapter is built once around showtimeBeanList itself, so later clear/addAll calls
		// only need notifyDataSetChanged.
		if (adapter == null) {
			adapter = new MyCommentShowTimeListAdapter(mContext, showtimeBeanList);
			myCollectionList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// With thisPage equal to maxPage (1 and 1 before any reply), no request is made and the
		// footer is simply closed.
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
				MyCommentShowTimeDetialActivity.class);
		// This list has no header view, so position indexes showtimeBeanList directly.
		intent.putExtra("bean", showtimeBeanList.get(position));
		mContext.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saved under the same two keys initData reads, so the next launch restores these rows.
		if (showtimeBeanList != null) {
			SharepreferenceUtil.saveObject(showtimeBeanList, mContext,
					SharepreferenceUtil.MY_COMMENT_LIST_BEAN, SharepreferenceUtil.MY_COMMENT_SHOWTIME_LIST_BEAN);

		}
	}
}
