/*
 * Shows one withdrawal record received as the serializable "bean" extra: account, name, order
 * number, amount and status, with the fee fixed at "0". The order status string chooses the label,
 * and only failure statuses show the failure description row. Without the extra, every field keeps
 * its layout default. onCreate must call initView before initData, because initData writes into
 * the views that initView looks up.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.bean.WithDrawListBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;

/**
 * 提现详情
 * 
 */
public class WalletWithdrawalsDetail extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	private TextView withdrawals_number_txt;
	private TextView withdrawals_name_txt;
	private TextView withdrawals_counter_fee_txt;
	private TextView withdrawals_order_number_txt;
	private TextView withdrawals_money_txt;
	private TextView withdrawals_status_txt;
	private RelativeLayout withdrawals_desc_layout;
	private TextView withdrawals_desc_txt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_wallet_withdrawals_detail);
		initView();
		initData();
	}

	/**
	 * Type must match what the opening screen put under "bean", or the cast fails.
	 */
	private WithDrawListBean.WithDrawList.WithDraw bean;
	private void initData() {
		bean = (WithDrawListBean.WithDrawList.WithDraw) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			withdrawals_number_txt.setText(bean.getAlipayAccount());
			withdrawals_name_txt.setText(bean.getAlipayName());
			withdrawals_counter_fee_txt.setText("0");
			withdrawals_order_number_txt.setText(bean.getOrderNo());
			// The amount is shown as received, followed by the yuan sign.
			withdrawals_money_txt.setText(bean.getAmount() + "元");
			// Set for every status, but its row is visible only on failure.
			withdrawals_desc_txt.setText(bean.getFailureDescr());
			// Status codes are compared as strings: "0" waiting, "1" processed, "2" succeeded, "3"
			// failed.
			if (bean.getOrderStatus().equals("0")) {
				withdrawals_status_txt.setText("等待处理");
				withdrawals_desc_layout.setVisibility(View.GONE);
			} else if (bean.getOrderStatus().equals("1")) {
				withdrawals_status_txt.setText("已处理");
				withdrawals_desc_layout.setVisibility(View.GONE);
			} else if (bean.getOrderStatus().equals("2")) {
				withdrawals_status_txt.setText("提现成功");
				withdrawals_desc_layout.setVisibility(View.GONE);
			} else if (bean.getOrderStatus().equals("3")) {
				withdrawals_status_txt.setText("提现失败");
				withdrawals_desc_layout.setVisibility(View.VISIBLE);
			} else {
				withdrawals_status_txt.setText("提现失败");
				withdrawals_desc_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.WITHDRAW_APPLY:
				if (msg != null) {
					WithDrawApplyBean bean = (WithDrawApplyBean) msg.obj;
					if (bean != null) {
						bean.success.equals("true");
					}
				}
				break;
			}
		};
	};
	
	private void initView() {
		initActionBar();
		title.setText("提现详情");
		backImg.setOnClickListener(this);
		
		withdrawals_number_txt = (TextView) findViewById(R.id.withdrawals_number_txt);
		withdrawals_name_txt = (TextView) findViewById(R.id.withdrawals_name_txt);
		withdrawals_counter_fee_txt = (TextView) findViewById(R.id.withdrawals_counter_fee_txt);
		withdrawals_order_number_txt = (TextView) findViewById(R.id.withdrawals_order_number_txt);
		withdrawals_money_txt = (TextView) findViewById(R.id.withdrawals_money_txt);
		withdrawals_status_txt = (TextView) findViewById(R.id.withdrawals_status_txt);

		// This row is hidden or shown per status in initData.
		withdrawals_desc_layout = (RelativeLayout) findViewById(R.id.withdrawals_desc_layout);
		withdrawals_desc_txt = (TextView) findViewById(R.id.withdrawals_desc_txt);
	}

	@Override
	public void onClick(View v) {
		
		// Only the back area is handled here; no other view on this screen has this listener set.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;	
		}
	}

	
}
