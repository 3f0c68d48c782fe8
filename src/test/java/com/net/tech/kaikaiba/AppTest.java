package com.net.tech.kaikaiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.loopj.android.http.AsyncHttpClient;
import com.net.tech.kaikaiba.http.HttpUtil;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.util.CropImageUtils;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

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

	/** Screens left at the test's end, see leaveAtEnd. */
	private static final List<Activity> leftAtEnd = new ArrayList<Activity>();

	/** The screen, destroyed once the test ends as when the user leaves it, so that what it runs until then (a code countdown's timer) stops. */
	public static <T extends Activity> T leaveAtEnd(T screen) {
		leftAtEnd.add(screen);
		return screen;
	}

	/** Leaves the screens marked to leave and lets the answers and images still on their way arrive, then stops image loading, so nothing reaches the next test. */
	@After
	public void stopApp() throws Exception {
		for (Activity screen : leftAtEnd) {
			InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
		}
		leftAtEnd.clear();
		// the app's requests all go through HttpUtil's one client, its images through ImageLoader's engine: wait for their threads to hand on what they fetch
		List<ThreadPoolExecutor> pools = new ArrayList<ThreadPoolExecutor>();
		Field client = HttpUtil.class.getDeclaredField("client");
		client.setAccessible(true);
		pools.add((ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool());
		if (ImageLoader.getInstance().isInited()) {
			Field engine = ImageLoader.class.getDeclaredField("engine");
			engine.setAccessible(true);
			Object e = engine.get(ImageLoader.getInstance());
			for (String name : new String[] { "taskDistributor", "taskExecutor", "taskExecutorForCachedImages" }) {
				Field f = e.getClass().getDeclaredField(name);
				f.setAccessible(true);
				pools.add((ThreadPoolExecutor) f.get(e));
			}
		}
		for (int i = 0; i < 20 || (busy(pools) && i < 500); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().stop();
		}
	}

	private static boolean busy(List<ThreadPoolExecutor> pools) {
		for (ThreadPoolExecutor p : pools) {
			if (p.getActiveCount() > 0 || !p.getQueue().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The app started again with that banner on the server, once the start page has loaded and kept it. */
	protected void startWithBanner(Map<String, String> banner) throws Exception {
		synchronized (server.store) {
			server.store.banners.add(banner);
		}
		try {
			SharepreferenceUtil.saveKey(startPage, ""); // so startApp waits for the new start page's key
			startApp();
			waitFor(() -> SharepreferenceUtil.getObject(startPage, "SYSTEM_BANNER", banner.get("moduleID")) != null);
		} finally {
			synchronized (server.store) {
				server.store.banners.remove(banner);
			}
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

	/** The main screen the start page opened, created and resumed. */
	protected HostMainActivity mainScreen() {
		assertEquals(HostMainActivity.class.getName(), mainScreen.getComponent().getClassName());
		return Robolectric.buildActivity(HostMainActivity.class, mainScreen).setup().get();
	}

	/** The main screen on its "我的" tab, tapped as a user does. */
	protected HostMainActivity meTab() {
		HostMainActivity main = mainScreen();
		tap(main.findViewById(R.id.btn_container_quanzi_list));
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	/** The intent from started next, checked to be for cls. */
	public static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity from started next, of class cls, built from its intent and resumed. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	/** The activity's fragment of that class (the pagers' pages live in its fragment manager). */
	public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	/** Taps the list's item (headers counted in position) as a user would: once the list holds it, swiped up to it and laid out, its row must show and take room. */
	public static void clickItem(AdapterView<?> list, int position) throws Exception {
		waitFor(() -> holds(list, position));
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < position; i++) {
			((AbsListView) list).scrollListBy(list.getHeight() / 2); // the user's swipe up to it
		}
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		assertTrue("row not shown or no room: " + position, row != null && row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The list's row at that position (headers counted), once the list holds it, laid out on screen (brought to the top when it is off screen): for taps on the views it holds. */
	public static View row(AdapterView<?> list, int position) throws Exception {
		waitFor(() -> holds(list, position));
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			((AbsListView) list).setSelectionFromTop(position, 0);
			waitFor(() -> !list.isLayoutRequested());
		}
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Whether the list holds an item at that position (headers counted, footers not), its rows laid out up to it or as far as they fit. */
	private static boolean holds(AdapterView<?> list, int position) {
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0) > position && last != null
				&& !list.isLayoutRequested() && (list.getLastVisiblePosition() >= position || last.getBottom() >= list.getHeight());
	}

	/** Scrolls the list to its last item and drags the finger up over the refresh layout. */
	public static void pullUp(ListView list, RefreshLayout refresh) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user's finger drags up over the view, from near its bottom to near its top. */
	public static void swipeUp(View v) {
		long t = SystemClock.uptimeMillis();
		int x = v.getWidth() / 2;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, v.getHeight() - 10, 0));
		for (int y = v.getHeight() - 30; y > 10; y -= 20) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 10, 0));
	}

	/** Taps the activity's view as a user would (see tap). */
	public static void click(Activity a, int viewId) {
		tap(a.findViewById(viewId));
	}

	public static void type(Activity a, int viewId, String text) {
		((EditText) a.findViewById(viewId)).setText(text);
	}

	/** Taps the view as a user would: once laid out, it must show and take room on screen. */
	public static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("not shown or no room: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The push service delivers a custom message; the notification it leaves. */
	protected static Notification push(String custom) throws Exception {
		final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		final int before = shadowOf(manager).getAllNotifications().size();
		UMessage msg = new UMessage();
		msg.title = "开开";
		msg.text = "你有一条新消息";
		msg.custom = custom;
		assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg));
		waitFor(() -> shadowOf(manager).getAllNotifications().size() > before);
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> all = shadowOf(manager).getAllNotifications();
		return all.get(all.size() - 1);
	}

	/** Taps the notification: the main screen it opens. */
	protected static HostMainActivity tap(Notification n) throws Exception {
		n.contentIntent.send();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HostMainActivity.FROM_PUSH, intent.getStringExtra("from"));
		return Robolectric.buildActivity(HostMainActivity.class, intent).setup().get();
	}

	/** Calls the page's JS bridge "jscallback" of the web view as the page's script would. */
	public static void js(View root, String method, String... args) throws Exception {
		WebView web = (WebView) root.findViewById(R.id.web_page);
		Object bridge = shadowOf(web).getJavascriptInterface("jscallback");
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method m = bridge.getClass().getDeclaredMethod(method, types);
		m.setAccessible(true);
		m.invoke(bridge, (Object[]) args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void js(Activity a, String method, String... args) throws Exception {
		js(a.getWindow().getDecorView(), method, args);
	}

	/** Answers the photo picker a tap on an avatar opened with one photo, then the crop screen it opens next. */
	public static void pickAvatar(Activity a) throws Exception {
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(picker);
		File photo = File.createTempFile("photo", ".jpg");
		writeJpeg(photo);
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		photos.add(new PhotoModel(photo.getPath()));
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
		ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(5003, crop.requestCode);
		writeJpeg(new File(CropImageUtils.cropImageUri.getPath()));
		shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
	}

	/** A small picture of that format ("png", "gif"): its file's bytes. */
	protected static byte[] image(String format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	/** The "photos" result of the photo picker: n small PNG files. */
	protected static Intent photos(int n) throws Exception {
		ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
		for (int i = 0; i < n; i++) {
			File f = File.createTempFile("photo", ".png");
			Files.write(f.toPath(), image("png"));
			photos.add(new PhotoModel(f.getPath()));
		}
		return new Intent().putExtra("photos", photos);
	}

	public static void writeJpeg(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}
}
