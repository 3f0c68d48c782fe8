/*
 * Shows a remote web page, addressed with the user's stored access token, in a fragment that is
 * the second page of the pager. onCreateView inflates the shared web layout, initView builds the
 * URL, and init configures the WebView and then loads it. Script in the page calls CallBack on the
 * bridge object, which posts to mHadnler. That handler starts the login screen or opens the share
 * dialog. The progress bar tracks page start, finish and load errors.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

public class DayTaskForGrowUp extends Fragment{
	
	private View pageView;
	private String path;
	private ProgressBar progressBar;
	private WebView webView;
	private Context mContext;
	private String title_str;
	private String shareImageUrl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		pageView = inflater.inflate(R.layout.activity_web_page, null);
		
		// Set before initView, because the token lookup and checkNetWork both need a Context.
		mContext = getActivity();
		
		initView();
		
		return pageView;
	}
	
	
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the login and
	 * share actions run there and not on the bridge thread. Messages with what 0 open UserLogin
	 * and messages with what 1 open the share dialog.
	 */
	private Handler mHadnler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Intent intent = new Intent(mContext,UserLogin.class);
				mContext.startActivity(intent);
				break;
			case 1:
				ShareUtil.getShare(mContext, "点我参与\"爱国戳\"抽奖，iPhone6s等百万大奖等你拿哟！", shareImageUrl, "", "5");
				break;
			}
		}
	};
	
	private void init(String urlPath) {
		progressBar = (ProgressBar) pageView.findViewById(R.id.progressBar);
		webView = (WebView) pageView.findViewById(R.id.web_page);
		WebSettings setting = webView.getSettings();// 配置WebView

		setting.setJavaScriptEnabled(true);// 释放所有脚本语言给WebView
		setting.setJavaScriptCanOpenWindowsAutomatically(true);// 释放浏览器接口，使其可以启动新的窗口
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);// 启用DOM存储
		setting.setDatabaseEnabled(true);

		// The bridge must be added before loadUrl so the first page load can already see
		// "jscallback".
		webView.addJavascriptInterface(new JSCallBack(), "jscallback");
		checkNetWork();// 检查网络状态
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
				return super.onJsAlert(webView, url, message, result);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failed load is replaced by a local asset page, and the bar is hidden at once.
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}

		});

		webView.loadUrl(urlPath);

	}

	/**
	 * 检查网络
	 */
	public void checkNetWork() {
		// Depends on webView being assigned by init. Online, the cache mode is LOAD_DEFAULT;
		// offline, cached content is used regardless of age, and the network is tried only when no
		// cache entry exists.
		WebSettings setting = webView.getSettings();
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);// 有网时
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 无网时
		}
	}

	private void initView() {
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		
		// Concatenation writes a null token as the text "null" in the query string.
		init("https://app.example/kkbpage/v20/day_make_money/growup.html?token="+token);
	}
	
	class JSCallBack{
		@JavascriptInterface
		public void CallBack(String type){
			Message msg = new Message();
			// Message.what defaults to 0, so every value except "1" ends up as 0 and is treated as
			// a login request.
			if(type.equals("0")){
				msg.what = 0;
			}else if(type.equals("1")){
				msg.what = 1;
			}
			mHadnler.sendMessage(msg);
		}
	}

}
