/*
 * Wallet screen that shows the user's balance, coin count and praise count and opens the screens
 * that use them. Each onResume requests account info with the stored access token, and mHandler
 * keeps the reply in data and fills in the text views. The balance, coin and praise entries open
 * their screens only once data has arrived, and they pass its values as extras. The bound payment
 * account is read from shared preferences in initData and again in onResume, so the label updates
 * after the user returns from the bind screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.AccountInfoBean;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

public class MyWallet extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private LinearLayout wallet_balance_layout, smile_coin_layout, praise_number_layout;
	private RelativeLayout what_is_smile_coin_layout, how_to_get_smile_coin_layout, bind_alipay_layout;
	private TextView wallet_money_txt, wallet_coin_txt, wallet_bind_alipay_txt,wallet_praise_number_txt;
	/**
	 * Holds the last account info reply; it stays null until a reply with data arrives, and until
	 * then the entries that forward its values do nothing.
	 */
	private AccountInfoBean.AccountInfo data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		initActionBar();
		title.setText("钱包");
		backImg.setOnClickListener(this);
		// The right-side title text is made visible and opens the wallet history screen.
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		wallet_balance_layout = (LinearLayout) findViewById(R.id.wallet_balance_layout);
		smile_coin_layout = (LinearLayout) findViewById(R.id.smile_coin_layout);
		what_is_smile_coin_layout = (RelativeLayout) findViewById(R.id.what_is_smile_coin_layout);
		how_to_get_smile_coin_layout = (RelativeLayout) findViewById(R.id.how_to_get_smile_coin_layout);
		bind_alipay_layout = (RelativeLayout) findViewById(R.id.bind_alipay_layout);
		praise_number_layout = (LinearLayout) findViewById(R.id.praise_number_layout);
		
		wallet_balance_layout.setOnClickListener(this);
		smile_coin_layout.setOnClickListener(this);
		what_is_smile_coin_layout.setOnClickListener(this);
		how_to_get_smile_coin_layout.setOnClickListener(this);
		bind_alipay_layout.setOnClickListener(this);
		praise_number_layout.setOnClickListener(this);
       
		wallet_money_txt = (TextView) findViewById(R.id.wallet_money_txt);
		wallet_coin_txt = (TextView) findViewById(R.id.wallet_coin_txt);
		wallet_bind_alipay_txt = (TextView) findViewById(R.id.wallet_bind_alipay_txt);
		wallet_praise_number_txt = (TextView) findViewById(R.id.wallet_praise_number_txt);
	}
	
	private void initData(){
		// An empty stored account shows the not-bound label; otherwise the stored account itself
		// is displayed.
		if(SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")){
			wallet_bind_alipay_txt.setText("未绑定");
		}else{
			wallet_bind_alipay_txt.setText(SharepreferenceUtil.getUserAlipayAccount(mContext));
		}
	}
	
	private void requestData(){
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		HttpUtilNew.getInstents(mContext).getProfileAccountInfo(mContext, token, mHandler);
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.ACCOUNT_INFO: // account info response
				AccountInfoBean bean = (AccountInfoBean) msg.obj;
				// Any reply that carries data is displayed without checking success; an error
				// message is shown only when data is missing and success is "false".
				if (bean != null && bean.getData() != null) {
					data = bean.getData();
					refreshData(bean.getData());
				} else {
					if (bean != null && bean.success.equals("false")) {
						T.showShort(mContext, bean.getErrorMessage());
					}
				}
				break;
			default:
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:
			Intent intent = new Intent(mContext,MyWalletHistory.class);
			mContext.startActivity(intent);
			break;
		case R.id.wallet_balance_layout:
			// A tap before the account info arrives does nothing, because data is still null.
			if(data!=null){
				Intent intentBalance = new Intent(mContext,MyWalletBalance.class);
				intentBalance.putExtra("balance", data.getBalance());
				mContext.startActivity(intentBalance);
			}
			break;
		case R.id.smile_coin_layout:
			if(data!=null){
				Intent intentCoin = new Intent(mContext, SmileCionExchangeMoney.class);
				intentCoin.putExtra("smilecoin", data.getSmileCoins());
				mContext.startActivity(intentCoin);
			}
			break;
		case R.id.praise_number_layout:
			if(data!=null){
				Intent praiseCoin = new Intent(mContext, SimlePraiseExchangeCoin.class);
				praiseCoin.putExtra("totalPraiseNum", data.getTotalPraiseNum());
				praiseCoin.putExtra("availablePraiseNum", data.getAvailablePraiseNum());
				mContext.startActivity(praiseCoin);
			}
			break;
		case R.id.bind_alipay_layout:
			// With no stored account the add screen opens directly; with one, the user must first
			// confirm in a dialog that they want to change it.
			if(SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")){
				Intent intentBind = new Intent(mContext,AlipayAccountAdd.class);
				mContext.startActivity(intentBind);
			}else{
				DialogUtil.getTipBox(mContext, "更改现有支付宝账号？", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intentBind = new Intent(mContext,AlipayAccountAdd.class);
						mContext.startActivity(intentBind);
					}
				});
			}
			break;
		case R.id.what_is_smile_coin_layout:
			// Both help entries open the same web page screen, with a "url" and a "title" extra.
			Intent intentWhat = new Intent(mContext,WebPageActivity.class);
			intentWhat.putExtra("url", "http://www.app.coinsite.example/kkbpage/App/whatissmilecoin.html");
			intentWhat.putExtra("title", "什么是开开币");
			mContext.startActivity(intentWhat);
			break;
		case R.id.how_to_get_smile_coin_layout:
			Intent intentHow = new Intent(mContext,WebPageActivity.class);
			intentHow.putExtra("url", "http://www.app.coinsite.example/kkbpage/App/howgetsmilecoin.html");
			intentHow.putExtra("title", "如何获取开开币");
			mContext.startActivity(intentHow);
			break;
		default:
			break;
		} 
	}
	
	protected void refreshData(AccountInfoBean.AccountInfo data) {
		// Units are appended to the balance and coin values, while the praise count is set as
		// returned, without a unit.
		wallet_money_txt.setText(data.getBalance()+"元");
		wallet_coin_txt.setText(data.getSmileCoins()+"个");
		wallet_praise_number_txt.setText(data.getTotalPraiseNum());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting here rather than in onCreate refreshes the figures each time the screen comes
		// back to the front, for example after an exchange or withdrawal screen.
		requestData();
		if(SharepreferenceUtil.getUserAlipayAccount(mContext).equals("")){
			wallet_bind_alipay_txt.setText("未绑定");
		}else{
			wallet_bind_alipay_txt.setText(SharepreferenceUtil.getUserAlipayAccount(mContext));
		}
	}
}
