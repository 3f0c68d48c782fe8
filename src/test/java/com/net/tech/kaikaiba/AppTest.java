package com.net.tech.kaikaiba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** What the tests share: the stand-in server, the launcher from the manifest, waiting on the main looper. */
public abstract class AppTest {
	protected StubServer server;

	@Before
	public void startServer() {
		server = StubServer.shared();
	}

	/** The launcher activity as the manifest declares it, created, started and resumed. */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> launcher() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		return Robolectric.buildActivity(cls, main.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup();
	}

	/** Runs the main looper until the condition holds (answers of the server arrive on it), 10 s at most. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
