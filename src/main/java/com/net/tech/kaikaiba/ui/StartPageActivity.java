/*
 * Shows the start page, makes sure the image loader is initialized, then asks the server for a key
 * and stores it through SharepreferenceUtil before any other request is made. Whether that request
 * succeeds or fails, loadSystemData starts the version check, module theme and member rank
 * requests. Then, 2000 ms later, it opens HostMainActivity and finishes this screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.http.HttpUtil;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.DeviceInfo;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页：显示 activity_start_page，初始化图片加载，向服务器取请求加密用的 key，
 * 再取版本、模块配置和会员等级数据，然后进入主页面
 */
public class StartPageActivity extends BaseActivity {
	/** 启动页停留的时间 */
	private static final int START_PAGE_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_page);
		// The image loader is a process-wide singleton, so it is initialized only if an earlier
		// start has not already done so.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// 其他请求都要用这个 key 加密，所以先取它
		new HttpUtil().getSystemKey(this, new RequestParams(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					SharepreferenceUtil.saveKey(StartPageActivity.this, new JSONObject(responseString).getString("key"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				loadSystemData();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// A failed key request does not block startup; the rest of the loading runs
				// anyway.
				loadSystemData();
			}
		});
	}

	private void loadSystemData() {
		HttpUtilNew httpUtilNew = HttpUtilNew.getInstents(this);
		httpUtilNew.getSystemVersionCheck(this, DeviceInfo.getSoftVersionName(this));
		httpUtilNew.getSystemModuleTheme(this);
		httpUtilNew.getSystemMemberRank(this);
		// The main page opens after a fixed delay and does not check the results of the three
		// requests above.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(StartPageActivity.this, HostMainActivity.class));
				finish();
			}
		}, START_PAGE_TIME);
	}
}
