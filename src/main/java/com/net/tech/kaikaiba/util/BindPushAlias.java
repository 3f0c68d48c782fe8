/*
 * Binds the saved SmileID as the push alias of type SmileID. It does nothing when no SmileID is
 * stored, and it makes the network call on a new thread so the caller is not blocked.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 推送别名：把登录会员的 SmileID 绑定为友盟推送的别名
 */
public class BindPushAlias {

	/** 别名类型 */
	private static final String ALIAS_TYPE = "SmileID";

	/**
	 * 已登录时在子线程中绑定别名（addAlias 会访问网络）
	 */
	public static void bind(Context context) {
		final String smileID = SharepreferenceUtil.getSmileID(context);
		if (smileID.equals("")) {
			return;
		}
		final PushAgent pushAgent = PushAgent.getInstance(context);
		new Thread() {
			@Override
			public void run() {
				try {
					pushAgent.addAlias(smileID, ALIAS_TYPE);
				} catch (Exception e) {
					// Failures are only logged, and the alias stays unbound until bind runs again.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
