/*
 * Shows the user's total and available praise counts, received as intent extras, and converts a
 * typed number of praises into coins. While the number is typed, a preview label echoes it with
 * the coin unit. The exchange button runs checkNull, which parses the number into moneyNumber, and
 * then sends that value with the access token. mHandler closes the waiting dialog on any reply
 * and, on success, shows a dialog built from the field's current text.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.SystemRankBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.dialog.SuccessDialog;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.SystemConfiguration;
import com.net.tech.kaikaiba.util.T;

/**
 * 笑容币
 * 
 */

public class SimlePraiseExchangeCoin extends BaseActivity implements
		View.OnClickListener {
	private Context mContext;
	private TextView simle_coin_all_number, simle_coin_canuse_all_number,
			exchange_money_number;
	private TextView max_txt;
	private EditText money_number;
	private Button user_exchanger_but;
	private String totalPraiseNum;
	private String availablePraiseNum;
	/**
	 * Set by checkNull and holding the last parsed amount, which the request sends, so checkNull
	 * must succeed right before the call.
	 */
	private int moneyNumber = 0;
	private SystemRankBean.Rank rank;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_smile_praise_exchange_cion);
		mContext = this;
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		totalPraiseNum = getIntent().getStringExtra("totalPraiseNum");
		availablePraiseNum = getIntent().getStringExtra("availablePraiseNum");
		simle_coin_all_number.setText(totalPraiseNum);
		simle_coin_canuse_all_number.setText(availablePraiseNum);

		money_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String moneyNumStr = money_number.getText().toString();
				// Only non-empty text updates the preview, so clearing the field leaves the last
				// preview in place; typing "25" shows "25" followed by the coin unit.
				if (!moneyNumStr.equals(""))
					exchange_money_number.setText(moneyNumStr + "开开币");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		rank = SystemConfiguration.getRank(mContext);
		// The daily maximum shown is the available count taken from the intent.
		max_txt.setText("您单日最多可转赞数："+ availablePraiseNum+"个");
			
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		initActionBar();
		title.setText("赞数转开开币");
		backImg.setOnClickListener(this);
		simle_coin_all_number = (TextView) findViewById(R.id.simle_coin_all_number);
		simle_coin_canuse_all_number = (TextView) findViewById(R.id.simle_coin_canuse_all_number);
		money_number = (EditText) findViewById(R.id.money_number);
		exchange_money_number = (TextView) findViewById(R.id.exchange_money_number);
		user_exchanger_but = (Button) findViewById(R.id.user_exchanger_but);
		user_exchanger_but.setOnClickListener(this);
		max_txt = (TextView) findViewById(R.id.max_txt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.wallet_balance_layout:
			Intent intent = new Intent(mContext, MyWalletBalance.class);
			mContext.startActivity(intent);
			break;
		case R.id.user_exchanger_but:
			// This dialog is dismissed at the top of mHandler for every message.
			if (checkNull()) {
				mDialog = DialogUtil.getWatting(mContext);
				String token = SharepreferenceUtil
						.getUserAccessToken(mContext);
				HttpUtilNew.getInstents(mContext)
						.getMemberAccountPraiseExchange(mContext, token,
								moneyNumber + "", mHandler);
			}

		default:
			break;
		}
	}

	private boolean checkNull() {
		boolean isOk = false;
		String simleCoin = money_number.getText().toString();
		// Returns true only for a positive integer. Text that fails to parse, such as "abc" or a
		// value beyond int range, is caught and gives false with no toast; "0" or "-3" shows a
		// toast.
		if (!simleCoin.equals(""))
			try {
				moneyNumber = Integer.parseInt(money_number.getText()
						.toString());
				if (moneyNumber > 0)
					isOk = true;
				else
					T.showShort(mContext, "转换赞数需大于0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return isOk;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			switch (msg.what) {
			case HttpUtilNew.MEMBER_ACCOUNT_PARISE_EXCHANGE:
				BaseBean base = (BaseBean) msg.obj;
				if (base != null) {
					if (base.success.equals("true")) {
						SuccessDialog dailog = new SuccessDialog(mContext);
						// Both amounts come from the same input text, read when the reply arrives,
						// so an input of "10" reports 10 praises exchanged for 10 coins.
						String number = money_number.getText().toString();
						String money = money_number.getText().toString();
						dailog.setContextValues("已成功将" +money+ "赞数兑换为" + number
								+ "KKB");
						dailog.show();
					} else {
						T.showShort(mContext, base.getErrorMessage());
					}
				}
				break;
			}
		};
	};

}
