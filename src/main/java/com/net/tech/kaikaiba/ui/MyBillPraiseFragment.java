/*
 * Shows a pull-to-refresh, load-more list of bill records fetched one page at a time, and passes
 * the income and expense totals to the hosting MyBillDetail activity. requestData sends the chosen
 * date, a page number and a request-type flag, and mHandler reads that flag back from msg.arg1 to
 * tell a refresh from a load-more. A refresh empties date_list before updateData appends the new
 * page, while a load-more only appends. updateData also records the current and total page
 * numbers, and onLoad uses them to decide whether another page can be requested.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BillRecord;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.BillRecordAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyBillPraiseFragment extends Fragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private Context mContext;
	private View pageView;
	private BillRecordAdapter adapter;
	private ListView cash_bill_list;
	private RefreshLayout myRefreshListView;
	 // 请求类型标志 0:刷新 1:更多
			public int isRefresh = 0; 
			public int isMore = 1;
			
			/**
			 * Static, so the last totals received outlive this fragment instance; every successful
			 * reply overwrites them.
			 */
			public  static String totalAccountIn_praise = "0";//总收入
			public static String totalAccountOut_praise = "0";//总支出
	
	// list variables
	private int thisPage = 1; // 当前页
	private int maxPage = 1; // 总页数
	/**
	 * The adapter holds this same list object, so clearing or appending to it is what the ListView
	 * shows after notifyDataSetChanged.
	 */
	private List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The pull-down spinner is stopped for every message, network errors included, before
			// the reply is looked at.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);// 停止刷新
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_ACCOUNT_DETAILS_LOGS:
				int requestType = msg.arg1;
				if (requestType == isRefresh) {// 刷新
					BillRecord bean = (BillRecord) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (date_list == null) {
								date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
							}else{
								// Clearing first makes a refresh replace the list rather than add
								// page 1 a second time below the old rows.
								date_list.clear();
							}
							updateData(bean.getData().getPager());
							
							// Both reply types store the totals, but only a refresh passes them on
							// to the host activity.
							totalAccountIn_praise = bean.getData().getTotalAccountIn();
							totalAccountOut_praise = bean.getData().getTotalAccountOut();
							((MyBillDetail) mContext).showTotals(2, totalAccountIn_praise, totalAccountOut_praise);
							
							HostMainActivity.stopRefreshAnimation();
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}

				} else {// 更多
					BillRecord bean = (BillRecord) msg.obj;
					// The load-more indicator is stopped before the bean is checked, so a null or
					// failed reply still ends it.
					myRefreshListView.setLoading(false);
					if (bean != null) {
						if (bean.success.equals("true")) {
							if (date_list == null) {
								date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
							}
							updateData(bean.getData().getPager());
							
							totalAccountIn_praise = bean.getData().getTotalAccountIn();
							totalAccountOut_praise = bean.getData().getTotalAccountOut();
						} else {
							if (bean.errors != null && !bean.errors.isEmpty()) {
								T.showLong(mContext, bean.errors.get(0).errorMsg);
							}
						}
					}
				}
				break;
			case HttpUtilNew.ERROR:
				// The refresh spinner was already stopped at the top of handleMessage; only the
				// load-more indicator is left to end here.
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageView = inflater.inflate(R.layout.fragment_cash_bill, null);
		mContext = getActivity();// 获取上下文
		cash_bill_list = (ListView) pageView.findViewById(R.id.cash_bill_list);
		initView();
		// initData must run after mContext and cash_bill_list are set, because its first request
		// sends mContext and the reply fills cash_bill_list.
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);// 下拉列表刷新效果
		myRefreshListView.setOnLoadListener(this);

		// The first load counts as a refresh of page 1.
		requestData("1",isRefresh);
	}

	// 提交请求
	public void requestData(String page,int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberAcctountDetailLogs(mContext, token, "3",
				MyBillDetail.choiceDate, page,isRequest, mHandler);
		
	}

	// 更新数据
	protected void updateData(BillRecord.BillRecordInfo.BillRecordPage data) {
		// 设置当前页
		if (!data.getPageNumber().equals(""))
			this.thisPage = Integer.parseInt(data.getPageNumber());
		// 设置总页数
		if (!data.getPageCount().equals(""))
			this.maxPage = Integer.parseInt(data.getPageCount());
		// The page fields above keep their old values when the reply sends an empty string; the
		// page's rows are then appended to date_list.
		date_list.addAll(data.getList());
		refreshData();
	}

	// 刷新list界面
	private void refreshData() {
		if (adapter == null) {
			// The adapter is built on the first reply that carries data, and later replies only
			// notify it.
			adapter = new BillRecordAdapter(mContext,"1", date_list);
			cash_bill_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoad() {
		// Example: thisPage 2 and maxPage 3 request page "3"; once thisPage reaches 3 the
		// indicator is simply turned off.
		if (thisPage < maxPage) {
			requestData((thisPage + 1) + "",isMore);
		} else {
			myRefreshListView.setLoading(false);
		}

	}

	@Override
	public void onRefresh() {
		// A pull-down always asks for page 1 again with the refresh flag, so the handler clears
		// the list.
		requestData("1", isRefresh);
	}

}
