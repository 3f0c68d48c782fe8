/*
 * Withdrawal screen where the user enters an amount and a 6-character SMS code. Submitting sends
 * the stored access token, the amount and the code through HttpUtilNew, with replies handled by
 * mHandler. The balance comes from the "balance" intent extra and fills the amount field when
 * "all" is tapped. Each time the screen resumes, the code button is enabled only if a stored
 * Alipay account exists, and a successful code send starts a 120-second countdown posted through
 * the handler. A successful withdrawal opens WalletWithdrawalsSuccess with the reply bean and
 * closes this screen.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.BaseBean;
import com.net.tech.kaikaiba.bean.WithDrawApplyBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.StringUtil;
import com.net.tech.kaikaiba.util.T;

import java.util.Timer;
import java.util.TimerTask;

public class WalletWithdrawals extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private EditText money_number;//金额
	private Button user_withdrawals_but;//提交
	private TextView max_txt;//最大金额
	private RelativeLayout alipay_layout;
	private TextView bind_alipay;
	/**
	 * Raw extra string: shown in max_txt and copied as-is into the amount field. It is null if the
	 * extra is missing.
	 */
	private String balance;
	private TextView all_txt;//全部
	private EditText user_phone_code_name;
	private Button send_message_code_but;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_wallet_withdrawals);
		initView();
		initData();
	}

    /**
     *  屏蔽确认键和回车键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
	
	private void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		// Runs on every resume, so binding an account on AlipayAccountAdd enables the code button
		// on return. This uses setEnabled, while the countdown uses setClickable, so the two
		// states are set separately.
		if (SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")) {
			bind_alipay.setText("尚未绑定支付宝， 前往绑定？");
			send_message_code_but.setEnabled(false);
		} else {
			bind_alipay.setText(SharepreferenceUtil.getUserAlipayAccount(mContext));
			send_message_code_but.setEnabled(true);
		}
	}

	/**
	 * 120秒倒计时
	 */
	private TimerTask task;
	private Timer timer;
	private int timeTmp = 120;
	private static final int TIME = 103;
	/**
	 * Same timing as in registration: the first tick is immediate and posts 119, then one tick
	 * follows each second until 0. Only clickability and the label change here, not the
	 * background.
	 */
	public void startTime() {
		timeTmp =120;
		task = new TimerTask() {			
			@Override
			public void run() {
				timeTmp--;
				mHandler.sendEmptyMessage(TIME);
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
		send_message_code_but.setClickable(false);
	}
	/**
	 * Does nothing before the first countdown. Otherwise it cancels the timer, makes the button
	 * clickable and restores its label.
	 */
	public void stopTime() {
		if (timer != null) {
			timer.cancel();
			send_message_code_but.setClickable(true);
			send_message_code_but.setText(StringUtil.getStringById(R.string.regist_send_message_code, mContext));
		}
	}
	
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Removes ticks already queued so none update the button after destroy.
		mHandler.removeMessages(TIME);
		super.onDestroy();
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.WITHDRAW_APPLY:
				if (msg != null) {
					WithDrawApplyBean bean = (WithDrawApplyBean) msg.obj;
					if (bean != null) {
						if (bean.success.equals("true")) {
							Intent intent = new Intent(mContext,WalletWithdrawalsSuccess.class);
							// The reply bean is passed whole as an extra for the success screen to
							// display.
							intent.putExtra("bean", bean);
							mContext.startActivity(intent);
							finish();
						} else {
							T.showShort(mContext, bean.getErrorMessage());
						}
					}
				}
				break;
			case HttpUtilNew.SEND_CODE://获取验证码
				BaseBean code_bean = (BaseBean) msg.obj;
				if (code_bean != null) {
					if (code_bean.success.equals("true")) {
						// Cancels any running countdown before a new one starts, so only one timer
						// posts ticks.
						stopTime();
						startTime();
					} else {
						T.showLong(mContext, code_bean.getErrorMessage());
					}
				}
				break;
			case TIME:
				if (timeTmp > 0) {
					send_message_code_but.setText(timeTmp + "");
				} else {
					stopTime();
				}
				break;
			}
		};
	};
	
	private void initView() {
		initActionBar();
		title.setText("提现");
		backImg.setOnClickListener(this);
		
		user_withdrawals_but = (Button) findViewById(R.id.user_withdrawals_but);
		user_withdrawals_but.setOnClickListener(this);
		alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
		alipay_layout.setOnClickListener(this);
		// Read during initView, so max_txt can show it right away.
		balance = getIntent().getStringExtra("balance");
		max_txt = (TextView) findViewById(R.id.max_txt);
		all_txt = (TextView) findViewById(R.id.all_txt);
		money_number = (EditText) findViewById(R.id.money_number);
		bind_alipay = (TextView) findViewById(R.id.bind_alipay);
		max_txt.setText("可提现余额为：" + balance + "元");
		all_txt.setOnClickListener(this);
		send_message_code_but = (Button) findViewById(R.id.send_message_code_but);
		user_phone_code_name = (EditText) findViewById(R.id.user_phone_code_name);
		send_message_code_but.setOnClickListener(this);
		//首位输入0、-或+时清空
		money_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clears only a single 0, - or + when it is the whole text. For example, typing
				// "0" into an empty field leaves "", "10" or "5-" stay as typed, and deleting the
				// "1" from "10" also clears, because the text becomes exactly "0".
				String text = s.toString();
				int len = s.toString().length();
				if (len == 1 && text.equals("0")) {
					s.clear();
				} else if (len ==1 && text.equals("-")) {
					s.clear();
				} else if (len ==1 && text.equals("+")) {
					s.clear();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.user_withdrawals_but://提交
			if (checkNull()) {
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				String amount =  money_number.getText().toString();
				String code = user_phone_code_name.getText().toString();
				// The amount is sent as typed; checkNull only makes sure it is not empty.
				HttpUtilNew.getInstents(mContext).getWithDrawApply(mContext, token, amount, code, mHandler);
			}
			break;
		case R.id.all_txt://全部金额
			money_number.setText(balance);
			break;
		case R.id.alipay_layout://绑定支付宝
			if (SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")) {//没有绑定过，可以跳转绑定页，绑定过则不可以
				Intent intent = new Intent(mContext,AlipayAccountAdd.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.send_message_code_but:
			String phone = SharepreferenceUtil.getUserPhone(mContext);
			if (phone == null || phone.equals("")) {//如果没有绑定手机号，则提示绑定 ,否则发送验证码接口
				T.showShort(mContext, "您尚未绑定手机号，请您先绑定");
			} else {
				// The code goes to the stored phone number, not to one entered on this screen.
				HttpUtilNew.getInstents(mContext).getSendPhoneCode(mContext, HttpUtilNew.SEND_CODE_FOR_WITHDRAWALS, phone, mHandler);
			}
			break;	
		}
	}

	
	/**
	 * Checks in order that the amount is not empty, an Alipay account is stored, and the code is
	 * exactly 6 characters. For example, "12345" fails with the 6-digit message.
	 */
	private boolean checkNull() {
		String amount =  money_number.getText().toString();
		String alipay_account = SharepreferenceUtil.getUserAlipayAccount(mContext);
		String code = user_phone_code_name.getText().toString();
		if (amount.equals("")) {
			T.showShort(mContext, "请输入您要提现的金额");
			return false;
		}
		if (alipay_account.equals("")) {
			T.showShort(mContext, "检测到您尚未绑定支付宝帐号，请先绑定后提现");
			return false;
		}
		if (code.length() != 6) {
			T.showShort(mContext, "请输入6位有效验证码");
			return false;
		}
		return true;
	}

	
}
