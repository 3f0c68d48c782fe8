/*
 * Lists the members the current user follows, with pull-to-refresh and load-more paging. The same
 * screen also serves as a member picker, chosen by the "from" intent extra. onCreate shows any
 * list cached in preferences, and onResume then requests page 1. mHandler replaces or appends rows
 * and updates the page counters that onLoad checks. A tapped row either writes the chosen member's
 * smile ID and nickname to another screen's static fields, returns them as an activity result, or
 * opens the profile. onDestroy saves the list back to preferences.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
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
 * 我的关注之我的人
 * 
 * @ClassName: MyFocusPersionPage
 */
public class MyFocusPersionPage extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	private View pageView;
	private Context mContext;
	private MyCollectionListPersionAdapter adapter;
	public int isRefresh = 0, isMore = 1;
	private ListView myCollectionList;
	private int thisPage = 1, maxPage = 1;
	private List<CollectionPersionBean> persionBeanList = new ArrayList<CollectionPersionBean>();
	private RefreshLayout myRefreshListView;

	/**
	 * Every reply first stops the refresh spinner. Then the success code fills the list, or the
	 * error code closes the footer and shows a toast.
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
				CollectionPersionListBean listBean = (CollectionPersionListBean) msg.obj;
				if (null != listBean) {
					if (listBean.success.equals("true")) {
						if (null != listBean.getData()
								&& null != listBean.getData().getList()) {
							// arg1 equal to isRefresh (0) means page 1, so the cached or old rows
							// are dropped first. Any other mode appends and ends the footer
							// loading state.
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
		// The empty header occupies position 0, so every row lookup in onItemClick subtracts one.
		myCollectionList.addHeaderView(new View(mContext));
		myCollectionList.setOnItemClickListener(this);
		initActionBar();
		title.setText("我关注的人");
		backImg.setOnClickListener(this);
		initData();
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		// Rows saved by onDestroy are shown immediately. The page-1 reply triggered from onResume
		// later clears and replaces them.
		List<CollectionPersionBean> savedList = (List<CollectionPersionBean>) SharepreferenceUtil
				.getObject(mContext, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN,
						SharepreferenceUtil.MY_COLLECTION_PERSION_LIST_BEAN);
		if (null != savedList && !savedList.isEmpty()) {
			persionBeanList.clear();
			persionBeanList.addAll(savedList);
			refreshData();
		}
	}

	public void requestData(String pageNumber, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// Fetched with the access token, an empty string and the fixed value "0", and the reply
		// goes to mHandler.
		HttpUtilNew.getInstents(mContext).getMemberFavoritesList(mContext,
				token, "", "0", pageNumber, mHandler, isRequest);
	}

	/**
	 * An empty string keeps the previous value. pageNumber "2" with pageCount "2" makes the next
	 * onLoad close the footer without requesting anything.
	 */
	protected void updateData(CollectionPersionListBean.CollectionPersionList data) {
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
			adapter = new MyCollectionListPersionAdapter(mContext, persionBeanList);
			myCollectionList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// Requests thisPage + 1 as a string in load-more mode, or just closes the footer when no
		// pages remain.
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
		if (from != null && from.equals("index_page")) {
			CRFragmentWelfare.zsSimleID=persionBeanList
					.get(position - 1).getDetail().getSmileID();
			CRFragmentWelfare.zsNickName=persionBeanList
					.get(position - 1).getDetail().getNickname();
			finish();
		} else if (from != null && from.equals("good_detail")) {
			WelfareGoodsDetail.zsSimleID_gooddetail=persionBeanList
					.get(position - 1).getDetail().getSmileID();
			WelfareGoodsDetail.zsNickName_gooddetail = persionBeanList
					.get(position - 1).getDetail().getNickname();
			finish();
		} else if (from != null && from.equals("single_detail")) {
			WelfareMySingleDetail.zsSimleID_single_detail=persionBeanList
					.get(position - 1).getDetail().getSmileID();
			WelfareMySingleDetail.zsNickName_single_detail = persionBeanList
					.get(position - 1).getDetail().getNickname();
			finish();
		} else if (from != null && from.equals("private_date_details")) {
			// Picker from "private_date_details" returns the member through setResult under the
			// extras "smileID" and "niceName" with RESULT_OK. The caller must start this activity
			// for a result to receive them.
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("smileID", persionBeanList.get(position-1).getDetail().getSmileID());
			bundle.putSerializable("niceName", persionBeanList.get(position-1).getDetail().getNickname());
			data.putExtras(bundle);
			setResult(Activity.RESULT_OK, data);
			finish();
			
		} else {
			// A null or unmatched "from" opens the tapped member's profile.
			Intent intent = new Intent(mContext, PersionActivityNew.class);
			intent.putExtra("smileid", persionBeanList.get(position - 1)
					.getDetail().getSmileID());
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Written under the same keys initData reads, so the next launch starts from these rows.
		if (persionBeanList != null) {
			SharepreferenceUtil.saveObject(persionBeanList, mContext,
					SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_PERSION_LIST_BEAN);

		}
	}

	private void refresh() {
		requestData("1", isRefresh);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the first network load runs here, both the first launch and every return to the
		// screen refetch page 1 unless hidden is set.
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
