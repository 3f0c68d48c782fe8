/*
 * Opens a web page inside the app and lets that page ask the app to log in or share. onCreate
 * reads the "title", "shareImageUrl" and "url" extras, then init sets up the WebView and loads the
 * url. JavaScript in the page calls jscallback.CallBack, which turns the request into a Message
 * for mHadnler. mHadnler then starts the login screen or the share sheet on the UI thread.
 */
package com.net.tech.kaikaiba.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.NetworkUtils;

/**
 * 网页/浏览器
 * 
 */
public class WebPageActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private ProgressBar progressBar;
	private WebView webView;
	private String path;
	private String title_str;
	
	private String shareImageUrl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_web_page);
		mContext = this;
		initActionBar();
		backImg.setOnClickListener(this);
		title_str = getIntent().getStringExtra("title");
		// A missing or empty title extra falls back to 活动说明.
		if (title_str == null || title_str.equals("")) {
			title.setText("活动说明");
		} else {
			title.setText(title_str);
		}
		// 分享图片的url
		shareImageUrl = getIntent().getStringExtra("shareImageUrl");
		path = getIntent().getStringExtra("url");
		// The url extra is loaded as given, so a null or bad url leads to the error page set in
		// onReceivedError.
		init(path);
	}

	@JavascriptInterface
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void init(String path) {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.web_page);
		WebSettings setting = webView.getSettings();

		// 启用JS
		setting.setJavaScriptEnabled(true);
		// 允许JS自动打开窗口
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);// 设置DOM缓存
		setting.setDatabaseEnabled(true);// 设置数据库缓存
		// 设置JSInterface
		webView.addJavascriptInterface(new JSCallBack(), "jscallback");

		// The cache mode is set before loadUrl so that it already applies to the first load.
		checkNetWork();
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				// Defers to the default handling, so page alerts behave as the stock WebView shows
				// them.
				return super.onJsAlert(view, url, message, result);
			}
		});

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress bar is shown for each page start and hidden on finish or error, so
				// redirects can make it flicker.
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the page is swapped for a local asset page, and the progress bar
				// is hidden because that swap stands in for a normal finish.
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(path);
	}

	/**
	 * 检查网络 节省流量
	 */
	public void checkNetWork() {
		WebSettings setting = webView.getSettings();
		// With a usable network pages load normally; without one the WebView uses cached copies,
		// even stale ones, before trying the network.
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			// 设置缓存模式
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 设置缓存模式
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		}
	}

	/**
	 * 助手功能
	 * 
	 */
	class JSCallBack {
		@JavascriptInterface
		public void CallBack(String type) {
			// Message.what starts at 0, so any type other than "1" leaves it at 0 and ends up in
			// the login case.
			Message msg = new Message();
			if (type.equals("0")) {// 登录
				msg.what = 0;
			} else if (type.equals("1")) {// 分享
				msg.what = 1;
			}
			// JavascriptInterface methods run on a WebView background thread. Posting to a Handler
			// created with the activity moves the work onto the main thread, where starting
			// activities and showing UI is allowed.
			mHadnler.sendMessage(msg);
		}
	}

	private Handler mHadnler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:// 登录
				Intent intent = new Intent(mContext, UserLogin.class);
				mContext.startActivity(intent);
				break;
			case 1:// 分享
				// The share uses this fixed title, an empty phone and type "5". The image comes
				// from the shareImageUrl extra, which is null when the caller did not supply one.
				String title = "点我参与\"爱国戳\"抽奖，iPhone6s等百万大奖等你拿哟！";
				String phone = "";
				String type = "5";
				ShareUtil.getShare(mContext, title, shareImageUrl, phone,type);
				break;

			default:
				break;
			}
		};
	};

}
