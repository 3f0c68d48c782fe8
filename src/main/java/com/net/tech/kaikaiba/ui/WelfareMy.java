/*
 * Shows the user's welfare-shop page in a WebView, signed in through a token cookie, and reacts to
 * a few page callbacks. onCreate sets up the action bar and the WebView. initData then writes the
 * token cookie, registers the jscallback bridge and loads the Intent URL. Page calls become
 * messages for mHadnler, which on the main thread opens WelfareMySingleDetail or shows toasts. The
 * static mContext is kept pointing at the live instance and is cleared on destroy, together with
 * any queued messages.
 */
package com.net.tech.kaikaiba.ui;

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

/**
 * 福利超市我的
 */
public class WelfareMy extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener  {
    private View pageView;

    private WebView webView;

    private ProgressBar progressBar;

    /**
     * This is static, so it is shared by all instances; mHadnler and checkNetWork read it.
     * onCreate and onResume point it at the current screen.
     */
    public static Context mContext;

    private String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cr_welfare);

        mContext = this;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the static reference back when this screen returns to the front, in case another
        // instance set it in the meantime.
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        // Queued bridge messages are dropped first so none run against a closed screen. The static
        // reference is cleared only if it still points here, so a newer instance that already took
        // it keeps it.
        mHadnler.removeCallbacksAndMessages(null);
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }

    private void initData() {
        //当前页的URL
        url = getIntent().getStringExtra("url");

        //加载当前URL的页面
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);

        //页面登录处理
        String token = SharepreferenceUtil.getUserAccessToken(mContext);
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("https://www.app.welfare-shop.example/", "token=" + token);
        CookieSyncManager.getInstance().sync();

        //内部接口
        webView.addJavascriptInterface(new JSCallBack(), "jscallback");
        checkNetWork();
        //设置支持显示javascript的警告框对话框,否则点击按钮会没反应
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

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
                // On a load error the bundled asset page replaces the failed one, and the bar is
                // hidden.
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(url);
    }

    private void initView() {
        initActionBar();
        title.setText("我的福利");
        backImg.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_page);
    }

    /**
     * 检查网络状态
     */
    public void checkNetWork() {
        //判断是否有网，有网加载网络数据，否则优先加载缓存数据
        WebSettings setting = webView.getSettings();
        if (NetworkUtils.checkNetWorkEnable(mContext)) {
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the Intent URL, which brings the user back to the first page after any in-page
        // navigation.
        webView.loadUrl(url);
    }

    /**
     * 页面返回 与 用户个人信息设置
     */
    class JSCallBack {
        /**
         * 页面JS返回
         *
         * @param type  0:是否登录； 1:点击跳转　8:显示提示; 11:我的推荐
         * @param value 返回值
         */
        @JavascriptInterface
        public void WelfareCallBack(String type, String value) {
            // This runs on a WebView background thread, so the work is handed to mHadnler. A new
            // Message starts with what set to 0, so an unknown type also ends up as 0. The handler
            // has no case for 0, 1 or 8, so those types and any unknown ones are dropped.
            Message msg = new Message();
            if (type.equals("0")) {
                msg.what = 0;
            } else if (type.equals("1")) {
                msg.what = 1;
            } else if (type.equals("8")) {
                msg.what = 8;
            } else if (type.equals("11")) {
                msg.what = 11;
            } else if (type.equals("99")) {
                msg.what = 99;
            } else if (type.equals("100")) {
                msg.what = 100;
            }
            msg.obj = value;
            mHadnler.sendMessage(msg);
        }
    }

    private Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent;
            switch (msg.what) {
                case 11://我的推荐
                    intent = new Intent(mContext, WelfareMySingleDetail.class);
                    // value is a path appended to the shop base URL for the detail screen.
                    intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
                    mContext.startActivity(intent);
                    break;
                case 99:
                    // 99 toasts value only for users who are not logged in; 100 always toasts it.
                    if (!SharepreferenceUtil.checkLogin(mContext)) {
                        T.showShort(mContext, (String) msg.obj);
                    }
                    break;
                case 100:
                    T.showShort(mContext, (String) msg.obj);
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
        }
    }
}
