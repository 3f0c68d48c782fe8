package com.net.tech.kaikaiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.StartPageActivity;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher shows the start page, gets the request key and the system data, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest extends AppTest {

	@Test
	public void startPageLoadsKeyAndSystemDataThenOpensMainScreen() throws Exception {
		final Activity start = startPage;
		assertEquals(StartPageActivity.class, start.getClass());
		assertNotNull(start.findViewById(R.id.start_page_img));
		waitFor(() -> SharepreferenceUtil.getObject(start, "VERSION", "VERSION_DETAIL") != null);

		assertEquals(HostMainActivity.class.getName(), mainScreen.getComponent().getClassName());
		assertEquals(true, start.isFinishing());
	}

	/** Without an answer to the key request the start page still opens the main screen, with no key saved. */
	@Test
	public void startPageGoesOnWhenTheKeyRequestFails() throws Exception {
		server.route("/system/key", req -> {
			throw new IllegalStateException("key service down");
		});
		try {
			SharepreferenceUtil.saveKey(startPage, "");
			final Activity start = launcher().get();
			// the failed answer comes in its own time; the start page's time runs out after it
			waitFor(() -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
				return shadowOf(start).peekNextStartedActivity() != null;
			});
			assertEquals(HostMainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
			assertEquals("", SharepreferenceUtil.getKey(start));
		} finally {
			server.route("/system/key", req -> "{\"success\":\"true\",\"message\":\"\",\"key\":\"" + server.keyBase64() + "\"}");
		}
	}
}
