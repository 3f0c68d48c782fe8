package com.net.tech.kaikaiba.wallet;

import android.app.Activity;
import android.widget.TextView;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyWalletNew;

/** What the wallet, welfare and day-task tests share: the Me tab, following a click to the screen it opens. */
public abstract class WalletAppTest extends AppTest {

	/** The wallet as the Me tab opens it, its figures loaded. */
	protected MyWalletNew wallet() throws Exception {
		final MyWalletNew wallet = open(meTab(), R.id.wallet_layout, MyWalletNew.class);
		waitFor(() -> text(wallet, R.id.wallet_cash_txt).length() > 0);
		return wallet;
	}

	/** Taps the view and returns the activity the click started, created and resumed. */
	protected <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
		click(from, viewId);
		return next(from, expected);
	}

	protected static String text(Activity a, int viewId) {
		return ((TextView) a.findViewById(viewId)).getText().toString();
	}
}
