/*
 * Lets a signed-in user type a whole-number amount and asks the server, through HttpUtilNew, to
 * build a recharge order of type RECHARGE_TYPE. onClick checks the text with checkNull and the
 * login state, disables the button and sends the request with mHandler as the reply target.
 * mHandler re-enables the button when the order reply or ERROR arrives, and reports the result in
 * a toast and in pay_title.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.ReChargeBuildOrderBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 充值：输入金额后向服务器生成充值订单；支付由支付服务完成，本页不改动余额
 */
public class MyReChargeBalance extends BaseActivity implements View.OnClickListener {

	/** 充值类型：余额充值 */
	private static final String RECHARGE_TYPE = "1";

	private Context mContext;
	private EditText edit_recharge_number;// 充值金额
	private Button user_recharge_but;// 充值按钮
	private TextView pay_title;// 订单状态

	/**
	 * Replies are matched on msg.what. Only the two handled cases re-enable the button, so a reply
	 * with any other code leaves it disabled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.RECHARGE_BUILD_ORDER:// 生成充值订单
				user_recharge_but.setEnabled(true);
				ReChargeBuildOrderBean bean = (ReChargeBuildOrderBean) msg.obj;
				if (bean != null && bean.success.equals("true")) {
					// 订单已生成但尚未支付，余额要等支付服务确认后才会变化
					pay_title.setText("订单已生成，等待支付");
					T.showShort(mContext, "订单已生成，等待支付");
				} else if (bean != null) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			case HttpUtilNew.ERROR:
				user_recharge_but.setEnabled(true);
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
		setContentView(R.layout.activity_recharge_balance);
		mContext = this;
		initView();
	}

	private void initView() {
		initActionBar();
		title.setText("充值");
		backImg.setOnClickListener(this);
		edit_recharge_number = (EditText) findViewById(R.id.edit_recharge_number);
		pay_title = (TextView) findViewById(R.id.pay_title);
		user_recharge_but = (Button) findViewById(R.id.user_recharge_but);
		user_recharge_but.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.user_recharge_but:
			// The && short-circuits, so an invalid amount shows its own toast and the login check
			// does not run.
			if (checkNull() && SharepreferenceUtil.checkLogin(mContext)) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				// 等待回复期间不能重复下单
				user_recharge_but.setEnabled(false);
				// The raw text is sent, not the parsed number: "050" passes checkNull as 50 but
				// goes out as "050".
				HttpUtilNew.getInstents(mContext).getRechargeOrdersBuid(mContext, token,
						RECHARGE_TYPE, edit_recharge_number.getText().toString(), mHandler);
			}
			break;
		default:
			break;
		}
	}

	// 检测金额：不能为空，也不能为 0
	private boolean checkNull() {
		// A value passes only if Integer.parseInt accepts it and it is above zero. "12.5", "abc"
		// or "3000000000" fail the parse, while "0" and "-3" fail the range check; each failure
		// shows its own toast.
		String amount = edit_recharge_number.getText().toString();
		if (amount.equals("")) {
			T.showShort(mContext, "请输入充值金额");
			return false;
		}
		int value;
		try {
			value = Integer.parseInt(amount);
		} catch (NumberFormatException e) {
			T.showShort(mContext, "请输入正确的充值金额");
			return false;
		}
		if (value <= 0) {
			T.showShort(mContext, "充值金额必须大于0");
			return false;
		}
		return true;
	}

}
