/*
 * Lists KKB bill records for the month in MyBillDetail.choiceDate, page by page, inside a
 * pull-to-refresh layout that also loads more records when the end of the list is reached.
 * requestData sends a request with a flag that comes back in msg.arg1 and tells the handler
 * whether the answer starts over (isRefresh, 0) or appends the next page (isMore, 1). The handler
 * fills date_list through updateData and refreshData. Each successful answer also stores the
 * month's totals in static fields, which MyBillDetail reads when this page is selected. A refresh
 * answer also pushes those totals through showTotals as page 1.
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

public class MyBillKKBFragment extends Fragment implements
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

	private View pageView;
	private Context mContext;
	private RefreshLayout myRefreshListView;
	private ListView cash_bill_list;
	/**
	 * Static so that MyBillDetail.onPageSelected can read the latest totals for this page without
	 * holding a reference to the fragment.
	 */
	public static String totalAccountIn_kkb = "0";
	public static String totalAccountOut_kkb = "0";

	/**
	 * These two values are sent as the request flag and compared against msg.arg1 when the answer
	 * arrives.
	 */
	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * These track the last page received and the page count from the last answer. onLoad compares
	 * them to decide whether another page exists.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private BillRecordAdapter adapter;
	private List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The pull indicator is stopped for every message, including errors, before the
			// message type is examined.
			if (myRefreshListView != null) {
				if (myRefreshListView.isRefreshing()) {
					myRefreshListView.setRefreshing(false);
				}
			}

			switch (msg.what) {
			case HttpUtilNew.MEMBER_ACCOUNT_DETAILS_LOGS:

				// Refresh answer: the list is cleared in place, so the adapter keeps holding the
				// same list object, and then page 1 is added.
				if (msg.arg1 == isRefresh) {
					BillRecord bean = (BillRecord) msg.obj;
					if(bean != null){
						if(bean.success.equals("true")){
							if (null == date_list) {
								date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
							} else {
								date_list.clear();
							}
							
							updateData(bean.getData().getPager());
							totalAccountIn_kkb = bean.getData().getTotalAccountIn();
							totalAccountOut_kkb = bean.getData().getTotalAccountOut();
							((MyBillDetail) mContext).showTotals(1, totalAccountIn_kkb, totalAccountOut_kkb);
							
							// Runs only after a successful refresh answer, never after load-more
							// or error messages.
							HostMainActivity.stopRefreshAnimation();
						}else if(bean.errors != null && !bean.errors.isEmpty()){
				    		T.showLong(mContext, bean.errors.get(0).errorMsg);
				    	}  
					}
				} else {
					// Load-more answer: the new page is appended without clearing, and the loading
					// footer is stopped first.
					BillRecord bean = (BillRecord) msg.obj;
					myRefreshListView.setLoading(false);
					if(bean != null){
						if(bean.success.equals("true")){
							if (null == date_list) {
								date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
							}
							
							updateData(bean.getData().getPager());
							totalAccountIn_kkb = bean.getData().getTotalAccountIn();
							totalAccountOut_kkb = bean.getData().getTotalAccountOut();
						}else if(bean.errors != null && !bean.errors.isEmpty()){
				    		T.showLong(mContext, bean.errors.get(0).errorMsg);
				    	} 
					}
				}
				break;
			case HttpUtilNew.ERROR:
				if (myRefreshListView != null) {
					myRefreshListView.setLoading(false);
				}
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
		pageView = inflater.inflate(R.layout.fragment_cash_bill, null);
		mContext = getActivity();
		cash_bill_list = (ListView)pageView.findViewById(R.id.cash_bill_list);
		initView();
		// initData sends the first request, so it must run after pageView and cash_bill_list are
		// set above.
		initData();
		return pageView;
	}

	private void initData() {
		myRefreshListView = (RefreshLayout) pageView
				.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		requestData("1", isRefresh);

	}

	/**
	 * 请求数据
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// choiceDate is read at call time, so a new date takes effect on the next refresh. The
		// token comes from saved preferences, and "2" is passed as a fixed argument.
		HttpUtilNew.getInstents(mContext).getMemberAcctountDetailLogs(mContext, token,"2",
				MyBillDetail.choiceDate, page, isRequest, mHandler);
	}

	protected void updateData(BillRecord.BillRecordInfo.BillRecordPage data) {
		// An empty pageNumber or pageCount keeps the previous value. For example, pageNumber "2"
		// with pageCount "3" sets thisPage 2 and maxPage 3.
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		date_list.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		// The adapter is created on the first answer. Later answers only notify it, which works
		// because date_list is changed in place.
		if (null == adapter) {
			adapter = new BillRecordAdapter(mContext, "1",date_list);
			cash_bill_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initView() {

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 3, this requests page "3". At page 3 of 3, it only stops the
		// loading footer.
		if (thisPage < maxPage) {
			requestData(thisPage + 1 + "", isMore);
		} else {
			myRefreshListView.setLoading(false);
		}

	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Reloads page 1 with the refresh flag. This is called both by the pull gesture and by
		// MyBillDetail.onDateSet after the month changes.
		requestData("1", isRefresh);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
