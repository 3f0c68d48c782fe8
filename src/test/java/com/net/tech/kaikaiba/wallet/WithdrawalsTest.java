/*
 * Exercises the wallet's recharge, withdrawal, history and Alipay-binding screens under
 * Robolectric against the test server. Each test logs in with its own phone number, credits the
 * "balance" account in fen, and walks from MyWalletNew to the balance screen by clicking views. It
 * checks results in three places: screen text, the latest toast, and the balances in server.store.
 * When a test needs an SMS code, it clicks the send button and waits until server.lastSmsCode is
 * non-null before typing the code.
 */
package com.net.tech.kaikaiba.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.AlipayAccountAdd;
import com.net.tech.kaikaiba.ui.MyReChargeBalance;
import com.net.tech.kaikaiba.ui.MyReChargeWithdrawalsHistory;
import com.net.tech.kaikaiba.ui.MyWalletBalance;
import com.net.tech.kaikaiba.ui.MyWalletNew;
import com.net.tech.kaikaiba.ui.WalletWithdrawals;
import com.net.tech.kaikaiba.ui.WalletWithdrawalsDetail;
import com.net.tech.kaikaiba.ui.WalletWithdrawalsSuccess;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharge, the recharge and withdrawal history, a withdrawal and its detail, binding Alipay. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalsTest extends WalletAppTest {

	/** A logged-in member with cash (fen) on the balance screen; when bound, after binding "pay"+phone from the wallet. */
	private MyWalletBalance balance(String phone, long fen, boolean bound) throws Exception {
		login(phone);
		// Amounts here are in fen. For example, 1000 becomes 10 yuan, which is the unit the forms
		// take.
		server.credit(phone, "balance", fen);
		MyWalletNew wallet = wallet();
		if (bound) {
			// Binding happens first, through the wallet's no_bg_txt view. The withdrawal form
			// opened later then shows "pay"+phone as the bound account.
			bind(open(wallet, R.id.no_bg_txt, AlipayAccountAdd.class), "pay" + phone);
		}
		return open(wallet, R.id.my_wallet_cash_layout, MyWalletBalance.class);
	}

	/** Binds the account, of 张三, as a user does on AlipayAccountAdd. */
	private static void bind(AlipayAccountAdd add, String account) throws Exception {
		type(add, R.id.alipay_name, "张三");
		type(add, R.id.alipay_unmber, account);
		click(add, R.id.user_withdrawals_but);
		// Submitting is asynchronous. Binding counts as done only once the screen starts
		// finishing.
		waitFor(() -> add.isFinishing());
	}

	@Test
	public void withdrawToAlipayWithSmsCode() throws Exception {
		String phone = "13100000202";
		// leaveAtEnd wraps the form as the tests below also do.
		WalletWithdrawals form = leaveAtEnd(open(balance(phone, 1000, true), R.id.user_withdrawals_but, WalletWithdrawals.class));
		assertEquals("pay" + phone, text(form, R.id.bind_alipay));
		click(form, R.id.send_message_code_but);
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(form, R.id.money_number, "6");
		type(form, R.id.user_phone_code_name, server.lastSmsCode(phone));
		click(form, R.id.user_withdrawals_but);
		waitFor(() -> form.isFinishing());
		WalletWithdrawalsSuccess done = next(form, WalletWithdrawalsSuccess.class);
		// The form's "6" yuan is echoed back with the 元 suffix.
		assertEquals("6元", text(done, R.id.withdrawals_money_txt));
		assertEquals("pay" + phone, text(done, R.id.withdrawals_number_txt));
		assertEquals("张三", text(done, R.id.withdrawals_name_txt));
		// 1000 fen credited minus 6 yuan (600 fen) withdrawn leaves 400 fen.
		assertEquals(400, server.store.balance(server.store.find(phone).smileID, "balance"));
		// the back arrow closes the success screen
		tap(done.backImg);
		// The success screen closes from its own back image.
		assertTrue(done.isFinishing());
	}

	@Test
	public void withdrawalRefusals() throws Exception {
		String phone = "13100000203";
		MyWalletBalance balance = balance(phone, 500, false);
		WalletWithdrawals form = leaveAtEnd(open(balance, R.id.user_withdrawals_but, WalletWithdrawals.class));
		// With no amount typed, the form refuses the withdrawal with a toast.
		click(form, R.id.user_withdrawals_but);
		// These two toasts are checked at once, with no waitFor. The test therefore expects both
		// refusals before any server reply.
		assertEquals("请输入您要提现的金额", ShadowToast.getTextOfLatestToast());
		type(form, R.id.money_number, "3");
		type(form, R.id.user_phone_code_name, "123456");
		click(form, R.id.user_withdrawals_but);
		// The amount and code are filled in, but no Alipay account is bound yet, so the form still
		// refuses.
		assertEquals("检测到您尚未绑定支付宝帐号，请先绑定后提现", ShadowToast.getTextOfLatestToast());

		AlipayAccountAdd add = open(form, R.id.alipay_layout, AlipayAccountAdd.class);
		// an empty field sends nothing
		click(add, R.id.user_withdrawals_but);
		// The binding screen stays open while its fields are empty.
		assertFalse(add.isFinishing());
		bind(add, "pay" + phone);
		// After binding, the account can be read back through SharepreferenceUtil.
		assertEquals("pay" + phone, SharepreferenceUtil.getUserAlipayAccount(add));

		// bound now: a wrong code and then an amount over the balance are refused by the server
		form = leaveAtEnd(open(balance, R.id.user_withdrawals_but, WalletWithdrawals.class));
		type(form, R.id.money_number, "3");
		type(form, R.id.user_phone_code_name, "123456");
		click(form, R.id.user_withdrawals_but);
		// "123456" was never sent by the server, so the code is rejected. That answer arrives
		// asynchronously, hence the wait.
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		click(form, R.id.send_message_code_but);
		waitFor(() -> server.lastSmsCode(phone) != null);
		// 9 yuan is 900 fen, more than the 500 fen credited, so the server answers "余额不足".
		type(form, R.id.money_number, "9");
		type(form, R.id.user_phone_code_name, server.lastSmsCode(phone));
		click(form, R.id.user_withdrawals_but);
		waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// Both refused attempts leave the 500 fen untouched.
		assertEquals(500, server.store.balance(server.store.find(phone).smileID, "balance"));
	}

	@Test
	public void rechargeBuildsAnUnpaidOrder() throws Exception {
		String phone = "13100000204";
		// The member starts with 0 fen and no bound account.
		MyReChargeBalance recharge = open(balance(phone, 0, false), R.id.user_recharge_but, MyReChargeBalance.class);
		click(recharge, R.id.user_recharge_but);
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		// whole yuan only: the field takes digits, and 0 is refused
		assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) recharge.findViewById(R.id.edit_recharge_number)).getInputType());
		type(recharge, R.id.edit_recharge_number, "0");
		click(recharge, R.id.user_recharge_but);
		// A typed 0 passes the empty check but is refused as not above zero.
		assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
		type(recharge, R.id.edit_recharge_number, "15");
		click(recharge, R.id.user_recharge_but);
		// The order title appears only after the server answers.
		waitFor(() -> text(recharge, R.id.pay_title).length() > 0);
		assertEquals("订单已生成，等待支付", text(recharge, R.id.pay_title));
		// The order is unpaid, so the balance stays at 0.
		assertEquals(0, server.store.balance(server.store.find(phone).smileID, "balance"));
	}

	@Test
	public void historyListsRechargesAndWithdrawals() throws Exception {
		String phone = "13100000205";
		MyWalletBalance balance = balance(phone, 1000, true);
		// an order and a withdrawal made through the app
		MyReChargeBalance recharge = open(balance, R.id.user_recharge_but, MyReChargeBalance.class);
		type(recharge, R.id.edit_recharge_number, "30");
		click(recharge, R.id.user_recharge_but);
		waitFor(() -> text(recharge, R.id.pay_title).length() > 0);
		WalletWithdrawals form = leaveAtEnd(open(balance, R.id.user_withdrawals_but, WalletWithdrawals.class));
		click(form, R.id.send_message_code_but);
		waitFor(() -> server.lastSmsCode(phone) != null);
		// The withdrawal amount accepts a decimal yuan value, unlike the recharge field. The
		// history row later ends with this same "2.5".
		type(form, R.id.money_number, "2.5");
		type(form, R.id.user_phone_code_name, server.lastSmsCode(phone));
		click(form, R.id.user_withdrawals_but);
		waitFor(() -> form.isFinishing());

		MyReChargeWithdrawalsHistory history = open(balance, R.id.no_bg_txt, MyReChargeWithdrawalsHistory.class);
		ListView recharges = (ListView) history.findViewById(R.id.list);
		waitFor(() -> recharges.getAdapter() != null);
		// The first tab lists recharges only. The 30 yuan order is its single row, and the
		// withdrawal does not appear there.
		assertEquals(1, recharges.getAdapter().getCount());
		View row = recharges.getAdapter().getView(0, null, recharges);
		assertEquals("30元", ((android.widget.TextView) row.findViewById(R.id.account_num_txt)).getText().toString());

		// top_tab_kkb switches to the withdrawals tab. Its list may not exist right after the
		// click, so the wait checks the view before its adapter.
		click(history, R.id.top_tab_kkb);
		waitFor(() -> history.findViewById(R.id.fragment_wallet_withdrawals_history_list) != null
				&& ((ListView) history.findViewById(R.id.fragment_wallet_withdrawals_history_list)).getAdapter() != null);
		ListView withdrawals = (ListView) history.findViewById(R.id.fragment_wallet_withdrawals_history_list);
		// Switching tabs hides the recharge list.
		assertEquals(View.GONE, recharges.getVisibility());
		assertEquals(1, withdrawals.getAdapter().getCount());
		assertTrue(((android.widget.TextView) withdrawals.getAdapter().getView(0, null, withdrawals)
				.findViewById(R.id.praist_txt)).getText().toString().endsWith("2.5"));
	}

	@Test
	public void withdrawalDetailShowsStatus() throws Exception {
		String phone = "13100000206";
		MyWalletBalance balance = balance(phone, 1000, true);
		WalletWithdrawals form = leaveAtEnd(open(balance, R.id.user_withdrawals_but, WalletWithdrawals.class));
		click(form, R.id.send_message_code_but);
		waitFor(() -> server.lastSmsCode(phone) != null);
		type(form, R.id.money_number, "4");
		type(form, R.id.user_phone_code_name, server.lastSmsCode(phone));
		click(form, R.id.user_withdrawals_but);
		waitFor(() -> form.isFinishing());

		MyReChargeWithdrawalsHistory history = open(balance, R.id.no_bg_txt, MyReChargeWithdrawalsHistory.class);
		click(history, R.id.top_tab_kkb);
		waitFor(() -> history.findViewById(R.id.fragment_wallet_withdrawals_history_list) != null
				&& ((ListView) history.findViewById(R.id.fragment_wallet_withdrawals_history_list)).getAdapter() != null);
		ListView withdrawals = (ListView) history.findViewById(R.id.fragment_wallet_withdrawals_history_list);
		// Tapping the single withdrawal row opens its detail screen.
		clickItem(withdrawals, 0);
		WalletWithdrawalsDetail detail = next(history, WalletWithdrawalsDetail.class);
		// A withdrawal that has just been made shows the pending status.
		assertEquals("等待处理", text(detail, R.id.withdrawals_status_txt));
		assertEquals("4元", text(detail, R.id.withdrawals_money_txt));
		// The description block stays hidden for this pending withdrawal.
		assertEquals(View.GONE, detail.findViewById(R.id.withdrawals_desc_layout).getVisibility());
	}
}
