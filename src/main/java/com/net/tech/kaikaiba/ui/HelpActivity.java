/*
 * Lists three help entries. Each click opens WebPageActivity with that entry's address and title,
 * and the back button closes the screen.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.net.tech.kaikaiba.R;

/**
 * 帮助中心: 每一项用 WebPageActivity 打开对应的说明页
 */
public class HelpActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.fragment_help);
		initView();
	}

	private void initView() {
		// Sets up the inherited title and backImg, so it must run before either is used.
		initActionBar();
		title.setText("帮助中心");
		backImg.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.what_is_smile_coin_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.how_to_get_smile_coin_layout)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.about_withdraw_cash_layout)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from all four views arrive here and are told apart by view id.
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.what_is_smile_coin_layout:// 什么是开开币
			openPage("https://www.app.example/kkbpage/App/whatissmilecoin.html", "什么是开开币");
			break;
		case R.id.how_to_get_smile_coin_layout:// 如何获取开开币
			openPage("https://www.app.example/kkbpage/App/howgetsmilecoin.html", "如何获取开开币");
			break;
		case R.id.about_withdraw_cash_layout:// 关于提现
			openPage("https://www.app.example/kkbpage/v20/user/about_withdraw.html", "关于提现");
			break;
		}
	}

	/**
	 * WebPageActivity reads the "url" and "title" extras. It is started from this activity's
	 * context.
	 */
	private void openPage(String url, String title) {
		Intent intent = new Intent(mContext, WebPageActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		mContext.startActivity(intent);
	}
}
