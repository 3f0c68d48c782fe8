package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng push's PushAgent: no push service and no network; it keeps whether push
 * was enabled, the aliases it is given and the app's message handler, and deliver hands that
 * handler a message as the service would.
 */
public class PushAgent {

	private static PushAgent instance;

	private Context context;
	boolean enabled;
	/** alias type -> alias */
	final Map<String, String> aliases = new HashMap<String, String>();
	private UmengMessageHandler messageHandler;

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	public void onAppStart() {
	}

	public void enable() {
		enabled = true;
	}

	/** Keeps the alias of the given type; true as the service answers when it took it. */
	public synchronized boolean addAlias(String alias, String type) {
		aliases.put(type, alias);
		return true;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	/**
	 * What the push service does when a custom message for this device arrives: once push is
	 * enabled, the app's handler gets it on the main thread. false when nothing takes it.
	 */
	public boolean deliver(final UMessage msg) {
		final UmengMessageHandler handler = messageHandler;
		if (!enabled || handler == null) {
			return false;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handler.dealWithCustomMessage(context, msg);
			}
		});
		return true;
	}

	/** The device token: empty until push is enabled, then made from the device's ANDROID_ID ("0" when it has none). */
	String registrationId() {
		if (!enabled) {
			return "";
		}
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "umeng" + (device == null ? "0" : device);
	}
}
