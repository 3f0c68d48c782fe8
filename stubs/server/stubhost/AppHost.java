/*
 * Under Robolectric, starts StubServer, builds the package's launcher activity, then idles the
 * main looper in 100 ms steps until it starts another activity, which is built and idled 50 steps
 * more. Screens print as trees of visible views with text or an app resource id.
 */
package stubhost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Stand-in for the device that hosts the app: starts the stand-in server, opens the launcher that
 * the manifest names under Robolectric, prints what its screen shows, then lets the start page
 * run and prints the screen it opens. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void run() throws Exception {
		StubServer.shared();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity activity = show(main);
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			Activity opened = show(next);
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
			print(opened.getWindow().getDecorView(), "  ");
		}
	}

	@SuppressWarnings("unchecked")
	private static Activity show(Intent intent) throws Exception {
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		System.out.println("== " + cls.getSimpleName() + " shows:");
		print(activity.getWindow().getDecorView(), "  ");
		return activity;
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
				? view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		if (!id.isEmpty() || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
