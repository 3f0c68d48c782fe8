/*
 * Builds a bottom share panel with four platform buttons; a tap maps the button id to a platform
 * and asks the Umeng social service to post the content set beforehand. When the post completes,
 * the panel shows a result toast, dismisses itself and forwards the platform and code to the
 * optional listener given at construction.
 */
package com.net.tech.kaikaiba.ui.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.net.tech.kaikaiba.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * 自定义分享面板（PopupWindow）：微信、朋友圈、QQ、QQ空间，点一个平台就通过友盟分享出去，
 * 分享结束后关闭面板并转告调用方的监听
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

	/**
	 * Uses the same descriptor string that ShareUtil passes when it sets the share content.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Activity mActivity;
	/**
	 * May be null; the one-argument constructor passes null, and completion then only shows the
	 * toast and dismisses.
	 */
	private SnsPostListener mListener;

	public CustomShareBoard(Activity activity) {
		this(activity, null);
	}

	public CustomShareBoard(Activity activity, SnsPostListener listener) {
		super(activity);
		mActivity = activity;
		mListener = listener;
		View rootView = LayoutInflater.from(activity).inflate(R.layout.custom_board, null);
		rootView.findViewById(R.id.wechat).setOnClickListener(this);
		rootView.findViewById(R.id.wechat_circle).setOnClickListener(this);
		rootView.findViewById(R.id.qq).setOnClickListener(this);
		rootView.findViewById(R.id.qzone).setOnClickListener(this);
		setContentView(rootView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes touches and the back key while shown.
		setFocusable(true);
		// 有背景才能点外面关闭
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat:
			performShare(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.wechat_circle:
			performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.qq:
			performShare(SHARE_MEDIA.QQ);
			break;
		case R.id.qzone:
			performShare(SHARE_MEDIA.QZONE);
			break;
		}
	}

	private void performShare(SHARE_MEDIA platform) {
		mController.postShare(mActivity, platform, new SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				// Code 200 counts as success; any other code shows the failure toast.
				Toast.makeText(mActivity, eCode == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
				dismiss();
				// The caller's listener runs after dismiss, so it sees the panel already closed.
				if (mListener != null) {
					mListener.onComplete(platform, eCode);
				}
			}
		});
	}
}
