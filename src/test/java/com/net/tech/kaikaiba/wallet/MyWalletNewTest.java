/*
 * Checks the wallet reached from the Me tab against balances credited on the stub server. The
 * tests cover the figures for cash, KKB and praises and their combined total, the income section
 * folding away and back, the cash balance screen, and the three help rows. Each help row opens a
 * WebPageActivity with its own title.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyWalletBalance;
import com.net.tech.kaikaiba.ui.MyWalletNew;
import com.net.tech.kaikaiba.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet from the Me tab, its cash balance screen and its help pages. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletNewTest extends WalletAppTest {

	@Test
	public void walletShowsCashCoinsAndPraises() throws Exception {
		login("13100000101");
		server.credit("13100000101", "balance", 150);
		server.credit("13100000101", "smileCoins", 20);
		server.credit("13100000101", "praise", 3);
		MyWalletNew wallet = wallet();
		assertEquals("1.5 元", text(wallet, R.id.wallet_cash_txt));
		assertEquals("20 个", text(wallet, R.id.wallet_all_kkb_txt));
		assertEquals("3 个", text(wallet, R.id.wallet_praise_txt));
		// The combined total counts 150 cash units as 150 KKB, plus 20 coins, plus 3 praises,
		// giving 173. This field shows it with .0, and the next field shows it as a whole number.
		assertEquals("173.0", text(wallet, R.id.wallet_all_plus_kkb_txt));
		assertEquals("173 开开币", text(wallet, R.id.wallet_all_kkb_in_txt));
		// the income section folds away and back
		click(wallet, R.id.wallet_all_in_layout);
		assertEquals(View.GONE, wallet.findViewById(R.id.wallet_all_in_down_layout).getVisibility());
		click(wallet, R.id.wallet_all_in_layout);
		assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_all_in_down_layout).getVisibility());
	}

	@Test
	public void cashOpensBalanceScreen() throws Exception {
		login("13100000102");
		server.credit("13100000102", "balance", 800);
		MyWalletBalance balance = open(wallet(), R.id.my_wallet_cash_layout, MyWalletBalance.class);
		// 800 cash units are shown as 8 yuan.
		assertEquals("8", text(balance, R.id.wallet_blance));
	}

	@Test
	public void helpPagesOpenInWebPage() throws Exception {
		login("13100000103");
		MyWalletNew wallet = wallet();
		int[] rows = { R.id.what_is_smile_coin_layout, R.id.how_to_get_smile_coin_layout, R.id.about_withdraw_cash_layout };
		String[] titles = { "什么是开开币", "如何获取开开币", "关于提现" };
		// rows and titles are matched by index. The same wallet activity is reused, and each open
		// follows exactly one click.
		for (int i = 0; i < rows.length; i++) {
			WebPageActivity page = open(wallet, rows[i], WebPageActivity.class);
			assertEquals(titles[i], page.title.getText().toString());
			assertTrue(page.getIntent().getStringExtra("url").endsWith(".html"));
		}
	}
}
