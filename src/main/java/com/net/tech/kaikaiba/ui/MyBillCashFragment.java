/*
 * Shows the cash account's bill records for MyBillDetail.choiceDate as a paged, pull-to-refresh
 * list, and keeps the incoming and outgoing totals that come with each page. The fragment must be
 * hosted by MyBillDetail, because a successful refresh casts its context to that activity to call
 * showTotals; the same branch also stops HostMainActivity's refresh animation. The request kind is
 * sent with each request and read back from msg.arg1: refresh replies replace date_list and
 * load-more replies append to it. The totals live in public static fields, so other classes can
 * read them without an instance.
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

public class MyBillCashFragment extends Fragment implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener
{
	private View pageView;

	private BillRecordAdapter adapter;

	private Context mContext;

	private ListView cash_bill_list;

	private RefreshLayout myRefreshListView;

	public int isRefresh = 0;
	public int isMore = 1;
	private int thisPage = 1;
	private int maxPage = 1;
	/**
	 * Both start as "0" and are overwritten by every successful reply of either kind; only refresh
	 * replies pass them on to showTotals.
	 */
	public static String totalAccountIn_cash = "0";
	public static String totalAccountOut_cash = "0";

	private List<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle> date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		pageView = inflater.inflate(R.layout.fragment_cash_bill, null);
		mContext = getActivity();
		cash_bill_list = (ListView) pageView.findViewById(R.id.cash_bill_list);
		initView();
		initData();
		return pageView;
	}


	private void initData(){
		// The refresh layout is set up before the first request because the handler, including its
		// ERROR branch, calls setLoading on it without a null check.
		myRefreshListView = (RefreshLayout) pageView.findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);
		requestData("1", isRefresh);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (myRefreshListView != null && myRefreshListView.isRefreshing())
			{
				myRefreshListView.setRefreshing(false);
			}

			switch (msg.what)
			{
				case HttpUtilNew.MEMBER_ACCOUNT_DETAILS_LOGS:

					// Refresh replies clear date_list before updateData appends, so the list then
					// holds only the new first page.
					if(msg.arg1==isRefresh){
						BillRecord bean = (BillRecord) msg.obj;
						if(bean!=null){
							if(bean.success.equals("true")){
								if(date_list==null){
									date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
								}else{
									date_list.clear();
								}
								updateData(bean.getData().getPager());
								// Page data is applied before the totals, so the list updates even
								// if the totals are later shown from these fields.
								totalAccountIn_cash = bean.getData().getTotalAccountIn() ;
								totalAccountOut_cash = bean.getData().getTotalAccountOut() ;
								((MyBillDetail) mContext).showTotals(0, totalAccountIn_cash, totalAccountOut_cash);
								HostMainActivity.stopRefreshAnimation();
							}else{
								// On failure only the first entry of errors is shown; with no
								// errors nothing is shown and the list stays as it was.
								if(bean.errors!=null&&!bean.errors.isEmpty()){
									T.showLong(mContext, bean.errors.get(0).errorMsg);
								}
							}
						}
					}else{
						BillRecord bean = (BillRecord) msg.obj;
						// The load-more indicator is cleared before the reply is checked, so it
						// stops even when bean is null or reports failure.
						myRefreshListView.setLoading(false);
						if(bean!=null){
							if(bean.success.equals("true")){
								if(date_list==null){
									date_list = new ArrayList<BillRecord.BillRecordInfo.BillRecordPage.BillRecordPageSingle>();
								}
								updateData(bean.getData().getPager());
								// Totals from a later page update the static fields, but
								// showTotals is not called here, so the displayed totals stay as
								// set by the last refresh.
								totalAccountIn_cash = bean.getData().getTotalAccountIn() ;
								totalAccountOut_cash = bean.getData().getTotalAccountOut() ;

							}else{
								if(bean.errors!=null&&!bean.errors.isEmpty()){
									T.showLong(mContext, bean.errors.get(0).errorMsg);
								}
							}
						}
					}


					break;



				case HttpUtilNew.ERROR:
					T.showShort(mContext, "网络异常");
					myRefreshListView.setLoading(false);
					break;
				default:
					break;
			}

		}

	};



	public void requestData(String page, int isRequest){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// choiceDate is read at the time of each call, so a refresh after the date changes fetches
		// records for the new date while page numbers continue from the old state.
		HttpUtilNew.getInstents(mContext).getMemberAcctountDetailLogs(mContext, token, "1",MyBillDetail.choiceDate, page, isRequest, mHandler);
	}

	protected void updateData(BillRecord.BillRecordInfo.BillRecordPage data){
		// An empty string keeps the previous value; other text must parse as an int. Example:
		// pageNumber "2" and pageCount "2" make thisPage equal maxPage, so the next onLoad only
		// clears the indicator.
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		date_list.addAll(data.getList());

		refreshData();
	}

	private void refreshData(){
		if (adapter == null)
		{
			adapter = new BillRecordAdapter(mContext,"1", date_list);
			cash_bill_list.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}

	private void initView()
	{

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	@Override
	public void onLoad() {
		// On the last page no request is sent, so the indicator is cleared here because no reply
		// will clear it.
		if(thisPage<maxPage){
			requestData((thisPage+1)+"", isMore);
		}else{
			myRefreshListView.setLoading(false);
		}
	}

	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}
}
