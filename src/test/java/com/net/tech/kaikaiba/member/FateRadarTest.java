/*
 * Opens the fate radar in two ways and checks the member slots it fills. From the main screen's
 * popup menu, the third item starts a scan. From a joke card's fate button, the radar opens in
 * single mode for that card's author. Each shown value must equal MemberApi.fate for the two smile
 * ids.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.FateRaderActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Account;
import stubserver.MemberApi;

/** The fate radar from the title menu scans ("more") or, from a joke card, shows one member ("single"), and opens a match. */
@RunWith(RobolectricTestRunner.class)
public class FateRadarTest extends MemberTest {
	/**
	 * SLOTS[i] and VALUES[i] belong to the same slot, so an index from slot() also picks that
	 * slot's fate text.
	 */
	static final int[] SLOTS = { R.id.member_icon_layout_1, R.id.member_icon_layout_2, R.id.member_icon_layout_3,
			R.id.member_icon_layout_4, R.id.member_icon_layout_5 };
	static final int[] VALUES = { R.id.fate_values_text_1, R.id.fate_values_text_2, R.id.fate_values_text_3,
			R.id.fate_values_text_4, R.id.fate_values_text_5 };

	/** The index of the first slot shown, or -1. */
	static int slot(Activity a) {
		for (int i = 0; i < SLOTS.length; i++) {
			if (a.findViewById(SLOTS[i]).getVisibility() == View.VISIBLE) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void scanShowsMatchAndOpensIt() throws Exception {
		Account me = login("13110000301");
		member("缘分", "1");
		HostMainActivity main = mainScreen();
		tap(main.findViewById(R.id.popu_list_but));
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_popmenu);
		// Position 2 picks the third menu row; no row view is passed.
		menu.performItemClick(null, 2, 2);
		final Activity a = next(main, FateRaderActivity.class);
		// Matches arrive asynchronously, and slot stays -1 until an icon is visible.
		waitFor(() -> slot(a) >= 0);
		int slot = slot(a);
		tap(a.findViewById(SLOTS[slot]));
		Intent next = started(a, PersionActivityNew.class);
		// a member of the other gender (the store holds other tests' members too), with our fate value
		Account shownMember = server.store.bySmileID.get(next.getStringExtra("smileid"));
		// Any member of the other gender may fill the slot, so the test checks only the gender and
		// the fate value, not which member it is.
		assertTrue(!me.gender.equals(shownMember.gender));
		assertEquals(String.valueOf(MemberApi.fate(me.smileID, shownMember.smileID)),
				((TextView) a.findViewById(VALUES[slot])).getText().toString());
	}

	@Test
	public void singleShowsFateWithThatMember() throws Exception {
		Account me = login("13110000302");
		Account other = member("单个", "2");
		joke(other, "1", "单个的段子");
		HostMainActivity main = mainScreen();
		tap(card(main, "单个的段子").findViewById(R.id.fate_layout));
		final Activity a = next(main, FateRaderActivity.class);
		// Opening the radar from a card sets the from extra to single.
		assertEquals("single", a.getIntent().getStringExtra("from"));
		waitFor(() -> slot(a) >= 0);
		assertEquals(String.valueOf(MemberApi.fate(me.smileID, other.smileID)),
				((TextView) a.findViewById(VALUES[slot(a)])).getText().toString());
	}
}
