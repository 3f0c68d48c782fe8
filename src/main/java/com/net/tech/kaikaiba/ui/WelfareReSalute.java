/*
 * Shows a gift-choice web page in a WebView and routes calls from its script to native screens.
 * The page calls jscallback.WelfareCallBack(type, url). The type is mapped to a Message code and
 * handled on the main thread by mHadnler, which opens goods detail, wallet, recharge or address
 * screens, shows toasts or closes the page. When a "smileID" extra is present, the page's
 * Selm.setCookie script is run after pages finish to set that value in the page. Every resume
 * first writes the stored access token as a cookie, then may reload with a smileID cookie or a
 * rewritten URL, depending on zsUrl and two static fields.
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
 * Implements OnRefreshListener so onRefresh reloads the intent URL, and OnClickListener so the
 * action-bar back button finishes the activity.
 */
public class WelfareReSalute extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private WebView webView;
    private View pageView;
    private ProgressBar progressBar;
    private Context mContext;
    private String url;
    /**
     * Empty means no follow-page return is pending; case 5 sets it, and refresh() loads it and
     * clears it.
     */
    private String zsUrl = "";
    public String nickName;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While the activity is being destroyed, page script is run that calls Selm.setCookie for
        // 'isReturnGift' with an empty value and -1.
        webView.loadUrl("javascript:Selm.setCookie('isReturnGift', '',-1)");


    }

    public String smileID;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so the token cookie is written on the first show and on every
        // return.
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
        url = getIntent().getStringExtra("url");
        // smileID may be absent; null and "" both skip the cookie script below.
        smileID = getIntent().getStringExtra("smileID");
        nickName = getIntent().getStringExtra("nickName");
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
                // This runs after every finished page load in this client, so each page gets the
                // smileID script. For example, smileID "abc" runs
                // Selm.setCookie('smileID','abc',2).
                if(smileID!=null&& !smileID.equals("")){
                    webView.loadUrl("javascript:Selm.setCookie('smileID','"+smileID+"',2)");
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On error the bundled asset page replaces the failed one, and the progress bar is
                // hidden here as well.
                view.loadUrl("file:///android_asset/noname.html");
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
        // The script is issued once right after the load starts; the onPageFinished hook above
        // repeats it once pages have loaded.
        if(smileID!=null&& !smileID.equals("")){
        webView.loadUrl("javascript:Selm.setCookie('smileID','"+smileID+"',2)");
        }

    }

    private void initView() {
        initActionBar();
        title.setText("礼品选择");
        backImg.setOnClickListener(this);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.web_page);
    }


    /**
     * 检查网络连接
     */

    public void checkNetWork() {
        WebSettings setting = webView.getSettings();
        // Online uses LOAD_DEFAULT; offline uses LOAD_CACHE_ELSE_NETWORK so cached pages can still
        // be shown.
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
     * Created on the main thread so UI work runs there. WelfareCallBack is called from the
     * WebView's background thread and only posts messages.
     */
    private Handler mHadnler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

                    Intent intent = new Intent(mContext, WelfareGoodsDetail.class);
                    // 格式: 地址;标题[;商品ID]
                    String []arr = ((String)msg.obj).split(";");

                    intent.putExtra("url", "https://www.app.example/kkbpage/kffl" + arr[0]);
                    intent.putExtra("title",arr[1]);
                    if (arr.length==3){

                        intent.putExtra("goodsID",arr[2]);
                    }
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
                        zsUrl = "https://www.app.example/kkbpage/kffl" + msg.obj;
                        mContext.startActivity(intent2);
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
                    // The "from" value "gift_page" marks this screen as the origin; request code 4
                    // identifies the result.
                    intent12.putExtra("from","gift_page");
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
                    // Codes 14, 15 and 16 all open the same wallet screen and ignore msg.obj.
                    Intent intent15 = new Intent(mContext, MyWalletNew.class);
                    mContext.startActivity(intent15);
                    break;
                case 16:
                    Intent intent16 = new Intent(mContext, MyWalletNew.class);
                    mContext.startActivity(intent16);
                    break;
                case 17://关闭本页

                    // Code 17 closes only this activity, leaving the screens below it open.
                    WelfareReSalute.this.finish();
                    break;
                // Codes -1 (unknown type), 4 and 19 arrive here and have no effect.
                default:
                    break;
            }
        }
    };

    class JSCallBack {
        @JavascriptInterface
        public void WelfareCallBack(String type, String url) {


            // Each type string maps to the same number, and unknown strings stay -1. For example,
            // type "17" posts what 17, which closes the page.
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
        }else if (type.equals("5")) {
                msg.what = 5;
            }else if (type.equals("12")) {//选择地址
                msg.what = 12;
            } else if (type.equals("13")) {//货币规则
                msg.what = 13;
            } else if (type.equals("14")) {
                msg.what = 14;
            } else if (type.equals("15")) {
                msg.what = 15;
            } else if (type.equals("16")) {
                msg.what = 16;
            } else if (type.equals("17")) {
                msg.what = 17;
            }else if (type.equals("19")) {
                msg.what = 19;
            }else if (type.equals("99")) {
                msg.what = 99;
            }else if (type.equals("100")) {
                msg.what = 100;
            }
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
     * Static and shared by all instances; refresh() reads both and resets them after use.
     */
    public static String zsSimleID = "";
    public static boolean isNeedRefresh = false;

    private void refresh() {
        // The token cookie is written before either reload branch, so a reload in the same call
        // already carries it.
        checkToken();

        // The cookie reload runs only when a follow return is pending and zsSimleID is non-empty;
        // otherwise isNeedRefresh decides.
        if (!zsUrl.equals("") && !zsSimleID.equals("")) {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://www.app.example/", "smileID=" + zsSimleID);
            CookieSyncManager.getInstance().sync();
            // A long toast shows the cookie string for the site joined with zsUrl before the load.
            T.showLong(mContext, cookieManager.getCookie("https://www.app.example/")+zsUrl);

            // Loads zsUrl through the clients already installed, unlike the branch below, which
            // reinstalls them through loadUrlPrivate.
            webView.loadUrl(zsUrl);
            zsUrl="";
            zsSimleID="";
        }else if (isNeedRefresh) {
            String url =  webView.getUrl();
            T.showShort(mContext,url);
            // Every "0?_k" in the current URL becomes "4?_k"; for example, ".../p0?_kx" becomes
            // ".../p4?_kx". The original URL is shown in a short toast first.
            url = url.replace("0?_k","4?_k");
            loadUrlPrivate(url);
            isNeedRefresh=false;
        }
    }

    private void checkToken() {
        String  token = SharepreferenceUtil.getUserAccessToken(mContext);
        // When the stored token is empty, no cookie is written and existing cookies stay as they
        // are.
        if(!token.equals("")){

            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie("https://www.app.example/", "token=" + token);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Reapplies initData's settings, interface and cache mode before loading. The WebViewClient
     * installed here has no smileID script in onPageFinished, so after this call later pages do
     * not get it.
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
