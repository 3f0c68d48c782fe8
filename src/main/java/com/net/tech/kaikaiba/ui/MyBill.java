/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list fetched with the stored
 * access token, opens WalletWithdrawalsDetail for a tapped record, and opens MyBillDetail from the
 * top layout. requestData hands the request kind to getWithDrawList, and the handler reads the
 * kind back from msg.arg1, so each reply carries its own kind rather than relying on a shared
 * field. Replies of kind isRefresh replace listdata; other replies are appended and clear the
 * load-more indicator. updateData records the page numbers that onLoad uses to decide whether to
 * fetch the next page.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.MyWalletWithDrawalsListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyBill extends BaseActivity implements AdapterView.OnItemClickListener,SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener
{
	private MyWalletWithDrawalsListAdapter adapter;

	private Context mContext;

	private ListView fragment_wallet_withdrawals_history_list;

	private RefreshLayout myRefreshListView;

	public int isRefresh = 0;
	public int isMore = 1;
	/**
	 * Page bookkeeping from the latest successful reply; starting both at 1 means onLoad fetches
	 * nothing until a reply reports more pages.
	 */
	private int thisPage = 1;
	private int maxPage = 1;
	private RelativeLayout bill_top_layout;

	private List<WithDrawListBean.WithDrawList.WithDraw> listdata = new ArrayList<WithDrawListBean.WithDrawList.WithDraw>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_bill);
		mContext = this;
		initView();
		initData();
	}

	private void initView(){
		initActionBar();
		title.setText("账单");
		backImg.setOnClickListener(this);
		fragment_wallet_withdrawals_history_list = (ListView) findViewById(R.id.fragment_wallet_withdrawals_history_list);
		fragment_wallet_withdrawals_history_list.setOnItemClickListener(this);

		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		bill_top_layout = (RelativeLayout) findViewById(R.id.bill_top_layout);
		bill_top_layout.setOnClickListener(this);


	}

	private void initData(){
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
				case HttpUtilNew.WITHDRAW_LIST:
					WithDrawListBean bean = (WithDrawListBean) msg.obj;
					// Only a null list fails this check; an empty list passes, so a refresh that
					// returns no records clears listdata and leaves the list blank.
					if(bean!=null&&bean.success.equals("true")&&bean.getData().getList()!=null){
						int isrequest = msg.arg1;
						if(isrequest==isRefresh){
							listdata.clear();
						}else{
							myRefreshListView.setLoading(false);
						}
						updateData(bean.getData());
					}else{
						if(msg.arg1==isMore)myRefreshListView.setLoading(false);
						if(bean!=null)T.showShort(mContext, bean.getErrorMessage());
					}

					break;


				case HttpUtilNew.ERROR:
					// A network error clears the load-more indicator whatever the request kind;
					// the refresh spinner was already stopped above.
					myRefreshListView.setLoading(false);
					T.showShort(mContext, "网络异常");
					break;
				default:
					break;
			}

		}

	};

	public void requestData(String page, int isRequest){
		// The token is read from preferences on every call rather than kept in a field.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getWithDrawList(mContext, token, page, mHandler, isRequest);
	}

	private void refreshData(){
		if (adapter == null)
		{
			adapter = new MyWalletWithDrawalsListAdapter(mContext, listdata);
			fragment_wallet_withdrawals_history_list.setAdapter(adapter);
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
	}

	protected void updateData(WithDrawListBean.WithDrawList data){
		// An empty string keeps the previous value; other text must parse as an int. Example:
		// pageNumber "1" and pageCount "3" let onLoad request page "2".
		if(!data.getPageNumber().equals("")){
			thisPage = Integer.parseInt(data.getPageNumber());
		}
		if(!data.getPageCount().equals("")){
			maxPage = Integer.parseInt(data.getPageCount());
		}
		listdata.addAll(data.getList());
		refreshData();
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(mContext, WalletWithdrawalsDetail.class);
		// No header view is added to this list, so position indexes listdata directly.
		intent.putExtra("bean", listdata.get(position));
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.title_back_but_layout:
				this.finish();
				break;
			case R.id.bill_top_layout:
				Intent intent = new Intent(mContext, MyBillDetail.class);
				mContext.startActivity(intent);
				break;
			default:
				break;
		}
	}
}
