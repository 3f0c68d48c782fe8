package com.net.tech.kaikaiba.account;

import android.app.Activity;
import android.widget.EditText;

import com.net.tech.kaikaiba.AppTest;

import org.robolectric.shadows.ShadowToast;

/** What the account and main-screen tests share: the screens one screen starts, typing, clicks and toasts. */
public abstract class ScreenTest extends AppTest {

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
