/*
 * Lists the members who follow the current user, with pull-to-refresh and load-more paging.
 * onCreate builds the list and title bar, and onResume triggers a page-1 request keyed by the
 * stored smile ID. mHandler receives each reply and either replaces or appends rows. It then
 * updates thisPage and maxPage, which onLoad checks before asking for the next page. Tapping a row
 * opens that member's profile, and the list is saved to preferences when the activity is
 * destroyed.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.FocusMePersionListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyPersionFocusMeAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注之我的粉丝
 * 
 * @ClassName: MyFocusMePersionPage
 */
public class MyFocusMePersionPage extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View pageView;
	private Context mContext;
	private MyPersionFocusMeAdapter adapter;
	public int isRefresh = 0, isMore = 1;
	private ListView myCollectionList;
	private int thisPage = 1, maxPage = 1;
	private List<FocusMePersionListBean.FocusMePersionBean.FocusMePersion> persionBeanList = new ArrayList<FocusMePersionListBean.FocusMePersionBean.FocusMePersion>();
	private RefreshLayout myRefreshListView;

	/**
	 * Every reply stops the pull-to-refresh spinner first. The message code then decides between
	 * the success path and the network-error toast.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (null != myRefreshListView) {
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_FAVORITES_LIST:// 成功网络访问成功
				FocusMePersionListBean listBean = (FocusMePersionListBean) msg.obj;
				if (null != listBean) {
					if (listBean.success.equals("true")) {
						if (null != listBean.getData()
								&& null != listBean.getData().getList()) {
							// isRefresh (0) in arg1 marks a page-1 reply, so the rows are cleared
							// before adding. Otherwise it is a next-page reply and the footer
							// loading state ends.
							if (msg.arg1 == isRefresh) {
								persionBeanList.clear();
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

			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				T.showShort(mContext, "网络异常");
				break;

			default:
				break;
			}
		}
	};
	private String from;
	private boolean hidden;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		from = getIntent().getStringExtra("from");
		setContentView(R.layout.fragment_collection_one);
		myCollectionList = (ListView) findViewById(R.id.my_collection_one_list);
		// An empty header view is added, which shifts every row position up by one relative to
		// persionBeanList.
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initActionBar();
		title.setText("关注我的");
		backImg.setOnClickListener(this);
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

	}

	public void requestData(String pageNumber, int isRequest) {
		// Requests are keyed by the stored smile ID, with "0" as the fixed second argument and
		// this activity's handler as the callback.
		String smileID = SharepreferenceUtil.getSmileID(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesMemebers(mContext,
				"0", smileID, pageNumber, mHandler, isRequest);
	}

	/**
	 * Empty page strings keep the old counters. A reply with pageNumber "1" and pageCount "3" lets
	 * onLoad fetch "2" and then "3", and after that it stops.
	 */
	protected void updateData(FocusMePersionListBean.FocusMePersionBean data) {
		if (!data.getPageNumber().equals("")) {
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if (!data.getPageCount().equals("")) {
			maxPage = Integer.parseInt(data.getPageCount());
		}
		persionBeanList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		if (adapter == null) {
			adapter = new MyPersionFocusMeAdapter(mContext, persionBeanList);
			myCollectionList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// Once thisPage reaches maxPage, no request is made and only the footer loading indicator
		// is closed.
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
		// position 0 is the list header
		Intent intent = new Intent(mContext, PersionActivityNew.class);
		intent.putExtra("smileid", persionBeanList.get(position - 1)
				.getSmileID());
		mContext.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (persionBeanList != null) {
			// Saved under MY_COLLECTION_LIST_BEAN with this screen's own second key, apart from
			// the followed-members list.
			SharepreferenceUtil.saveObject(persionBeanList, mContext,
					SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_FOCUS_ME_PERSION_LIST_BEAN);

		}
	}

	private void refresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first load happens here rather than in onCreate, so each return to this activity
		// refetches page 1 unless hidden is set.
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back_but_layout:
		   finish();
		   break;
		default:
			break;
		}
		
	}
}
