/*
 * A settings screen with two rows: one opens UserFindPwd and the other logs out. logout sends the
 * logout call with the current token, clears stored preferences, resets HostMainActivity's title
 * and closes this screen. The logout row is hidden when the stored token is empty.
 */
package com.net.tech.kaikaiba.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.http.HttpUtilNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.net.tech.kaikaiba.util.T;

/**
 * 设置: 修改密码 和 退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private RelativeLayout forget_pwd_layout;
	private RelativeLayout logout_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.fragment_setting);
		initView();
	}

	private void initView() {
		initActionBar();
		title.setText("设置");
		backImg.setOnClickListener(this);
		forget_pwd_layout = (RelativeLayout) findViewById(R.id.forget_pwd_layout);
		logout_layout = (RelativeLayout) findViewById(R.id.logout_layout);
		forget_pwd_layout.setOnClickListener(this);
		logout_layout.setOnClickListener(this);
		// 未登录时不显示退出登录
		if (SharepreferenceUtil.getUserAccessToken(mContext).equals("")) {
			logout_layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_but_layout:
			finish();
			break;
		case R.id.forget_pwd_layout:
			Intent intent = new Intent(mContext, UserFindPwd.class);
			mContext.startActivity(intent);
			break;
		case R.id.logout_layout:
			logout();
			break;
		}
	}

	/**
	 * 退出登录: 通知服务器, 清除本地用户信息, 回到未登录状态
	 */
	private void logout() {
		// Read before the preferences are cleared, so the logout call carries the signed-in token.
		String token = SharepreferenceUtil.getUserAccessToken(mContext);
		// No handler is passed, so this screen does not wait for the server's answer; local logout
		// goes ahead regardless.
		HttpUtilNew.getInstents(mContext).getUserLogout(mContext, token);
		SharepreferenceUtil.clearnAllSharepre(mContext);
		// MeFragment 在 onResume 中按空 token 显示登录按钮, 标题恢复为默认
		if (HostMainActivity.center_title != null) {
			HostMainActivity.center_title.setText("我的");
		}
		T.showShort(mContext, "已退出登录");
		finish();
	}
}
