/*
 * Shows a web page named by the "url" extra in a WebView and lets that page drive native screens
 * through a JavaScript bridge. Page script calls jscallback.WelfareCallBack(type, arg). Each call
 * becomes a Message whose what is the type code, and mHadnler handles it on the main thread by
 * opening screens or showing toasts. onResume reloads in two cases that depend on state set while
 * the user was on another screen. A saved zsUrl plus the static zsSimleID give a reload with a
 * cookie. The static isNeedRefresh, set by WelfareConsigneeChoice before it closes, gives a reload
 * of a rewritten copy of the current page.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.NetworkUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

public class WelfareCheckRule extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {
	private View pageView;
	private WebView webView;
	private ProgressBar progressBar;
	private String url;
	/**
	 * Public and static so other screens can set it; refresh uses it only when zsUrl is also set,
	 * sends it as the smileID cookie, then clears it.
	 */
	public static String zsSimleID = "";
	/**
	 * Set to true by WelfareConsigneeChoice when it was opened with from "check_rule"; refresh
	 * reads it and clears it on the next resume.
	 */
	public static boolean isNeedRefresh = false;
	private Context mContext;
	/**
	 * Full page address saved by handler case 5 before it opens MyFocusPersionPage, so the load
	 * happens when this screen resumes.
	 */
	private String zsUrl = "";

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate; on a first start both refresh conditions are normally
		// false, so nothing extra is loaded.
		refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_cr_welfare);
		mContext = this;
		// initView must run first, because initData and checkNetWork use the webView and
		// progressBar it finds.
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
		// Page script reaches JSCallBack as window.jscallback, which only works because JavaScript
		// is enabled above.
		webView.addJavascriptInterface(new JSCallBack(), "jscallback");
		// The cache mode is chosen before loadUrl so that a start without network can fall back to
		// cached pages.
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
				// On a load error the bundled asset page replaces the failing one, and the spinner
				// is hidden.
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
	}

	private void initView() {
		initActionBar();
		title.setText("福利兑换规则");
		backImg.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.web_page);
	}

	@SuppressWarnings("deprecation")
	public void checkNetWork() {
		WebSettings setting = webView.getSettings();
		// Online, normal HTTP caching applies; offline, LOAD_CACHE_ELSE_NETWORK serves cached
		// copies even when they have expired.
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}
	
	@Override
	public void onRefresh() {
		// Reloads the address from the launching intent, not the page the user has since navigated
		// to.
		webView.loadUrl(url);
	}

	class JSCallBack {
		@JavascriptInterface
		public void WelfareCallBack(String type, String url) {
			Message msg = new Message();
			msg.what = -1;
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
			} else if (type.equals("12")) {
				msg.what = 12;
			} else if (type.equals("99")) {
				msg.what = 99;
			} else if (type.equals("100")) {
				msg.what = 100;
			}
			msg.obj = url;
			mHadnler.sendMessage(msg);
		}
	}

	/**
	 * Created while the activity's fields are initialized on the main thread, so its messages run
	 * on the UI thread. Cases 0, 1, 5 and 12 append msg.obj to the same page prefix to build the
	 * next address. Case 4 and unknown codes do nothing.
	 */
	private Handler mHadnler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Opens WelfareMy only when the user is logged in; otherwise the call is dropped
				// without any message.
				if(SharepreferenceUtil.checkLogin(mContext)){
					Intent intent = new Intent(mContext,WelfareMy.class);
					intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
					mContext.startActivity(intent);
				}
				break;
			case 1:
				// Type 1 opens another instance of this same screen on the new page.
				Intent intent02 = new Intent(mContext,WelfareCheckRule.class);
				intent02.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl"
						+ (String) msg.obj);
				mContext.startActivity(intent02);
				break;
			case 2:
				Intent intent = new Intent(mContext, MyReChargeBalance.class);
				mContext.startActivity(intent);
				break;
			case 3:
				Intent intent03 = new Intent(mContext, UserFindPwd.class);
				mContext.startActivity(intent03);
				break;
			case 4:
				break;
			case 5:
				if(SharepreferenceUtil.checkLogin(mContext)){
					Intent intent05 = new Intent(mContext, MyFocusPersionPage.class);
					// Stored instead of loaded now; refresh uses it on the next resume only if
					// zsSimleID is non-empty by then.
					zsUrl = "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj;
					mContext.startActivity(intent05);
				}
				break;
			case 99:
				// The message text is shown only to users who are not logged in.
				if(!SharepreferenceUtil.checkLogin(mContext)){
					T.showShort(mContext, (String)msg.obj);
				}
				break;
			case 100:
				T.showShort(mContext, (String)msg.obj);
				break;
			case 12:
				Intent intent12 = new Intent(mContext, WelfareConsigneeChoice.class);
				intent12.putExtra("from", "check_rule");
				intent12.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl"
						+ (String) msg.obj);
				((Activity)mContext).startActivityForResult(intent12, 4);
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
		default:
			break;
		}
	}
	
	private void refresh(){
		//刷新WebView
		if(!zsUrl.equals("") && !zsSimleID.equals("")){
			// The cookie is written and synced before loadUrl so that the request for zsUrl
			// carries smileID=<zsSimleID>.
			CookieSyncManager.createInstance(mContext); 
			CookieManager cookieManager = CookieManager.getInstance(); 
			cookieManager.setAcceptCookie(true); 
			cookieManager.setCookie("https://www.app.welfare-shop.example/", "smileID="+zsSimleID); 
			CookieSyncManager.getInstance().sync();
			
			T.showLong(mContext, cookieManager.getCookie("https://www.app.welfare-shop.example/") + zsUrl);
			webView.loadUrl(zsUrl);
			// Both values are cleared so the next resume does not repeat this load.
			zsUrl = "";
			zsSimleID = "";
		} else if(isNeedRefresh){
			String url = webView.getUrl();
			T.showShort(mContext, url);
			// Every "0?_k" becomes "4?_k"; for example, a path ending in list0?_k=abc becomes
			// list4?_k=abc. An address without that text is reloaded unchanged.
			url = url.replace("0?_k", "4?_k");
			loadUrlPrivate(url);
			isNeedRefresh = false;
		}
	}
	
	/**
	 * Reapplies the same settings, bridge and clients as initData before loading, so this path
	 * behaves like the first load.
	 */
	private void loadUrlPrivate(String url){
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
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
}
