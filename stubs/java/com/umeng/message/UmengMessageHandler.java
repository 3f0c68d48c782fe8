package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for Umeng push's UmengMessageHandler: the app's handler of the messages PushAgent
 * delivers; a custom message goes to dealWithCustomMessage, which does nothing unless overridden.
 */
public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
