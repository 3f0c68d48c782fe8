/*
 * Shows wallet history in two tabs: recharge orders in a ListView, and withdrawals in a
 * MyWalletWithdrawalsHistory fragment placed in R.id.container. The ListView is filled from the
 * first page that onCreate requests through HttpUtilNew. selectTab switches tab colours and
 * visibility, showing and hiding the recharge list and its message view together. The fragment is
 * created only on the first selection of tab 1 and is shown or hidden after that. Replies arrive
 * in mHandler, which either writes the server's error into the message view or replaces the list
 * adapter.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReChargeOrderListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.adapter.ReChargeOrderListAdapter;
import com.net.tech.kaikaiba.util.MyColors;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 钱包余额--历史记录：充值记录和提现记录（MyWalletWithdrawalsHistory）两个页卡
 */
public class MyReChargeWithdrawalsHistory extends BaseActivity implements View.OnClickListener {

	public int isRefresh = 0;
	private Context mContext;
	private MyColors mycolors;
	private TextView top_tab_cash;// 充值记录
	private TextView top_tab_kkb;// 提现记录
	private TextView tv_noresult;// 充值记录页：请求结果提示
	private ListView list;// 充值记录页：订单列表
	/**
	 * Null until tab 1 is first selected; selectTab uses the null check to choose between adding
	 * the fragment and showing or hiding it.
	 */
	private Fragment withdrawalsPage;// 提现记录页

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.RECHARGE_ORDER_LIST:// 充值订单列表
				ReChargeOrderListBean bean = (ReChargeOrderListBean) msg.obj;
				// A new adapter is built for each successful reply, so the list shows only the
				// latest reply's rows. An empty list puts "暂无充值记录" in the message view, and a
				// non-empty one clears it.
				if (bean != null && !bean.success.equals("true")) {
					tv_noresult.setText(bean.getErrorMessage());
				} else if (bean != null) {
					list.setAdapter(new ReChargeOrderListAdapter(mContext, bean.getData().getList()));
					tv_noresult.setText(bean.getData().getList().isEmpty() ? "暂无充值记录" : "");
				}
				break;
			// A network error only shows a toast; the list keeps whatever it showed before.
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_withdrawals_history);
		mContext = this;
		mycolors = new MyColors(getApplicationContext());
		initView();
		// The first page is requested with isRefresh, which is 0 here, as its isRequest argument.
		requestData("1", isRefresh);
	}

	private void initView() {
		initActionBar();
		title.setText("历史记录");
		backImg.setOnClickListener(this);
		top_tab_cash = (TextView) findViewById(R.id.top_tab_cash);
		top_tab_kkb = (TextView) findViewById(R.id.top_tab_kkb);
		tv_noresult = (TextView) findViewById(R.id.tv_noresult);
		list = (ListView) findViewById(R.id.list);
		top_tab_cash.setOnClickListener(this);
		top_tab_kkb.setOnClickListener(this);
		// At this point withdrawalsPage is null and index is 0, so no fragment transaction runs;
		// only colours and visibility are set.
		selectTab(0);
	}

	/** 请求充值订单列表 */
	public void requestData(String page, int isRequest) {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getRechargeOrdersList(mContext, token, page, isRequest, mHandler);
	}

	/**
	 * 0 显示充值记录，1 显示提现记录；提现记录页第一次选中时才创建
	 */
	private void selectTab(int index) {
		top_tab_cash.setTextColor(mycolors.getColor(index == 0 ? R.color.tab_txt : R.color.tab_txt_nor));
		top_tab_kkb.setTextColor(mycolors.getColor(index == 1 ? R.color.tab_txt : R.color.tab_txt_nor));
		tv_noresult.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		list.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
		// Trace: the first tap on tab 1 adds the fragment, a tap on tab 0 then hides it, and tab 1
		// again shows it. A tab-0 tap before any tab-1 tap skips both branches.
		if (index == 1 && withdrawalsPage == null) {
			withdrawalsPage = new MyWalletWithdrawalsHistory();
			getSupportFragmentManager().beginTransaction().add(R.id.container, withdrawalsPage).commit();
		} else if (withdrawalsPage != null) {
			if (index == 1) {
				getSupportFragmentManager().beginTransaction().show(withdrawalsPage).commit();
			} else {
				getSupportFragmentManager().beginTransaction().hide(withdrawalsPage).commit();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.top_tab_cash:
			selectTab(0);
			break;
		case R.id.top_tab_kkb:
			selectTab(1);
			break;
		default:
			break;
		}
	}

}
