/*
 * Lets the user exchange part of the cash balance, passed in through the "balance" intent extra,
 * for KKB at 100 KKB per unit. While the amount is typed, a preview shows the rounded KKB value.
 * The exchange button checks that the field is not empty, stores the amount in exchangeAmount and
 * sends the request. mHandler shows a success dialog built from that stored amount when the reply
 * reports success. It also handles withdrawal replies by opening WalletWithdrawalsSuccess and
 * closing this screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.ui.dialog.SuccessDialog;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

public class MyCashChrgeBalance extends BaseActivity implements View.OnClickListener {
	private EditText money_number ;
	private TextView max_txt;//可用余额
	private TextView all_txt;//全部
	private TextView money_number_txt;
	private String balance;
	private Button user_withdrawals_but;// 兑换按钮
	private Context mContext;
	/**
	 * Set just before the request is sent, so the success dialog shows the amount the user
	 * submitted and not a value from the reply.
	 */
	private String exchangeAmount;// 已提交的兑换金额

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case HttpUtilNew.WITHDRAW_APPLY:// 提现申请
				if (msg != null) {
					WithDrawApplyBean bean = (WithDrawApplyBean) msg.obj;
					// On success the whole reply bean is passed to the success screen as the
					// "bean" extra, and this activity finishes.
					if (bean != null&&bean.success.equals("true")) {
						Intent intent = new Intent(mContext,
								WalletWithdrawalsSuccess.class);
						
						
						intent.putExtra("bean", bean);
						mContext.startActivity(intent);
						finish();
					} else {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			case HttpUtilNew.ACCOUNT_BALANCE_EXCHANGE://确认兑换
				BaseBean bean_change = (BaseBean) msg.obj;
				if (bean_change != null){
					// The dialog text comes from exchangeAmount, stored when the request was sent.
					if (bean_change.success.equals("true")) {
						// The amount shown is the one sent with the request. For
						// example, 3.5 shows "已成功将3.5余额兑换为350KKB".
						SuccessDialog dailog = new SuccessDialog(mContext);
						dailog.setContextValues("已成功将"+exchangeAmount+"余额兑换为"+Math.round(Double.parseDouble(exchangeAmount)*100)+"KKB");
						dailog.show();
					} else {
						if (bean_change != null) {
						T.showShort(mContext, bean_change.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.ERROR:
				T.showShort(mContext, "网络异常");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_cash_charge_balance);
		initView();
		initData();

	}

	// 拦截回车键和确认键
	public boolean dispatchKeyEvent(KeyEvent event) {

		// ENTER falls through to DPAD_CENTER, and both are consumed for the whole activity, so
		// neither key reaches the amount field or the buttons.
		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_ENTER:

		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;

		default:
			break;

		}

		return super.dispatchKeyEvent(event);
	}

	private void initData() {
		// initView must run first, because this listener uses money_number and money_number_txt.
		money_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: "1.234" parses to 1.234, times 100 is 123.4, and rounding shows "=
				// 123KKB"; text that cannot be parsed, such as ".", shows "= 0KKB".
				if(money_number.getText().toString().equals(""))
				{
					money_number_txt.setText("= 0KKB");	
				}
				else
				{
					try {
						double money = Double.parseDouble(money_number.getText().toString());
						money_number_txt.setText("= "+Math.round(money*100)+"KKB");
					} catch (NumberFormatException e) {
						money_number_txt.setText("= 0KKB");
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();

				int len = s.toString().length();
				// A lone first character of 0, - or + is removed at once, so a typed amount cannot
				// start with it; the clear fires the watcher again and the preview goes back to "=
				// 0KKB".
				if (len == 1 && text.equals("0")) {
					s.clear();
				} else if (len == 1 && text.equals("-")) {
					s.clear();
				} else if (len == 1 && text.equals("+")) {
					s.clear();
				}
			}
		});
	}

	protected void onResume() {
		super.onResume();

	}

	private void initView() {
		initActionBar();
		title.setText("兑换为开开币");
		backImg.setOnClickListener(this);

		user_withdrawals_but = (Button) findViewById(R.id.user_withdrawals_but);
		user_withdrawals_but.setOnClickListener(this);
		Intent intent = getIntent();
		// The balance is kept as a string, used both for the label and by the "all" button to fill
		// the field.
		balance = intent.getStringExtra("balance");
		
		max_txt = (TextView) findViewById(R.id.max_txt);
		all_txt = (TextView) findViewById(R.id.all_txt);
		money_number = (EditText) findViewById(R.id.money_number);
		max_txt.setText("可用现金财富为："+balance+"元");
		all_txt.setOnClickListener(this);
		
		money_number_txt = (TextView) findViewById(R.id.money_number_txt);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.user_withdrawals_but:
			// checkNull only rejects an empty field, showing a prompt; any other text is sent as
			// typed.
			if (checkNull()) {
				String money = money_number.getText().toString();
				getMemberAccountBalanceExchange(money);
			}
			break;
		case R.id.all_txt:
				// Filling the field fires the TextWatcher, so the KKB preview updates to match the
				// whole balance.
				money_number.setText(balance);
			break;
		case R.id.alipay_layout:
			// The Alipay add screen is opened only when no Alipay account has been stored;
			// otherwise the click does nothing.
			String alipayAccount = SharepreferenceUtil
					.getUserAlipayAccount(mContext);
			if (alipayAccount.equals("")) {
				Intent intent = new Intent(mContext, AlipayAccountAdd.class);
				mContext.startActivity(intent);
			}

			break;
		case R.id.send_message_code_but:
			String phone = SharepreferenceUtil
					.getUserPhone(mContext);
			// The reply to the code request is sent to mHandler under whatever message code
			// HttpUtilNew uses for it.
			HttpUtilNew.getInstents(mContext).getSendPhoneCode(mContext,HttpUtilNew.SEND_CODE_FOR_WITHDRAWALS,
					phone, mHandler);

			break;
		default:
			break;
		}
	}

	public void getMemberAccountBalanceExchange(String amount){
		exchangeAmount = amount;
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getMemberAccountBalanceExchange(mContext, token, amount, mHandler);
	}

	// 检测是否有空值
	private boolean checkNull() {
		boolean isOtherNumber = false;
		String otherNumber = money_number.getText().toString();
		if (otherNumber.equals("")) {
			T.showShort(mContext, "请输入您要兑换的金额");
			return isOtherNumber;
		}
		return true;
	}
	 
}
