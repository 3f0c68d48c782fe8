/*
 * Balance screen that shows the balance string passed in the "balance" extra and leads to history,
 * withdrawal, recharge and exchange screens. The same string is forwarded unchanged to the
 * withdrawal and exchange screens; the balance is not fetched again here.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;

public class MyWalletBalance extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private TextView wallet_blance;
	private Button user_withdrawals_but, user_recharge_but, user_change_kkb_but;
	private String balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_balance);
		mContext = this;
		initView();
		initData();
	}

	private void initData() {
		// The balance is read from the launching intent only once, at creation, so it keeps the
		// value the wallet screen passed even after a recharge or withdrawal.
		balance = getIntent().getStringExtra("balance");
		wallet_blance.setText(balance);
	}

	private void initView() {
		initActionBar();
		// The right-side title text is relabelled and opens the recharge and withdrawal history
		// screen.
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		no_bg_txt.setText("历史记录");
		title.setText("钱包余额");
		backImg.setOnClickListener(this);
		wallet_blance = (TextView) findViewById(R.id.wallet_blance);
		user_withdrawals_but = (Button) findViewById(R.id.user_withdrawals_but);
		user_recharge_but = (Button) findViewById(R.id.user_recharge_but);
		user_change_kkb_but = (Button) findViewById(R.id.user_change_kkb_but);

		user_withdrawals_but.setOnClickListener(this);
		user_recharge_but.setOnClickListener(this);
		user_change_kkb_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:
			Intent intentHis = new Intent(mContext, MyReChargeWithdrawalsHistory.class);
			mContext.startActivity(intentHis);
			break;
		case R.id.user_withdrawals_but:
			Intent intentWit = new Intent(mContext, WalletWithdrawals.class);
			// The withdrawal and exchange screens receive the same balance string this screen
			// displays.
			intentWit.putExtra("balance", balance);
			mContext.startActivity(intentWit);
			break;
		case R.id.user_recharge_but:
			Intent intentRec = new Intent(mContext, MyReChargeBalance.class);
			mContext.startActivity(intentRec);
			break;
		case R.id.user_change_kkb_but:
			Intent intentChange = new Intent(mContext, MyCashChrgeBalance.class);
			intentChange.putExtra("balance", balance);
			mContext.startActivity(intentChange);
			break;
		default:
			break;
		}
	}
}
