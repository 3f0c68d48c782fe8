/*
 * Drives the wallet's three exchange screens against the stub server, where cash is kept in
 * hundredths of a yuan. Each test credits an account, opens a screen from the wallet, enters or
 * fills in an amount and taps exchange. It then checks the SuccessDialog text and the server
 * balances. The last test instead checks the refusal toasts and that nothing moved.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyCashChrgeBalance;
import com.net.tech.kaikaiba.ui.MyWalletBalance;
import com.net.tech.kaikaiba.ui.SimlePraiseExchangeCoin;
import com.net.tech.kaikaiba.ui.SmileCionExchangeMoney;
import com.net.tech.kaikaiba.ui.dialog.SuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;

/** Cash to KKB, KKB (smile coins) to cash, praises to KKB; each refused when the account is short. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeTest extends WalletAppTest {

	/**
	 * The exchange answer arrives asynchronously, so this waits until the latest dialog is a
	 * showing SuccessDialog before it returns that dialog's feedback text.
	 */
	private String success() throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.feedback_txt)).getText().toString();
	}

	@Test
	public void cashToKkb() throws Exception {
		Account member = login("13100000301");
		server.credit(member.smileID, "balance", 350);
		MyWalletBalance balance = open(wallet(), R.id.my_wallet_cash_layout, MyWalletBalance.class);
		MyCashChrgeBalance change = open(balance, R.id.user_change_kkb_but, MyCashChrgeBalance.class);
		// 350 units of cash appear as 3.5 yuan, which is one unit per hundredth.
		assertEquals("可用现金财富为：3.5元", text(change, R.id.max_txt));
		// "全部" fills in the whole balance
		click(change, R.id.all_txt);
		// 3.5 yuan become 350 KKB, so one cash unit buys one KKB. The balances below confirm this,
		// with cash at 0 and coins at 350.
		assertEquals("= 350KKB", text(change, R.id.money_number_txt));
		click(change, R.id.user_withdrawals_but);
		assertEquals("已成功将3.5余额兑换为350KKB", success());
		assertEquals(0, server.store.balance(member.smileID, "balance"));
		assertEquals(350, server.store.balance(member.smileID, "smileCoins"));
	}

	@Test
	public void coinsToCash() throws Exception {
		Account member = login("13100000302");
		server.credit(member.smileID, "smileCoins", 300);
		SmileCionExchangeMoney change = open(wallet(), R.id.my_wallet_kkb_layout, SmileCionExchangeMoney.class);
		assertEquals("300", text(change, R.id.simle_coin_all_number));
		type(change, R.id.money_number, "250");
		// The preview shows whole yuan for the 250 KKB entered.
		assertEquals("= 2元", text(change, R.id.exchange_money_number));
		click(change, R.id.user_exchanger_but);
		assertEquals("已成功将250KKB兑换为2元现金财富", success());
		// 300 coins less the 250 exchanged leaves 50, and cash gains the same 250 units.
		assertEquals(50, server.store.balance(member.smileID, "smileCoins"));
		assertEquals(250, server.store.balance(member.smileID, "balance"));
	}

	@Test
	public void praisesToKkb() throws Exception {
		Account member = login("13100000303");
		server.credit(member.smileID, "praise", 7);
		SimlePraiseExchangeCoin change = open(wallet(), R.id.my_wallet_praise_layout, SimlePraiseExchangeCoin.class);
		assertEquals("7", text(change, R.id.simle_coin_canuse_all_number));
		type(change, R.id.money_number, "5");
		click(change, R.id.user_exchanger_but);
		assertEquals("已成功将5赞数兑换为5KKB", success());
		// Praises convert one for one: 7 less 5 leaves 2, and coins gain 5.
		assertEquals(2, server.store.balance(member.smileID, "praise"));
		assertEquals(5, server.store.balance(member.smileID, "smileCoins"));
	}

	@Test
	public void exchangesRefusedWhenShortOrEmpty() throws Exception {
		Account member = login("13100000304");
		server.credit(member.smileID, "balance", 100);
		MyWalletBalance balance = open(wallet(), R.id.my_wallet_cash_layout, MyWalletBalance.class);
		MyCashChrgeBalance cash = open(balance, R.id.user_change_kkb_but, MyCashChrgeBalance.class);
		click(cash, R.id.user_withdrawals_but);
		// The empty-amount toast is asserted without waiting, so this refusal happens on the
		// screen before any request.
		assertEquals("请输入您要兑换的金额", ShadowToast.getTextOfLatestToast());
		// 2 yuan is 200 units against the 100 credited, so the exchange is refused. That toast
		// comes later, hence the wait.
		type(cash, R.id.money_number, "2");
		click(cash, R.id.user_withdrawals_but);
		waitFor(() -> "您的现金财富不足".equals(ShadowToast.getTextOfLatestToast()));

		// This member was credited no coins and no praises, so any positive amount on the next two
		// screens is short.
		SmileCionExchangeMoney coins = open(wallet(), R.id.my_wallet_kkb_layout, SmileCionExchangeMoney.class);
		type(coins, R.id.money_number, "100");
		click(coins, R.id.user_exchanger_but);
		waitFor(() -> "您的开开币不足".equals(ShadowToast.getTextOfLatestToast()));

		SimlePraiseExchangeCoin praises = open(wallet(), R.id.my_wallet_praise_layout, SimlePraiseExchangeCoin.class);
		type(praises, R.id.money_number, "1");
		click(praises, R.id.user_exchanger_but);
		waitFor(() -> "您的可用赞数不足".equals(ShadowToast.getTextOfLatestToast()));
		// Cash is still 100, which shows that none of the refused exchanges changed the stored
		// balance.
		assertEquals(100, server.store.balance(member.smileID, "balance"));
	}
}
