/*
 * Credits cash and KKB, then opens the bill screen, which holds three fragment pages for cash, KKB
 * and praises. The test checks each page's row count, the cash row's amount and the header total
 * of the page on screen. It then picks last month in the date picker and checks that the shown
 * page empties and that the month label follows.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyBillDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubserver.Account;

/** The month's bills of cash, KKB and praises with the totals of the page on screen, and another month picked. */
@RunWith(RobolectricTestRunner.class)
public class MyBillDetailTest extends WalletAppTest {

	private static ListView list(Fragment page) {
		return (ListView) page.getView().findViewById(R.id.cash_bill_list);
	}

	@Test
	public void billsOfTheMonthByAccount() throws Exception {
		Account member = login("13100000401");
		server.credit(member.smileID, "balance", 250);
		server.credit(member.smileID, "smileCoins", 40);
		final MyBillDetail bill = open(wallet(), R.id.bill_details_layout, MyBillDetail.class);
		final List<Fragment> pages = bill.getSupportFragmentManager().getFragments();
		// Each page loads its own list, so the test waits until all three fragments exist and
		// every list has an adapter before it counts rows.
		waitFor(() -> pages.size() == 3 && list(pages.get(0)).getAdapter() != null && list(pages.get(1)).getAdapter() != null
				&& list(pages.get(2)).getAdapter() != null);
		ListView cash = list(pages.get(0));
		assertEquals(1, cash.getAdapter().getCount());
		TextView amount = (TextView) cash.getAdapter().getView(0, null, cash).findViewById(R.id.item_bill_record_number_txt);
		// 250 units of cash are shown as +2.5.
		assertEquals("+2.5", amount.getText().toString());
		assertEquals(1, list(pages.get(1)).getAdapter().getCount());
		// No praises were credited, so the third page has no rows.
		assertEquals(0, list(pages.get(2)).getAdapter().getCount());
		// the page on screen shows its own totals once its answer has come
		assertEquals("2.5", text(bill, R.id.bill_detail_in_text));
		// Switching to the KKB tab makes the header show that page's total, the 40 credited.
		click(bill, R.id.top_tab_kkb);
		assertEquals("40", text(bill, R.id.bill_detail_in_text));

		// last month, picked in the month picker, has no bills
		Calendar c = Calendar.getInstance();
		// Calendar rolls the year back with the month, so a January run picks December of the year
		// before. The year passed to the picker comes from the same Calendar for this reason.
		c.add(Calendar.MONTH, -1);
		click(bill, R.id.data_layout);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Day 1 exists in every month, so the picked date is always valid.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), 1);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		// The test waits on the KKB page, which is on screen and held one row before, until the
		// new month's answer empties it.
		waitFor(() -> list(pages.get(1)).getAdapter().getCount() == 0);
		assertEquals("0", text(bill, R.id.bill_detail_in_text));
		// Calendar.MONTH counts from 0, hence the +1. Parsing the label lets a padded form such as
		// 03 compare equal to 3.
		assertEquals((c.get(Calendar.MONTH) + 1) + "", Integer.parseInt(text(bill, R.id.month_txt)) + "");
	}
}
