package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's UmengRegistrar: the device token PushAgent holds.
 */
public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return PushAgent.getInstance(context).registrationId();
	}
}
