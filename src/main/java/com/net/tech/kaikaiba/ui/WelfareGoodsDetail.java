/*
 * Shows one welfare-shop goods page in a WebView and turns the page's script callbacks into native
 * screens. onCreate builds the action bar and the WebView, then loads the URL, title and goods ID
 * passed in the Intent. The page calls back through the jscallback bridge; each call becomes a
 * message for mHadnler, which handles it by type on the main thread. onResume runs refresh each
 * time the screen reappears. refresh either reloads the page once when isNeedRefresh_GoodDetail is
 * set, or, when both zsUrl_gooddetail and zsSimleID_gooddetail are filled, writes login cookies
 * and loads the stored URL.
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
import com.net.tech.kaikaiba.ui.share.ShareUtil;
import com.net.tech.kaikaiba.util.NetworkUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 福利超市商品详情
 */
public class WelfareGoodsDetail extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View pageView;

    private WebView webView;

    private ProgressBar progressBar;

    private Context mContext;

    private String url;

    public static String zsSimleID_gooddetail = "";

    public static String zsNickName_gooddetail = "";

    /**
     * Handler case 5 fills this just before the focus page opens. When the screen resumes and a
     * smileID is also set, refresh loads this URL and then empties it.
     */
    private String zsUrl_gooddetail = "";

    public String title_str;

    /**
     * When this is true and no login data is pending, the next refresh reloads the current page
     * with its path rewritten. It then sets this back to false, so each setting causes one reload.
     */
    public static boolean isNeedRefresh_GoodDetail = false;

    public String goodsID;

    /**
     * This also runs on first display, right after onCreate. zsUrl_gooddetail starts empty, so
     * that first pass can only take the reload branch, and only if isNeedRefresh_GoodDetail is
     * already true.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //页面重新显示
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cr_welfare);

        mContext = this;
        initView();
        initData();
    }

    private void initData() {

        //当前页的URL
        url = getIntent().getStringExtra("url");

        //当前页的标题
        title_str = getIntent().getStringExtra("title");

        //商品的ID
        goodsID = getIntent().getStringExtra("goodsID");

        // The action bar already shows 详情 from initView; an Intent title replaces it only when it
        // is non-null and non-empty.
        if (title != null && title_str != null && !title_str.equals("")) {
            title.setText(title_str);
        }

        //加载当前URL的页面
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // checkNetWork, called a few lines below, overwrites this cache mode, so the mode actually
        // used depends on the network state.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
                // The failed page is replaced with a bundled asset page. That load fires its own
                // page events, so the bar that onPageStarted shows again is hidden once it
                // finishes.
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(url);
    }

    private void initView() {
        initActionBar();
        title.setText("详情");
        backImg.setOnClickListener(this);

        done_but.setVisibility(View.VISIBLE);
        done_but.setBackgroundResource(R.drawable.joke_share);
        done_but.setText("分享");
        done_but.setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_page);
    }

    /**
     * 检查网络状态
     */
    public void checkNetWork() {
        //判断是否有网，有网加载网络数据，否则优先加载缓存数据
        WebSettings setting = webView.getSettings();
        // Online, LOAD_DEFAULT follows normal HTTP caching. Offline, LOAD_CACHE_ELSE_NETWORK
        // serves any cached copy, even an expired one, before it tries the network.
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

    /**
     * 页面重新显示
     */
    private void refresh() {
        // If either the pending URL or the smileID is empty, only the one-off reload flag is
        // checked. Only when both are present are the login cookies written and the stored URL
        // loaded.
        if (zsUrl_gooddetail.equals("") || zsSimleID_gooddetail.equals("")) {
            if (isNeedRefresh_GoodDetail) {
                String url_tmp = webView.getUrl();
                // Rewrites the digits just before ?_k to 4. Example: .../10?_k=x becomes
                // .../14?_k=x on the first replace, and the third replace turns that into
                // .../4?_k=x. Likewise .../11?_k=x goes through the second replace to .../14?_k=x
                // and ends the same way.
                url_tmp = url_tmp.replace("0?_k", "4?_k");
                url_tmp = url_tmp.replace("1?_k", "4?_k");
                url_tmp = url_tmp.replace("14?_k", "4?_k");
                loadUrlPrivate(url_tmp);

                isNeedRefresh_GoodDetail = false;
                webView.reload();
            }
        } else {
            //页面登录处理
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://www.app.welfare-shop.example/", "smileID=" + zsSimleID_gooddetail);
            cookieManager.setCookie("https://www.app.welfare-shop.example/", "nickname=" + zsNickName_gooddetail);
            CookieSyncManager.getInstance().sync();

            //登录后页面作的事情
            webView.loadUrl(zsUrl_gooddetail);

            // All three values are emptied after use, so the next resume takes the first branch
            // instead of loading this page again.
            zsUrl_gooddetail = "";
            zsSimleID_gooddetail = "";
            zsNickName_gooddetail = "";
        }
    }

    /**
     * Repeats the setup from initData except the LOAD_NO_CACHE step, so the cache mode is left to
     * checkNetWork; then it loads the given URL.
     */
    private void loadUrlPrivate(String url) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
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
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.loadUrl(url);
    }

    /**
     * 页面返回 与 用户个人信息设置
     */
    class JSCallBack {
        /**
         * 页面JS返回
         *
         * @param type  0:是否登录； 1:点击跳转　
         * @param value 返回值
         */
        @JavascriptInterface
        public void WelfareCallBack(String type, String value) {
            // Bridge calls arrive on a WebView background thread, so this method only maps the
            // type to msg.what and posts the message to mHadnler, which runs on the main thread.
            // Any unlisted type keeps -1, which matches no handler case, so the call is dropped.
            // value travels unchanged in msg.obj.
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
            } else if (type.equals("19")) {//返回
                msg.what = 19;
            } else if (type.equals("22")) {//分享
                msg.what = 22;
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
                case 0://用户是否登录的判断
                    if (SharepreferenceUtil.checkLogin(mContext)) {
                        intent = new Intent(mContext, WelfareMy.class);
                        // Only logged-in users are sent to WelfareMy, with value appended to the
                        // shop base URL as a path; if the user is not logged in, nothing happens.
                        intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
                        mContext.startActivity(intent);
                    }
                    break;
                case 1://同一页面内多个跳转
                    intent = new Intent(mContext, WelfareGoodsDetail.class);
                    // value must be path;title or path;title;goodsID. For a;b;7 the new screen
                    // gets base+a, title b and goodsID 7. With only two parts no goodsID extra is
                    // sent, so the new screen reads null for it.
                    String[] item = ((String) msg.obj).split(";");
                    intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + item[0]);
                    intent.putExtra("title", item[1]);
                    if (item.length == 3) {//商品购买
                        intent.putExtra("goodsID", item[2]);
                    }
                    mContext.startActivity(intent);
                    break;
                case 2://跳转到下一页面
                    intent = new Intent(mContext, MyReChargeBalance.class);//充值页面
                    mContext.startActivity(intent);
                    break;
                case 3://找回登录密码
                    intent = new Intent(mContext, UserFindPwd.class);
                    mContext.startActivity(intent);
                    break;
                case 4://选择收货地址
                    intent = new Intent(mContext, WelfareConsigneeChoice.class);
                    intent.putExtra("url", "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj);
                    intent.putExtra("from", "good_detail");
                    ((Activity) mContext).startActivityForResult(intent, 4);
                    break;
                case 5://商品详情页面中关注
                    if (SharepreferenceUtil.checkLogin(mContext)) {
                        intent = new Intent(mContext, MyFocusPersionPage.class);//我的关注页面
                        intent.putExtra("from", "good_detail");
                        // The return URL is stored before leaving, so refresh can load it when
                        // this screen resumes, provided a smileID has been set by then.
                        zsUrl_gooddetail = "https://www.app.welfare-shop.example/kkbpage/kffl" + (String) msg.obj;
                        mContext.startActivity(intent);
                    }
                    break;
                case 19://关闭商品详情页面
                    finish();
                    break;
                case 22://商品分享
                    // value is split as in case 1 and so needs at least one ';'. Its second part,
                    // then its first, go to ShareUtil together with this screen's title and
                    // goodsID.
                    item = ((String) msg.obj).split(";");
                    ShareUtil.getGoodsShare(mContext, title_str, item[1], item[0], goodsID);
                    break;
                case 100://显示提示信息
                    T.showShort(mContext, (String) msg.obj);
                    break;
                case 99://未登录时显示提示信息
                    // Unlike 100, which always shows value as a short toast, 99 shows it only to
                    // users who are not logged in.
                    if (!SharepreferenceUtil.checkLogin(mContext)) {
                        T.showShort(mContext, (String) msg.obj);
                    }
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
                // The share button does no native sharing itself; it runs the page's Selm.share()
                // script, and native sharing happens only if the page then reports type 22.
                webView.loadUrl("javascript:Selm.share()");
                break;
        }
    }
}
