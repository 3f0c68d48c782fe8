package com.net.tech.kaikaiba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.StartPageActivity;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Job 1.1: the launcher shows the start page, gets the request key and the system data, then opens the main screen. */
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
}
