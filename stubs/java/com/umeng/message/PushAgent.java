package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng push's PushAgent: no push service and no network; it keeps whether push
 * was enabled and the aliases it is given.
 */
public class PushAgent {

	private static PushAgent instance;

	private final Context context;
	boolean enabled;
	/** alias type -> alias */
	final Map<String, String> aliases = new HashMap<String, String>();

	private PushAgent(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context);
		}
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

	/** The device token: empty until push is enabled, then made from the device's ANDROID_ID ("0" when it has none). */
	String registrationId() {
		if (!enabled) {
			return "";
		}
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "umeng" + (device == null ? "0" : device);
	}
}
