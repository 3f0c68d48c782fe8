/*
 * Shows the welfare shop in a WebView and lets its pages open native screens. A page calls
 * jscallback.WelfareCallBack with a numeric type and a value; the call becomes a Message that
 * mHadnler turns into the matching activity. The user token is set as a cookie before the first
 * load. Static fields shared with other screens bring back a chosen recipient or a reload request,
 * and refresh, run from onResume, acts on them once and clears them.
 */
package com.net.tech.kaikaiba.ui;

import android.app.Activity;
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
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.util.NetworkUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 开开福利：福利超市首页（WebView，页面通过 jscallback.WelfareCallBack 跳转到本地页面）
 */
public class CRFragmentWelfare extends Fragment {

	/**
	 * Base of every page address. The paths that callbacks pass in are appended to it.
	 */
	private static final String WELFARE_URL = "https://www.app.welfare-shop.example/kkbpage/kffl";

	/** 首页地址 */
	private static final String INDEX_URL = WELFARE_URL + "/#/";

	/** 在我的关注中选定的赠送对象（MyFocusPersionPage 以 from=index_page 写入） */
	public static String zsSimleID = "";
	/**
	 * Cleared together with zsSimleID once it has been used.
	 */
	public static String zsNickName = "";

	/** 收货地址选好后由 WelfareConsigneeChoice 置为true，页面重新显示时刷新 */
	public static boolean isNeedRefresh = false;

	private Context mContext;
	private View pageView;
	private WebView webView;
	private ProgressBar progressBar;
	/** 选赠送对象前页面要求返回的地址 */
	private String zsUrl = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		pageView = inflater.inflate(R.layout.fragment_cr_welfare, null);
		mContext = getActivity();
		initView();
		initData();
		return pageView;
	}

	private void initView() {
		progressBar = (ProgressBar) pageView.findViewById(R.id.progressBar);
		webView = (WebView) pageView.findViewById(R.id.web_page);
	}

	private void initData() {
		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(true);
		setting.setDomStorageEnabled(true);
		setting.setDatabaseEnabled(true);
		//有网加载网络数据，否则优先加载缓存数据
		if (NetworkUtils.checkNetWorkEnable(mContext)) {
			setting.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		//内部接口
		webView.addJavascriptInterface(new JSCallBack(), "jscallback");
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(View.GONE);
			}

			//加载出错时显示本地的错误页面
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failing page with a page bundled in the app's assets.
				view.loadUrl("file:///android_asset/noname.html");
				progressBar.setVisibility(View.GONE);
			}
		});
		// Set before loadUrl so the first request already carries the token.
		setCookie("token=" + SharepreferenceUtil.getUserAccessToken(mContext));
		webView.loadUrl(INDEX_URL);
	}

	private void setCookie(String cookie) {
		// createInstance must run before getInstance is used for the sync at the end.
		CookieSyncManager.createInstance(mContext);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Each call stores one name=value pair for the site root, so the cookie covers every path
		// under WELFARE_URL.
		cookieManager.setCookie("https://www.app.welfare-shop.example/", cookie);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * 页面重新显示：选了赠送对象就带上对象回到要求的地址；选了收货地址就刷新当前页
	 */
	private void refresh() {
		// Both values are needed. Case 5 sets zsUrl before MyFocusPersionPage starts, and that
		// page sets zsSimleID. All three are cleared after the load, so the page returns to the
		// address only once.
		if (!zsUrl.equals("") && !zsSimleID.equals("")) {
			setCookie("token=" + SharepreferenceUtil.getUserAccessToken(mContext));
			setCookie("smileID=" + zsSimleID);
			setCookie("nickname=" + zsNickName);
			webView.loadUrl(zsUrl);
			zsUrl = "";
			zsSimleID = "";
			zsNickName = "";
		} else if (isNeedRefresh) {
			isNeedRefresh = false;
			String url = webView.getUrl();
			if (url != null) {
				// A plain text replacement anywhere in the address: .../1?_k=ab becomes
				// .../4?_k=ab. An address with neither part reloads unchanged.
				webView.loadUrl(url.replace("0?_k", "4?_k").replace("1?_k", "4?_k"));
			}
		}
	}

	/**
	 * 页面JS回调
	 */
	class JSCallBack {
		/**
		 * @param type  0:我的福利； 1:商品详情； 2:充值； 3:找回密码； 4:选择收货地址； 5:选择赠送对象； 99/100:提示
		 * @param value 返回值（页面地址等）
		 */
		@JavascriptInterface
		public void WelfareCallBack(String type, String value) {
			// JavascriptInterface methods run on a WebView background thread, so the work is
			// passed to the Handler instead of being done here.
			Message msg = new Message();
			try {
				msg.what = Integer.parseInt(type);
			} catch (NumberFormatException e) {
				// A type that is not a number is dropped. A number with no case in the switch is
				// ignored there.
				return;
			}
			msg.obj = value;
			mHadnler.sendMessage(msg);
		}
	}

	/**
	 * Created without a Looper argument, so it delivers messages on the thread that constructs the
	 * fragment.
	 */
	private Handler mHadnler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent intent;
			switch (msg.what) {
			case 0://我的福利
				if (SharepreferenceUtil.checkLogin(mContext)) {
					intent = new Intent(mContext, WelfareMy.class);
					intent.putExtra("url", WELFARE_URL + (String) msg.obj);
					mContext.startActivity(intent);
				}
				break;
			case 1://商品详情，格式: 地址;标题[;商品ID]
				intent = new Intent(mContext, WelfareGoodsDetail.class);
				// The value needs at least an address and a title. /g/5;Hat;12 gives url
				// WELFARE_URL + /g/5, title Hat and goodsID 12.
				String[] item = ((String) msg.obj).split(";");
				intent.putExtra("url", WELFARE_URL + item[0]);
				intent.putExtra("title", item[1]);
				if (item.length == 3) {
					intent.putExtra("goodsID", item[2]);
				}
				mContext.startActivity(intent);
				break;
			case 2://充值页面
				intent = new Intent(mContext, MyReChargeBalance.class);
				mContext.startActivity(intent);
				break;
			case 3://找回登录密码
				intent = new Intent(mContext, UserFindPwd.class);
				mContext.startActivity(intent);
				break;
			case 4://选择收货地址
				intent = new Intent(mContext, WelfareConsigneeChoice.class);
				intent.putExtra("url", WELFARE_URL + (String) msg.obj);
				intent.putExtra("from", "index_page");
				((Activity) mContext).startActivityForResult(intent, 4);
				break;
			case 5://从我的关注中选赠送对象
				if (SharepreferenceUtil.checkLogin(mContext)) {
					intent = new Intent(mContext, MyFocusPersionPage.class);
					intent.putExtra("from", "index_page");
					// Kept so refresh can return to this address once a recipient has been chosen.
					zsUrl = WELFARE_URL + (String) msg.obj;
					mContext.startActivity(intent);
				}
				break;
			case 99://未登录时显示提示信息
				// Shown only when the user is not logged in.
				if (!SharepreferenceUtil.checkLogin(mContext)) {
					T.showShort(mContext, (String) msg.obj);
				}
				break;
			case 100://显示提示信息
				T.showShort(mContext, (String) msg.obj);
				break;
			}
		}
	};
}
