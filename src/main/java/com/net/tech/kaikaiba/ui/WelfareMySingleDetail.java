/*
 * Shows a welfare detail web page in a WebView and turns calls from the page's script into native
 * actions. The page calls jscallback.WelfareCallBack(type, url). That method maps the type string
 * to a Message code and posts it to mHadnler, which runs on the main thread and starts the
 * matching activity, shows a toast or closes pages. Cases 5 and 18 set zsUrl before opening the
 * follow page. On every resume, refresh() checks zsUrl together with the static
 * zsSimleID_single_detail, which this class only reads and clears, to write cookies and reload a
 * rewritten URL. Otherwise it reloads when isNeedRefresh_single_detail is set.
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

/**
 * Implements OnRefreshListener so a swipe refresh reloads the URL from the intent, and
 * OnClickListener so the action-bar back button closes the page.
 */
public class WelfareMySingleDetail extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private WebView webView;
    private View pageView;
    private ProgressBar progressBar;
    private Context mContext;
    private String url;
    /**
     * Empty means no follow-page action is pending; cases 5 and 18 set it and refresh() clears it,
     * so it acts as a one-shot flag.
     */
    private String zsUrl = "";
    @Override
    protected void onResume() {
        super.onResume();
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
        // The page address comes only from the "url" extra; onRefresh reloads this same value
        // later, not the page currently shown.
        url = getIntent().getStringExtra("url");
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//打开js支持
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//打开对windows.open的支持
        setting.setAllowFileAccess(true);//先允许webview对file协议的读取
        setting.setDomStorageEnabled(true);//打开html5 离线存储的支持

        setting.setDatabaseEnabled(true);
        // Registered under the name "jscallback", so page script reaches WelfareCallBack as
        // window.jscallback.WelfareCallBack(type, url).
        webView.addJavascriptInterface(new JSCallBack(), "jscallback");
        // The cache mode has to be chosen before the first loadUrl so that an offline start can
        // still show a cached copy.
        checkNetWork();
        // The chrome client only defers to the default alert handling; it is set so script alerts
        // go through a WebChromeClient.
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
                // On a load error the bundled asset page replaces the failed page, and the
                // progress bar is hidden because onPageFinished may not clear it.
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);

    }

    private void initView() {
        initActionBar();
        title.setText("福利详情");
        backImg.setOnClickListener(this);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_page);
    }


    /**
     * 检查网络连接
     */

    public void checkNetWork() {
        // When a connection is available, LOAD_DEFAULT uses normal cache rules; offline,
        // LOAD_CACHE_ELSE_NETWORK serves cached copies even if they are stale.
        WebSettings setting = webView.getSettings();
        if (NetworkUtils.checkNetWorkEnable(mContext)) {
//            来自网络
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
//            来自缓存页面
            setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }


    @Override
    public void onRefresh() {
        webView.loadUrl(url);
    }

    /**
     * The Handler is created on the main thread, so handleMessage runs there. JavascriptInterface
     * methods are called on a WebView background thread, so they must hop here before starting
     * activities.
     */
    private Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For most codes msg.obj is a path appended to the fixed site prefix; for example, obj
            // "/a.html" makes the extra prefix + "/a.html".
            switch (msg.what) {
                case 0:
//                    登陆逻辑
                    if (SharepreferenceUtil.checkLogin(mContext)){

                        Intent intent = new Intent(mContext, WelfareMy.class);
                        intent.putExtra("url", "https://www.app.example/kkbpage/kffl" + msg.obj);
                        mContext.startActivity(intent);
                    }
                    break;
                case 1:

                    // Code 1 opens another instance of this same activity on the new address,
                    // stacking detail pages.
                    Intent intent = new Intent(mContext, WelfareMySingleDetail.class);
                    intent.putExtra("url", "https://www.app.example/kkbpage/kffl" + msg.obj);
                    mContext.startActivity(intent);
                    break;
                case 2:
//                    充值页面
                    Intent intent7 = new Intent(mContext, MyReChargeBalance.class);

                    mContext.startActivity(intent7);

                    break;
                case 3:
//                    找回密码页面
                    Intent intent1 = new Intent(mContext, UserFindPwd.class);
                    mContext.startActivity(intent1);
                    break;
                case 5:
//                    关注页面
                    if (SharepreferenceUtil.checkLogin(mContext)){

                        Intent intent2 = new Intent(mContext, MyFocusPersionPage.class);
                        // zsUrl is recorded before the follow page opens so that refresh() can act
                        // on it when this activity resumes.
                        zsUrl = "https://www.app.example/kkbpage/kffl" + msg.obj;
                        mContext.startActivity(intent2);
                    }
                    break;
                case 18:
//                    关注页面
                    if (SharepreferenceUtil.checkLogin(mContext)){
                        Intent intent222 = new Intent(mContext, MyFocusPersionPage.class);
                        zsUrl = "https://www.app.example/kkbpage/kffl" + msg.obj;
                        // The "from" extra tells MyFocusPersionPage that it was opened from this
                        // screen; case 5 omits it.
                        intent222.putExtra("from","single_detail");
                        mContext.startActivity(intent222);
                    }

                    break;
                case 99:
//                未登陆时提示
                    if (!SharepreferenceUtil.checkLogin(mContext)){
                        T.showShort(mContext,(String)msg.obj);
                    }
                    break;
                case 100:
                        T.showShort(mContext,(String)msg.obj);
                    break;
                case 12:
//                    选择收货地址逻辑
                    Intent intent12 = new Intent(mContext, WelfareConsigneeChoice.class);
                    intent12.putExtra("from","single_detail");
                    intent12.putExtra("url","https://www.app.example/kkbpage/kffl" + msg.obj);
                    ((Activity)mContext).startActivityForResult(intent12, 4);
                    break;
                case 13:
//                    货币规则
                    Intent intent13 = new Intent(mContext, WelfareCheckRule.class);
                    intent13.putExtra("url", "https://www.app.example/kkbpage/v20/user/exchang_rules.html");
                    mContext.startActivity(intent13);
                    break;
                case 14:
                    Intent intent14 = new Intent(mContext, MyWalletNew.class);
                    mContext.startActivity(intent14);
                    break;
                case 15:

                    Intent intent15 = new Intent(mContext, WelfareReSalute.class);
                    intent15.putExtra("url", "https://www.app.example/kkbpage/kffl"+msg.obj);
                    mContext.startActivity(intent15);
                    break;
                case 16:

                    Intent intent16 = new Intent(mContext, PrivateDtaeReleaseActivity.class);
                    mContext.startActivity(intent16);
                    break;
                case 19://关闭本页及福利页

                    // Code 19 closes this page and also the WelfareMy activity held in its static
                    // mContext, if that is set.
                    WelfareMySingleDetail.this.finish();
                    if (WelfareMy.mContext != null){

                        ((Activity)WelfareMy.mContext).finish();
                    }
                    break;
                case 20://跳转到他人主页

                    Intent intent20 = new Intent(mContext, PersionActivityNew.class);
                    // Here msg.obj is used directly as the "smileid" extra, without the site
                    // prefix.
                    intent20.putExtra("smileid", (String) msg.obj);
                    mContext.startActivity(intent20);
                    break;
                // Codes -1 (unknown type) and 4 reach this branch and do nothing.
                default:
                    break;
            }
        }
    };


    class JSCallBack {
        @JavascriptInterface
        public void WelfareCallBack(String type, String url) {


            Message msg = new Message();
            msg.what = -1;
            if (type.equals("0")) {
                msg.what = 0;
            }
            else if (type.equals("1")) {
                msg.what = 1;
            }
             else if (type.equals("2")) {//充值
                msg.what = 2;
            } else if (type.equals("3")) {//找回密码页面
                msg.what = 3;
            } else if (type.equals("4")) {
                msg.what = 4;
            } else if (type.equals("5")) {
                msg.what = 5;
            } else if (type.equals("12")) {//选择地址
                msg.what = 12;
            } else if (type.equals("13")) {//货币规则
                msg.what = 13;
            } else if (type.equals("14")) {
                msg.what = 14;
            } else if (type.equals("15")) {
                msg.what = 15;
            } else if (type.equals("16")) {
                msg.what = 16;
            } else if (type.equals("19")) {
                msg.what = 19;
            }else if (type.equals("20")) {//跳到个人页面
                msg.what = 20;
            }else if (type.equals("99")) {
                msg.what = 99;
            }else if (type.equals("100")) {
                msg.what = 100;
            }else if (type.equals("18")) {
            msg.what = 18;
        }
            // obj is set to url for every code, even those whose case ignores it.
            msg.obj = url;
            mHadnler.sendMessage(msg);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_but_layout:
                this.finish();
                break;
            default:
                break;
        }
    }
    /**
     * These static fields are shared by all instances. refresh() reads them and resets them after
     * use.
     */
    public static String zsSimleID_single_detail = "";
    public static String zsNickName_single_detail = "";
    public static boolean isNeedRefresh_single_detail = false;
    public static boolean isNeedRefresh_single_detail_for_14 = false;

    private void refresh() {

        // Both a pending zsUrl and a non-empty static smileID are required; if either is missing,
        // control falls through to the isNeedRefresh_single_detail check.
        if (!zsUrl.equals("") && !zsSimleID_single_detail.equals("")) {
            // CookieSyncManager.createInstance must be called before getInstance(), and sync()
            // pushes the new smileID and nickname cookies to storage before the reload.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://www.app.example/", "smileID=" + zsSimleID_single_detail);
            cookieManager.setCookie("https://www.app.example/", "nickname=" + zsNickName_single_detail);
            CookieSyncManager.getInstance().sync();
            // zsUrl's stored value is replaced by the current page URL with every "0?_k" changed
            // to "14?_k". For example, ".../p0?_kx" becomes ".../p14?_kx"; a URL without that text
            // reloads unchanged.
            zsUrl = webView.getUrl().replace("0?_k","14?_k");

            loadUrlPrivate(zsUrl);
            // Clearing zsUrl and both statics makes this branch run once per follow action.
            zsUrl="";
            zsSimleID_single_detail="";
            zsNickName_single_detail="";
        }else if (isNeedRefresh_single_detail ) {
            // Same rewrite with "9?_k": ".../p0?_kx" becomes ".../p9?_kx". The flag is then
            // cleared so later resumes do not reload again.
            String url =  webView.getUrl().replace("0?_k","9?_k");
            loadUrlPrivate(url);
            isNeedRefresh_single_detail =false;
        }
    }


    /**
     * Repeats initData's setup: settings, the "jscallback" interface, the cache mode and both
     * clients. It then loads the given URL instead of the intent URL.
     */
    private void loadUrlPrivate(String url) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);//打开js支持
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//打开对windows.open的支持
        setting.setAllowFileAccess(true);//先允许webview对file协议的读取
        setting.setDomStorageEnabled(true);//打开html5 离线存储的支持

        setting.setDatabaseEnabled(true);
        webView.addJavascriptInterface(new JSCallBack(), "jscallback");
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
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }
}
