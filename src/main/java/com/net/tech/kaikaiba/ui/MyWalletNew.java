/*
 * Shows the wallet summary: the cash balance, coins and available praise, their combined total,
 * and collapsible income and outgoing breakdowns. Each onResume asks HttpUtilNew for the account
 * details with mHandler as callback, so the figures are reloaded whenever the screen comes back
 * into view. The handler keeps the response in the data field and renders it through refreshData.
 * onClick routes taps to other activities, passing values from data where a target needs them, and
 * toggles the two breakdown sections.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.bean.WalletAccountDetails;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 帐户主界面
 */
public class MyWalletNew extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private LinearLayout wallet_balance_layout;// 我的账户界面，铂金币群组
	private LinearLayout smile_coin_layout;// 开开币群组
	private LinearLayout my_wallet_kkb_layout;// 开开币群组
	private LinearLayout my_wallet_cash_layout;// 现金群组
	private LinearLayout my_wallet_praise_layout;// 赞群组
	private TextView wallet_bind_alipay_txt;// 提示未绑定支付宝字段
	private TextView wallet_money_txt;// 钱数字段
	private TextView wallet_coin_txt;// 开开币数量字段
	private TextView wallet_cash_txt;// 钱数字符
	private TextView wallet_all_kkb_txt;// 开开币数字符
	private TextView wallet_praise_txt;// 赞数字符
	private TextView wallet_all_kkb_in_txt, wallet_cash_in_txt,
			wallet_kkb_in_txt, wallet_praise_in_txt;// 全部收入区域数字符
	private TextView wallet_all_kkb_out_txt, wallet_cash_out_txt,
			wallet_kkb_out_txt, wallet_praise_out_txt;// 全部支出区域数字符
	private TextView wallet_praise_number_txt;// 总赞数数字符,可不用再申明
	/**
	 * Shows the combined figure that refreshData computes from cash, coins and available praise.
	 */
	private TextView wallet_all_plus_kkb_txt;// 全部加起来的开开币字符
	private ImageView wallet_all_in_arrow_up_img, wallet_all_in_arrow_down_img;// 全部收入往上，往下箭头图片
	private ImageView wallet_all_out_arrow_up_img, wallet_all_out_arrow_down_img;// 全部支出往上，往下箭头图片
	/**
	 * Tapping this row expands or collapses wallet_all_in_down_layout and swaps its arrows.
	 */
	private RelativeLayout wallet_all_in_layout;// 全部收入整个区域，上下拉
	private RelativeLayout wallet_all_out_layout;// 全部支出整个区域，上下拉
	private RelativeLayout what_is_smile_coin_layout;// 跳转到什么是开开币界面
	private RelativeLayout how_to_get_smile_coin_layout;// 跳转到如何获取开开币界面
	private RelativeLayout about_withdraw_cash_layout;// 跳转到关于提现界面
	private RelativeLayout bill_details_layout;// 跳转到帐单明细界面
	private LinearLayout wallet_all_in_down_layout;// 全部收入的隐藏区域
	private LinearLayout wallet_all_out_down_layout;// 全部支出的隐藏区域
	/**
	 * Null until the first response that carries data. The clicks that pass account values to
	 * another screen do nothing while it is null.
	 */
	private WalletAccountDetails.AccountDetails data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_new);
		// This is set before initView because initView reads colours through mContext.
		mContext = this;
		initView();
		initData();
	}

	private void initView() {
		initActionBar();

		title.setText("钱包");
		backImg.setOnClickListener(this);

		// The title bar's text button is reused as a link to AlipayAccountAdd.
		no_bg_txt.setVisibility(View.VISIBLE);
		no_bg_txt.setOnClickListener(this);
		no_bg_txt.setText("我的帐户");
		no_bg_txt.setTextColor(mContext.getResources()
				.getColor(R.color.tab_txt));

		what_is_smile_coin_layout = (RelativeLayout) findViewById(R.id.what_is_smile_coin_layout);
		how_to_get_smile_coin_layout = (RelativeLayout) findViewById(R.id.how_to_get_smile_coin_layout);
		about_withdraw_cash_layout = (RelativeLayout) findViewById(R.id.about_withdraw_cash_layout);
		my_wallet_cash_layout = (LinearLayout) findViewById(R.id.my_wallet_cash_layout);
		my_wallet_kkb_layout = (LinearLayout) findViewById(R.id.my_wallet_kkb_layout);
		my_wallet_praise_layout = (LinearLayout) findViewById(R.id.my_wallet_praise_layout);
		// These rows all share this activity as listener, and onClick tells them apart by view id.
		what_is_smile_coin_layout.setOnClickListener(this);
		how_to_get_smile_coin_layout.setOnClickListener(this);
		about_withdraw_cash_layout.setOnClickListener(this);
		my_wallet_cash_layout.setOnClickListener(this);
		my_wallet_kkb_layout.setOnClickListener(this);
		my_wallet_praise_layout.setOnClickListener(this);

		wallet_all_plus_kkb_txt = (TextView) findViewById(R.id.wallet_all_plus_kkb_txt);
		wallet_cash_txt = (TextView) findViewById(R.id.wallet_cash_txt);
		wallet_all_kkb_txt = (TextView) findViewById(R.id.wallet_all_kkb_txt);
		wallet_praise_txt = (TextView) findViewById(R.id.wallet_praise_txt);

		wallet_all_kkb_in_txt = (TextView) findViewById(R.id.wallet_all_kkb_in_txt);
		wallet_cash_in_txt = (TextView) findViewById(R.id.wallet_cash_in_txt);
		wallet_kkb_in_txt = (TextView) findViewById(R.id.wallet_kkb_in_txt);
		wallet_praise_in_txt = (TextView) findViewById(R.id.wallet_praise_in_txt);

		wallet_all_kkb_out_txt = (TextView) findViewById(R.id.wallet_all_kkb_out_txt);
		wallet_cash_out_txt = (TextView) findViewById(R.id.wallet_cash_out_txt);
		wallet_kkb_out_txt = (TextView) findViewById(R.id.wallet_kkb_out_txt);
		wallet_praise_out_txt = (TextView) findViewById(R.id.wallet_praise_out_txt);

		wallet_all_in_layout = (RelativeLayout) findViewById(R.id.wallet_all_in_layout);
		wallet_all_in_arrow_up_img = (ImageView) findViewById(R.id.wallet_all_in_arrow_up_img);
		wallet_all_in_arrow_down_img = (ImageView) findViewById(R.id.wallet_all_in_arrow_down_img);
		wallet_all_out_layout = (RelativeLayout) findViewById(R.id.wallet_all_out_layout);
		wallet_all_out_arrow_up_img = (ImageView) findViewById(R.id.wallet_all_out_arrow_up_img);
		wallet_all_out_arrow_down_img = (ImageView) findViewById(R.id.wallet_all_out_arrow_down_img);
		wallet_all_in_down_layout = (LinearLayout) findViewById(R.id.wallet_all_in_down_layout);
		wallet_all_out_down_layout = (LinearLayout) findViewById(R.id.wallet_all_out_down_layout);
		wallet_all_in_layout.setOnClickListener(this);
		// Only the down arrows are hidden here. Whether each breakdown section starts shown is
		// left to the layout, and onClick treats every state other than GONE as expanded.
		wallet_all_out_layout.setOnClickListener(this);
		// 默认隐藏向下箭头
		wallet_all_in_arrow_down_img.setVisibility(View.INVISIBLE);
		wallet_all_out_arrow_down_img.setVisibility(View.INVISIBLE);

		bill_details_layout = (RelativeLayout) findViewById(R.id.bill_details_layout);
		bill_details_layout.setOnClickListener(this);
	}

	private void initData() {

	};

	/**
	 * The Handler is created as a field while the activity is constructed on the main thread, so
	 * responses are handled on the UI thread where the views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HttpUtilNew.MEMBER_ACCOUNT_DETAILS:// 帐户详情
				WalletAccountDetails bean = (WalletAccountDetails) msg.obj;
				// A response with data is rendered whatever its success flag says. Without data,
				// only an explicit "false" shows the error message, and anything else is ignored.
				if (bean != null && bean.getData() != null) {
					data = bean.getData();
					refreshData(bean.getData());
				} else if (bean != null && bean.success.equals("false")) {
					T.showShort(mContext, bean.getErrorMessage());
				}
				break;
			}
		}
	};

	/**
	 * 请求数据
	 */
	private void requestData() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// The token is read from preferences on each call, so every resume uses whatever token is
		// stored at that moment.
		HttpUtilNew.getInstents(mContext).getMemberAcctountDetails(mContext,token, mHandler);
	}

	@Override
	public void onClick(View v) {
		// Each navigation case builds its own Intent. The web-page cases pass "url" and "title"
		// extras to WebPageActivity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.no_bg_txt:// 转到支付宝帐户界面
			intent = new Intent(mContext, AlipayAccountAdd.class);
			mContext.startActivity(intent);
			break;
		case R.id.wallet_balance_layout:// 转到我的账户界面，铂金币群组
			if (data != null) {
				intent = new Intent(mContext, MyWalletBalance.class);
				intent.putExtra("balance", data.getBalance());
				mContext.startActivity(intent);
			}
			break;
		case R.id.smile_coin_layout:// 转到开开币群组
			if (data != null) {
				intent = new Intent(mContext, SmileCionExchangeMoney.class);
				intent.putExtra("smilecoin", data.getSmileCoins());
				mContext.startActivity(intent);
			}
			break;
		case R.id.what_is_smile_coin_layout:// 跳转到什么是开开币界面
			intent = new Intent(mContext, WebPageActivity.class);
			intent.putExtra("url",
					"https://www.app.example/kkbpage/App/whatissmilecoin.html");
			intent.putExtra("title", "什么是开开币");
			mContext.startActivity(intent);
			break;
		case R.id.how_to_get_smile_coin_layout:// 跳转到如何获取开开币界面
			intent = new Intent(mContext, WebPageActivity.class);
			intent.putExtra("url",
					"https://www.app.example/kkbpage/App/howgetsmilecoin.html");
			intent.putExtra("title", "如何获取开开币");
			mContext.startActivity(intent);
			break;
		// Cash and coin taps forward the raw strings from data under the keys "balance" and
		// "smilecoin".
		case R.id.my_wallet_cash_layout:// 转到我的账户界面，现金群组
			if (data != null) {
				intent = new Intent(mContext, MyWalletBalance.class);
				intent.putExtra("balance", data.getBalance());
				mContext.startActivity(intent);
			}
			break;
		case R.id.my_wallet_kkb_layout:// 转到开开币群组
			if (data != null) {
				intent = new Intent(mContext, SmileCionExchangeMoney.class);
				intent.putExtra("smilecoin", data.getSmileCoins());
				mContext.startActivity(intent);
			}
			break;
		// Passes both the total and the available praise counts, taken from the same details
		// response.
		case R.id.my_wallet_praise_layout:// 转到赞页面
			if (data != null) {
				intent = new Intent(mContext, SimlePraiseExchangeCoin.class);
				intent.putExtra("totalPraiseNum", data.getTotalPraiseNum());
				intent.putExtra("availablePraiseNum",
						data.getAvailablePraiseNum());
				mContext.startActivity(intent);
			}
			break;
		case R.id.bill_details_layout:// 转到帐单明细界面
			intent = new Intent(mContext, MyBillDetail.class);
			mContext.startActivity(intent);
			break;
		// If the income breakdown is GONE, this shows it with the up arrow; otherwise it hides it
		// with the down arrow, so one arrow is visible after each tap.
		case R.id.wallet_all_in_layout:
			if (wallet_all_in_down_layout.getVisibility() == View.GONE) {// 隐藏区域已隐藏时展开
				wallet_all_in_arrow_up_img.setVisibility(View.VISIBLE);
				wallet_all_in_arrow_down_img.setVisibility(View.INVISIBLE);
				wallet_all_in_down_layout.setVisibility(View.VISIBLE);
			} else {
				wallet_all_in_arrow_up_img.setVisibility(View.INVISIBLE);
				wallet_all_in_arrow_down_img.setVisibility(View.VISIBLE);
				wallet_all_in_down_layout.setVisibility(View.GONE);
			}
			break;
		// Same toggle for the outgoing breakdown, with its own arrows and section.
		case R.id.wallet_all_out_layout:
			if (wallet_all_out_down_layout.getVisibility() == View.GONE) {// 隐藏区域已隐藏时展开
				wallet_all_out_arrow_up_img.setVisibility(View.VISIBLE);
				wallet_all_out_arrow_down_img.setVisibility(View.INVISIBLE);
				wallet_all_out_down_layout.setVisibility(View.VISIBLE);
			} else {
				wallet_all_out_arrow_up_img.setVisibility(View.INVISIBLE);
				wallet_all_out_arrow_down_img.setVisibility(View.VISIBLE);
				wallet_all_out_down_layout.setVisibility(View.GONE);
			}
			break;
		case R.id.about_withdraw_cash_layout://跳转到关于提现界面
			intent = new Intent(mContext, WebPageActivity.class);
			intent.putExtra("url",
							"https://www.app.example/kkbpage/v20/user/about_withdraw.html");
			intent.putExtra("title", "关于提现");
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 渲染数据
	 * 
	 * @param data
	 */
	protected void refreshData(WalletAccountDetails.AccountDetails data) {
		// The combined total converts cash to coins at 100 per unit and adds coins and available
		// praise one to one. For example, balance "1.5", coins "20" and praise "3" give 150 + 20 +
		// 3 = 173.0, shown as "173.0". Any empty or non-numeric field makes parseFloat throw.
		float coin =Float.parseFloat(data.getBalance())*100 + Float.parseFloat(data.getSmileCoins())
				+ Float.parseFloat(data.getAvailablePraiseNum());
		String all_kkb = String.valueOf(coin);
		wallet_all_plus_kkb_txt.setText(all_kkb);
		wallet_cash_txt.setText(data.getBalance() + " 元");
		wallet_all_kkb_txt.setText(data.getSmileCoins() + " 个");
		wallet_praise_txt.setText(data.getAvailablePraiseNum() + " 个");

		// The overall in and out totals are labelled with the coin unit, while the individual
		// parts use a yuan or count suffix.
		wallet_all_kkb_in_txt.setText(data.getAccountInOut()
				.getTotalAccountIn() + " 开开币");
		wallet_cash_in_txt.setText(data.getAccountInOut().getBalanceIn() + " 元");
		wallet_kkb_in_txt.setText(data.getAccountInOut().getSmileCoinsIn()
				+ " 个");
		wallet_praise_in_txt
				.setText(data.getAccountInOut().getPraiseIn() + " 个");

		wallet_all_kkb_out_txt.setText(data.getAccountInOut()
				.getTotalAccountOut() + " 开开币");
		wallet_cash_out_txt
				.setText(data.getAccountInOut().getBalanceOut() + " 元");
		wallet_kkb_out_txt.setText(data.getAccountInOut().getSmileCoinsOut()
				+ " 个");
		wallet_praise_out_txt.setText(data.getAccountInOut().getPraiseOut()
				+ "个");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches on every resume, including the first one after onCreate, so values changed in
		// a screen opened from here show once the user returns.
		requestData();
	}
}
