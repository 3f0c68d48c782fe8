/*
 * Shows the details of one withdrawal on a result screen. onCreate inflates the layout, looks up
 * the five detail TextViews in initView, then fills them in initData from the WithDrawApplyBean
 * passed in the launching Intent under the key "bean". The action bar's back control closes the
 * screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;

/**
 * 
 * 提现成功
 * 
 */
public class WalletWithdrawalsSuccess extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	/** 交易号 */
	private TextView withdrawals_order_number_txt;
	/** 收款人 */
	private TextView withdrawals_name_txt;
	/** 收款人账号 */
	private TextView withdrawals_number_txt;
	/** 金额 */
	private TextView withdrawals_money_txt;
	/** 手续费 */
	private TextView withdrawals_counter_fee_txt;
	/** 提现申请bean */
	private WithDrawApplyBean bean;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.WITHDRAW_APPLY:// 提现申请
				if (msg == null) {
					return;
				}
				// This local bean shadows the field of the same name, so nothing done here changes
				// what initData displayed.
				WithDrawApplyBean bean = (WithDrawApplyBean) msg.obj;
				if (bean == null)
					return;
				bean.success.equals("true");
				break;
			}
		};

	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setContentView(R.layout.activity_wallet_withdrawals_success);
		// initView must run first, because initData writes into the TextViews that initView looks
		// up; in the other order each setText would hit a null field.
		initView();
		initData();
	}

	private void initData() {
		// If the extra is missing, the result is null and the views keep the text the layout gives
		// them.
		bean = (WithDrawApplyBean) getIntent().getSerializableExtra("bean");
		// The fee is always shown as the fixed text 0, and the amount gets 元 appended, so an
		// amount of 100 shows as 100元.
		if (bean != null) {
			// 设置收款人账号
			withdrawals_number_txt.setText(bean.getData().getAlipayAccount());
			// 设置收款人名字
			withdrawals_name_txt.setText(bean.getData().getAlipayName());
			// 手续费
			withdrawals_counter_fee_txt.setText("0");
			// 订单号
			withdrawals_order_number_txt.setText(bean.getData().getOrderNo());
			// 金额
			withdrawals_money_txt.setText(bean.getData().getAmount() + "元");
		}
	}

	private void initView() {
		initActionBar();
		title.setText("提现详情");
		backImg.setOnClickListener(this);

		withdrawals_number_txt = (TextView) findViewById(R.id.withdrawals_number_txt);
		withdrawals_name_txt = (TextView) findViewById(R.id.withdrawals_name_txt);
		withdrawals_counter_fee_txt = (TextView) findViewById(R.id.withdrawals_counter_fee_txt);
		withdrawals_order_number_txt = (TextView) findViewById(R.id.withdrawals_order_number_txt);
		withdrawals_money_txt = (TextView) findViewById(R.id.withdrawals_money_txt);
	}

	@Override
	public void onClick(View v) {
		// Only the back layout id is handled; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;

		default:
			break;
		}
	}
}
