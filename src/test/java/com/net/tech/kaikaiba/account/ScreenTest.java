package com.net.tech.kaikaiba.account;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.UserLogin;

import org.robolectric.shadows.ShadowToast;

/** What the account and main-screen tests share: the login screen and toasts. */
public abstract class ScreenTest extends AppTest {

	/** The login screen as a user who is not logged in opens it: the "我的" tab's login button. */
	protected UserLogin loginScreen() {
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.me_login_but));
		return next(main, UserLogin.class);
	}

	/** Waits for a toast with that text. */
	protected static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
