/*
 * Activity with a pull-to-refresh list whose title comes from the launching Intent's "title"
 * extra. initData wires the RefreshLayout and installs an adapter built only from the context.
 * Every onResume then asks HttpUtilNew for page 1 of getMemberFavoritesList, with mHandler as the
 * callback. onLoad pages forward using thisPage and maxPage, tapping a row opens
 * MyPartyPrivateDateDetailsSinglePage, and the back button closes the screen.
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
import com.net.tech.kaikaiba.bean.CollectionPersionListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyPartyPrivateDateDetailsAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

public class MyPartyPrivateDateDetailsPage extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, View.OnClickListener{
	
	private Context mContext;
	private ListView myCollectionList;
	
	private MyPartyPrivateDateDetailsAdapter adapter;
	private String title_str;
	private RefreshLayout myRefreshListView;
	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		title_str = getIntent().getStringExtra("title");
		setContentView(R.layout.fragment_collection_one);
		myCollectionList = (ListView) findViewById(R.id.my_collection_one_list);		
		// Empty header row, which makes list position 0 the header rather than the first item.
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initActionBar();
		// title and backImg are inherited from BaseActivity and are used only after initActionBar
		// has run.
		title.setText(title_str);
		backImg.setOnClickListener(this);
		initData();
	}
	
	private void initData() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		refreshData();
	}

	public void requestData(String page, int isRequest) {
		// The token is read from preferences on every call, so a changed login applies to the next
		// request.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext,token,"","0",page,mHandler,isRequest);
	}
	
	// Responses only end the refresh animation; the list content is not updated here.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
		}

	};
	/**
	 * Applies the server's page numbers, then redraws the list. For example, pageNumber "2" with
	 * an empty pageCount sets thisPage to 2 and leaves maxPage unchanged.
	 */
	protected void updateData(CollectionPersionListBean.CollectionPersionList data) {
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
			adapter = new MyPartyPrivateDateDetailsAdapter(mContext);
			myCollectionList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	public void onLoad() {
		// Example: with thisPage 1 and maxPage 3, this requests "2". When thisPage equals maxPage,
		// the load indicator is simply turned off.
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
		// Every row, whatever its position, opens the same single-record screen with the same
		// fixed title.
		Intent intent = new Intent(mContext, MyPartyPrivateDateDetailsSinglePage.class);
		intent.putExtra("title", "白天不懂夜的黑");
		mContext.startActivity(intent);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Keeps its default false in this class, so each onResume reloads page 1, including the first
	 * resume right after onCreate.
	 */
	private boolean hidden;

	private void refresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The back area in the action bar ends this activity.
		case R.id.title_back_but_layout:
			finish();
			break;
		}
	}
}
