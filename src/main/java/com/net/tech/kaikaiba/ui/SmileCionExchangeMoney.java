/*
 * Lets the user convert part of the coin balance passed in by the launching screen into cash. A
 * text watcher previews the cash value as the typed amount divided by 100. The exchange button
 * validates the amount, shows a waiting dialog and sends the request with the stored access token.
 * The response comes back on mHandler, which closes the waiting dialog and shows either a success
 * dialog or the server's error message. checkNull must run before the request because it stores
 * the parsed amount in moneyNumber, which is the value sent.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Dialog;
import android.content.Context;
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
import com.net.tech.kaikaiba.util.T;

public class SmileCionExchangeMoney extends BaseActivity implements View.OnClickListener{
	private Context mContext;
	private TextView max_txt,simle_coin_all_number,exchange_money_number;
	private String smilecoin;
	private EditText money_number,user_phone_code_name;
	private Button user_exchanger_but;
	/**
	 * Parsed amount written by checkNull and sent by the exchange request; it keeps its previous
	 * value when the text fails to parse.
	 */
	private int moneyNumber = 0;

	/**
	 * Waiting dialog created on each exchange tap and kept here so mHandler can dismiss it when
	 * any message arrives.
	 */
	private Dialog mDialog;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		setContentView(R.layout.activity_smile_cion_exchange_money);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		// The balance arrives as a string extra and is shown unchanged, both as the balance and
		// inside the daily-limit text.
		smilecoin = getIntent().getStringExtra("smilecoin");
		simle_coin_all_number.setText(smilecoin);
		max_txt.setText("您单日可转最大额度：" + smilecoin + "KKB");
		money_number.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(money_number.getText().toString().equals("")){
					exchange_money_number.setText("= " + "0" + "元");
				}else{
					try {
						// Integer division drops the remainder, so 250 previews as 2 and 99 as 0;
						// non-numeric or out-of-int-range text falls into the catch and previews
						// 0.
						int money = Integer.parseInt(money_number.getText().toString());
						exchange_money_number.setText("= " + (money/100) + "元");
					} catch (NumberFormatException e) {
						exchange_money_number.setText("= " + "0" + "元");
					}
				}
			}
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		initActionBar();
		title.setText("开开币转余额");
		backImg.setOnClickListener(this);
		max_txt = (TextView) findViewById(R.id.max_txt);
		simle_coin_all_number = (TextView) findViewById(R.id.simle_coin_all_number);
		exchange_money_number = (TextView) findViewById(R.id.exchange_money_number);
		money_number = (EditText) findViewById(R.id.money_number);
		user_exchanger_but = (Button) findViewById(R.id.user_exchanger_but);
		user_exchanger_but.setOnClickListener(this);
	}
	
	
	/**
	 * Receives the exchange result; msg.what selects the request kind and msg.obj carries a
	 * BaseBean.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(mDialog!=null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			switch (msg.what) {
			case HttpUtilNew.MEMBER_ACCOUNT_SMILE_COINS_EXCHANGE://换开币余额
				BaseBean isSuccess  = (BaseBean) msg.obj;
				if(isSuccess!=null){
					// Success is signalled by the string "true" in the bean, not by a boolean.
					if(isSuccess.success.equals("true")){
						SuccessDialog dailog = new SuccessDialog(mContext);
						// The cash amount uses the same integer division as the preview, e.g. 350
						// reads as 3.
						int money = Integer.parseInt(money_number.getText().toString());
						dailog.setContextValues("已成功将"+money+"KKB兑换为"+(money/100)+"元现金财富");
						dailog.show();
					}else{
						T.showShort(mContext, isSuccess.getErrorMessage());
					}
				}else{
					if(isSuccess!=null){
						T.showShort(mContext, isSuccess.getErrorMessage());
					}
				}
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.user_exchanger_but:
			if(checkNull()){
				// The dialog is stored so the handler can close it once the server answers.
				mDialog = DialogUtil.getWatting(mContext);;
				String token = SharepreferenceUtil.getUserAccessToken(mContext);
				// moneyNumber was just set by checkNull and is sent as a decimal string.
				HttpUtilNew.getInstents(mContext).getMemberAccountSmileCoinsExchange(mContext, token, moneyNumber+"", mHandler);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 检查输入是否非空且大于0
	 * @return
	 */
	private boolean checkNull(){
		// Empty text and unparsable text both return false without a message; only a parsed value
		// of zero or less shows a toast.
		boolean isOk = false;
		if(!money_number.getText().toString().equals("")){
			try {
				moneyNumber = Integer.parseInt(money_number.getText().toString());
				if(moneyNumber>0){
					isOk = true;
				}else{
					T.showShort(mContext, "转换开开币需大于0");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
		return isOk;
	}
	
	private SystemRankBean.Rank rank;

}
