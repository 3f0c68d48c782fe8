/*
 * Shows a paged list of account records under a header of income and outgoing totals, with
 * pull-to-refresh and load-more. Each records request carries a request type (isRefresh or isMore)
 * through HttpUtilNew, and mHandler reads that type back from msg.arg1 to decide whether to
 * replace or extend recordList. Page numbers from each records response update thisPage and
 * maxPage, which onLoad checks before asking for the next page. The totals come from a separate
 * statistics request whose response fills the four header TextViews.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;
import com.net.tech.kaikaiba.bean.StatisticsBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.adapter.AccountRecordListAdapter;
import com.net.tech.kaikaiba.util.SettingSRLayout;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.ArrayList;
import java.util.List;

public class MyWalletHistory extends BaseActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	private Context mContext;
	private TextView money_in_txt, money_out_txt, coin_in_txt, coin_out_txt;
	private ListView recodsList;
	private AccountRecordListAdapter adapter;
	private RefreshLayout myRefreshListView;// 下拉刷新组件
	/**
	 * These two are request-type flags, not state. They are passed into requestData and compared
	 * with msg.arg1 in the handler, so their two values must stay distinct.
	 */
	public int isRefresh = 0;// 0代表是刷新，刷新会覆盖旧数据
	public int isMore = 1;// 1代表是加载更多，加载更多会在旧数据基础上添加新数据
	/**
	 * Both start at 1, so onLoad asks for nothing until a response reports more than one page.
	 */
	private int thisPage = 1, maxPage = 1;
	/**
	 * The adapter shares this list by reference, so the handler's clear and updateData's addAll
	 * change what the list shows once it is notified.
	 */
	private List<AccountRecodsBean.RecodsBean.Record> recordList = new ArrayList<AccountRecodsBean.RecodsBean.Record>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wallet_history);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		initActionBar();
		backImg.setOnClickListener(this);

		title.setText("帐户历史");

		recodsList = (ListView) findViewById(R.id.fragment_wallet_history_list);
		View header = getLayoutInflater().inflate(
				R.layout.wallet_history_header, null);
		money_in_txt = (TextView) header.findViewById(R.id.money_in_txt);
		money_out_txt = (TextView) header.findViewById(R.id.money_out_txt);
		coin_in_txt = (TextView) header.findViewById(R.id.coin_in_txt);
		coin_out_txt = (TextView) header.findViewById(R.id.coin_out_txt);
		// The header is added before any adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		recodsList.addHeaderView(header);

		// 下拉刷新相关初始化
		myRefreshListView = (RefreshLayout) findViewById(R.id.swipeRefreshLayout);
		SettingSRLayout.SRLayoutSet(myRefreshListView);
		myRefreshListView.setOnRefreshListener(this);
		myRefreshListView.setOnLoadListener(this);

		// The first page is fetched as a refresh so the handler clears the list before filling it.
		// The statistics response is handled in its own switch case, independent of the records
		// response.
		requestData("1", isRefresh);
		requestDataStatistics("1");
	}

	private void initData() {

	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whether success, error or statistics, stops the pull-down spinner.
			if (myRefreshListView != null && myRefreshListView.isRefreshing()) {
				myRefreshListView.setRefreshing(false);
			}
			switch (msg.what) {
			case HttpUtilNew.STATISTICS:// 帐户统计
				StatisticsBean bean = (StatisticsBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					refreshData(bean.getData());
				} else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}

				break;
			case HttpUtilNew.MEMBER_ACCOUNT_RECORDS:// 帐户记录
				AccountRecodsBean base = (AccountRecodsBean) msg.obj;
				if (base != null && base.success.equals("true")) {
					int requestType = msg.arg1;
					// A refresh replaces the list, while a load-more result is appended after the
					// existing records.
					if (requestType == isRefresh) {
						recordList.clear();
					} else {
						myRefreshListView.setLoading(false);
					}

					updateData(base.getData());

				} else if (base != null) {
					T.showShort(mContext, base.getErrorMessage());
				}
				// Load-more also clears the loading footer when the response is null or
				// unsuccessful, so the footer does not stay shown.
				if (msg.arg1 != isRefresh) {
					myRefreshListView.setLoading(false);
				}
				break;
			case HttpUtilNew.ERROR:
				myRefreshListView.setLoading(false);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 请求数据
	 * 
	 * @param page
	 * @param isRequest
	 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberAccountRecords(mContext,
				token, page, mHandler, isRequest);
	}

	public void requestDataStatistics(String page) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberAccountStatistics(mContext,
				token, page, mHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(StatisticsBean.Statistics statistics) {
		money_in_txt.setText(statistics.getBalanceIn());
		money_out_txt.setText(statistics.getBalanceOut());
		coin_in_txt.setText(statistics.getSmileCoinsIn());
		coin_out_txt.setText(statistics.getSmileCoinsOut());
	}

	/**
	 * 更新数据
	 * 
	 * @param data
	 */
	protected void updateData(AccountRecodsBean.RecodsBean data) {
		// An empty page field keeps the previous value, while any other non-numeric text makes
		// parseInt throw. For example, pageNumber "2" and pageCount "5" give thisPage 2 and
		// maxPage 5.
		if (!data.getPageNumber().equals(""))
			thisPage = Integer.parseInt(data.getPageNumber());
		if (!data.getPageCount().equals(""))
			maxPage = Integer.parseInt(data.getPageCount());

		// 列表附加数据
		recordList.addAll(data.getList());
		refreshData();
	}

	private void refreshData() {
		if (adapter == null) {
			// The adapter is built on the first response only. Later responses just notify it,
			// since it already holds recordList.
			adapter = new AccountRecordListAdapter(mContext, recordList);
			recodsList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoad() {
		// With thisPage 2 and maxPage 5 this requests page "3"; at 5 of 5 it only hides the
		// loading footer.
		if (thisPage < maxPage) {
			requestData("" + (thisPage + 1), isMore);
		} else {
			myRefreshListView.setLoading(false);
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		requestData("1", isRefresh);
	}
}
