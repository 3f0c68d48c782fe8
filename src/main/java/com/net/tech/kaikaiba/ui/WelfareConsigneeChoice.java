/*
 * Shows the consignee-address page named by the "url" extra and bridges its JavaScript to native
 * screens, in the same way as WelfareCheckRule. Page calls to jscallback.WelfareCallBack become
 * Messages for mHadnler. The handler opens the add or edit address screens, confirms a delete, or
 * shows toasts. On confirmation it raises the refresh flag of the screen named by the "from" extra
 * and closes. The done button and the delete dialog call back into page script through javascript:
 * URLs, so control passes both ways between the page and this activity.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.DialogUtil;
import com.net.tech.kaikaiba.util.NetworkUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

public class WelfareConsigneeChoice extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	private View pageView;
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	private Context mContext;
	private String choice = "";
	/**
	 * Names the launching screen; case 7 maps it to that screen's static refresh flag, and any
	 * other value only closes this screen.
	 */
	private String from;
	/**
	 * Address id from the last type "10" call, kept in a field because the delete dialog's
	 * listener reads it later.
	 */
	private String id;
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes back to the front, so addresses added or edited in
		// the screens opened by cases 6 and 9 appear. On a first start this repeats the load from
		// initData.
		webView.loadUrl(url);
		webView.reload();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cr_welfare);
		mContext = this;
		from = getIntent().getStringExtra("from");
		initView();
		initData();
	}

	private void initData() {
		url = getIntent().getStringExtra("url");
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		// Page script reaches JSCallBack as window.jscallback.
		webView.addJavascriptInterface(new JSCallBack(), "jscallback");
		checkNetWork();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url,
					String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
	}

	private void initView() {
		initActionBar();
		title.setText("确认收货地址");
		backImg.setOnClickListener(this);
		// The done button is made visible here; tapping it asks the page script to confirm the
		// chosen address.
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.web_page);
		
	}

	@SuppressWarnings("deprecation")
	public void checkNetWork() {
		WebSettings setting = webView.getSettings();
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}
	
	@Override
	public void onRefresh() {
		webView.loadUrl(url);
	}

	class JSCallBack {
		@JavascriptInterface
		public void WelfareCallBack(String type, String url) {
			// A new Message has what 0, so unlisted types reach no case in the handler and are
			// ignored, as are types 0 to 5.
			Message msg = new Message();
			if (type.equals("0")) {
				msg.what = 0;
			} else if (type.equals("1")) {
				msg.what = 1;
			} else if (type.equals("2")) {
				msg.what = 2;
			} else if (type.equals("3")) {
				msg.what = 3;
			} else if (type.equals("4")) {
				msg.what = 4;
			} else if (type.equals("5")) {
				msg.what = 5;
			} else if (type.equals("6")) {
				msg.what = 6;
			} else if (type.equals("7")) {
				msg.what = 7;
			} else if (type.equals("9")) {
				msg.what = 9;
			} else if (type.equals("10")) {
				msg.what = 10;
				// For type 10 the second argument is the address id rather than a path.
				id = url;
			} else if (type.equals("99")) {
				msg.what = 99;
			} else if (type.equals("100")) {
				msg.what = 100;
			}
			msg.obj = url;
			mHadnler.sendMessage(msg);
		}
	}

	private Handler mHadnler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				// Opens WelfareAddAddress only for logged-in users, with msg.obj appended to the
				// page prefix.
				if(SharepreferenceUtil.checkLogin(mContext)){
					Intent intent = new Intent(mContext,WelfareAddAddress.class);
					intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
					mContext.startActivity(intent);
				}
				break;
			case 7:
				// from must be non-null here, since equals is called on it.
				if(from.equals("index_page")){
					CRFragmentWelfare.isNeedRefresh = true;
				} else if(from.equals("good_detail")){
					WelfareGoodsDetail.isNeedRefresh_GoodDetail = true;
				} else if(from.equals("single_detail")){
					WelfareMySingleDetail.isNeedRefresh_single_detail = true;
				} else if(from.equals("gift_page")){
					WelfareReSalute.isNeedRefresh = true;
				} else if(from.equals("check_rule")){
					WelfareCheckRule.isNeedRefresh = true;
				}
				// Closing returns to the caller, whose onResume checks the flag just set; for
				// "check_rule" that check is WelfareCheckRule.refresh.
				finish();
				break;
			case 9:
				Intent intent = new Intent(mContext,WelfareAddAddressEdit.class);
				intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
				mContext.startActivity(intent);
				break;
			case 10:
			DialogUtil.getDelete(mContext, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Runs when the dialog invokes this listener. For example, id "15" gives
					// javascript:Selm.requestDeleteAddress(15), so the id is inserted without
					// quotes.
					webView.loadUrl("javascript:Selm.requestDeleteAddress("+id+")");
				}
			});
			break;
			case 99:
				if(!SharepreferenceUtil.checkLogin(mContext)){
					T.showShort(mContext, (String)msg.obj);
				}
				break;
			case 100:
				T.showShort(mContext, (String)msg.obj);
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
		case R.id.done_but:
			// Hands confirmation to the page; only a later type "7" callback closes this screen
			// through the handler.
			webView.loadUrl("javascript:Selm.conformAddress()");
			break;
		default:
			break;
		}
	}
}
