package com.net.tech.kaikaiba.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.ui.HostMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** What the account and main-screen tests share: the screens one screen starts, typing, clicks and toasts. */
public abstract class ScreenTest extends AppTest {

	/** The main screen as the start page opens it. */
	protected HostMainActivity mainScreen() throws Exception {
		assertEquals(HostMainActivity.class.getName(), mainScreen.getComponent().getClassName());
		return Robolectric.buildActivity(HostMainActivity.class, mainScreen).setup().get();
	}

	/** The activity that from started last, of class cls, built from its intent and resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
	}

	/** The intent from started next, checked to be for cls. */
	protected static Intent started(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Waits for a toast with that text. */
	protected static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
