/*
 * Checks three task screens reached from the Me tab against the stub server. Each test logs in a
 * new phone number and follows one click through the inherited open helper, which returns the
 * activity that click started. The tests then read that activity's title, its intent extras, a
 * counter that loads asynchronously, or the popup a web bridge call raises.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.DayTaskForDay;
import com.net.tech.kaikaiba.ui.DayTaskMakeMoney;
import com.net.tech.kaikaiba.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import stubserver.Account;

/** The day-task page, the make-money centre with its open-task count, sharing from a task page. */
@RunWith(RobolectricTestRunner.class)
public class DayTaskTest extends WalletAppTest {

	@Test
	public void dayTaskPageCarriesToken() throws Exception {
		// The account returned by login supplies the access token that the page URL must carry, so
		// the page is tied to this member.
		Account member = login("13100000601");
		WebPageActivity page = open(meTab(), R.id.day_task_layout, WebPageActivity.class);
		assertEquals("每日任务", page.title.getText().toString());
		// The test uses endsWith rather than equals, so only the page name and the token query are
		// pinned and the host part of the URL is left free.
		assertTrue(page.getIntent().getStringExtra("url").endsWith("day_task.html?token=" + member.accessToken));
	}

	@Test
	public void makeMoneyCountsOpenTasks() throws Exception {
		login("13100000602");
		// the login signed in for today, so two of the three daily tasks are left
		final DayTaskMakeMoney centre = open(meTab(), R.id.make_money_layout, DayTaskMakeMoney.class);
		// The test waits for the count row to become visible before it reads the number, so the
		// assertion cannot run ahead of the asynchronous load.
		waitFor(() -> centre.findViewById(R.id.can_task_layout).getVisibility() == View.VISIBLE);
		assertEquals("2", text(centre, R.id.can_task_text));
	}

	@Test
	public void taskPageShares() throws Exception {
		login("13100000603");
		DayTaskMakeMoney centre = open(meTab(), R.id.make_money_layout, DayTaskMakeMoney.class);
		// The loop scans the centre's attached fragments for the DayTaskForDay page, and the last
		// match wins. If no such fragment is attached, day stays null and the test fails at
		// getView.
		Fragment day = null;
		for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
			if (f instanceof DayTaskForDay) {
				day = f;
			}
		}
		// This calls the page's CallBack bridge with code 1. The assertion below shows that this
		// code opens a popup window on the application.
		js(day.getView(), "CallBack", "1");
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}
}
