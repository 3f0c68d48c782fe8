package com.net.tech.kaikaiba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.Account;
import stubserver.StubServer;

/** What the tests share: the stand-in server, the launcher from the manifest, waiting on the main looper. */
public abstract class AppTest {
	protected StubServer server;
	/** The launcher's start page, opened as the app starts. */
	protected Activity startPage;
	/** What the start page opened when its time ran out. */
	protected Intent mainScreen;

	/** Starts the server and the app, up to the start page having saved the request key and opened the main screen. */
	@Before
	public void startApp() throws Exception {
		server = StubServer.shared();
		startPage = launcher().get();
		waitFor(() -> !SharepreferenceUtil.getKey(startPage).isEmpty());
		// the start page's time runs out: it opens the main screen
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		mainScreen = shadowOf(startPage).getNextStartedActivity();
	}

	/** Lets the answers still on their way arrive and stops image loading, so nothing reaches the next test. */
	@After
	public void stopApp() throws Exception {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().stop();
		}
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * A member with that phone and password 123456 on the server, logged in through UserLogin as a
	 * user would; returns the server's account.
	 */
	protected Account login(String phone) throws Exception {
		Account member = server.store.newAccount();
		member.mobileNum = phone;
		member.password = "123456";
		member.nickname = "member" + phone;
		server.store.byPhone.put(phone, member);
		final Activity login = Robolectric.buildActivity(UserLogin.class).setup().get();
		((EditText) login.findViewById(R.id.user_login_name)).setText(phone);
		((EditText) login.findViewById(R.id.user_login_pwd)).setText("123456");
		login.findViewById(R.id.user_login_but).performClick();
		waitFor(() -> !SharepreferenceUtil.getUserAccessToken(login).isEmpty());
		return member;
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
