/*
 * Hosts a web form for adding a delivery address and bridges it to native code. initView sets up
 * the action bar with a done button and finds the WebView. initData then starts location,
 * configures the WebView, exposes JSCallBack as "jscallback" and loads the "url" extra. The done
 * button calls Selm.requestEditAddress() in the page. The page answers through WelfareCallBack
 * with a type code, which mHadnler acts on by closing the screen, pushing location back into the
 * page, or showing a toast.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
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
import com.net.tech.kaikaiba.util.LocationUtil;
import com.net.tech.kaikaiba.util.NetworkUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 
 * 用于添加地址，二级页面
 * 
 */
public class WelfareAddAddress extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
		View.OnClickListener {

	private Context mContext;
	private ProgressBar progressBar;
	private WebView webView;
	private String url;
	private View pageView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_cr_welfare);
		mContext = this;
		initView();
		// initData uses webView and progressBar, so it must run after initView has found them.
		initData();
	}

	private void initData() {
		// Location is requested before the page loads, so that by the time the page asks for it
		// with type "21" there may be values to read back.
		LocationUtil.getInstance(mContext).startLocation();
		url = getIntent().getStringExtra("url");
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

		// The cache mode is chosen before the first loadUrl so it governs that load too.
		checkNetWork();

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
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
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On any load error a local asset page replaces the form, and the progress bar is
				// hidden since no finish event is relied on.
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
	}

	private void initView() {
		initActionBar();
		title.setText("添加收货地址");
		backImg.setOnClickListener(this);

		// done_but is made visible here because this screen needs a submit action that the shared
		// action bar does not show by default.
		done_but.setVisibility(View.VISIBLE);
		done_but.setOnClickListener(this);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.web_page);
	}

	/**
	 * 检查网络 节省流量
	 */
	public void checkNetWork() {
		WebSettings setting = webView.getSettings();
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			// 设置缓存模式
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 设置缓存模式
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
	}

	@Override
	public void onRefresh() {
		// Reloads the original url from the intent, not the page currently shown, so any
		// navigation inside the WebView is dropped.
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.done_but:// 完成
			// Submitting is left to the page: it runs the page's own Selm.requestEditAddress(),
			// and any reply comes back through WelfareCallBack.
			webView.loadUrl("javascript:Selm.requestEditAddress()");
			break;
		default:
			break;
		}
	}

	/**
	 * 助手功能
	 * 
	 */
	class JSCallBack {
		@JavascriptInterface
		public void WelfareCallBack(String type, String url) {
			// A new Message has what 0, so an unknown type is sent with what 0. That value, like
			// 1, has no case in mHadnler and does nothing.
			android.os.Message msg = new android.os.Message();
			if (type.equals("0")) {// 登录
				msg.what = 0;
			} else if (type.equals("1")) {// 分享
				msg.what = 1;
			} else if (type.equals("8")) {// 关闭
				msg.what = 8;
			} else if (type.equals("21")) {// 获得位置
				msg.what = 21;
			} else if (type.equals("99")) {// 提示
				msg.what = 99;
			} else if (type.equals("100")) {
				msg.what = 100;
			}
			// The second argument is passed on whatever the type; for 99 and 100 the handler shows
			// it as toast text.
			msg.obj = url;
			// This runs on a WebView background thread, so the Handler moves the work to the main
			// thread, where finish, loadUrl and toasts are allowed.
			mHadnler.sendMessage(msg);
		}
	}

	private Handler mHadnler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 8:// 关闭该页面
				finish();
				break;
			case 21:// 获得位置
				String province = SharepreferenceUtil.getLoationPro(mContext);
				String city = SharepreferenceUtil.getLoationCity(mContext);
				String district = SharepreferenceUtil.getLoationDis(mContext);
				// Province, city and district read from preferences are placed between single
				// quotes as three string arguments of the page's Selm.setLocation.
				webView.loadUrl("javascript:Selm.setLocation('" + province + "','" + city + "','" + district + "')");
				break;
			case 99:// 提示，仅在未登录时显示
				// Type 99 shows its text only to a user who is not logged in; a logged-in user
				// sees nothing.
				if (SharepreferenceUtil.checkLogin(mContext)) {
					// 已登录
				} else {
					// 未登录
					String sp = (String) msg.obj;
					T.showShort(mContext, sp);
				}
				break;
			case 100:
				// Type 100 shows its text whether or not the user is logged in.
				T.showShort(mContext, (String) msg.obj);
				break;
			default:
				break;
			}
		};
	};

}
