/*
 * Walks the forget-password and bind-phone screens as a user does, driving them under Robolectric
 * against the stub server and reading SMS codes from it. Each case first checks the server's
 * refusals: an unknown or already registered number, a short code and a wrong code. Then it checks
 * that the password or phone number changes on the server and, for the phone, in the app's saved
 * data.
 */
package com.net.tech.kaikaiba.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.BindPhoneActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MePersionInfoEditActivityNew;
import com.net.tech.kaikaiba.ui.UserFindPwd;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;

/** Reset the password by SMS from the login screen; bind a mobile number. */
@RunWith(RobolectricTestRunner.class)
public class PasswordAndPhoneTest extends ScreenTest {

	@Test
	public void findPasswordSetsTheNewPassword() throws Exception {
		Account member = login("13600000031");
		// Logs the app out, so the forget-password link is reached from the login screen.
		SharepreferenceUtil.clearnAllSharepre(startPage);
		Activity find = findPwd();
		sendCode(find, R.id.user_forgetpwd_name, "13600000031");
		type(find, R.id.user_phone_code_name, server.lastSmsCode("13600000031"));
		type(find, R.id.user_forgetpwd_newpwd_name, "abcdef");
		click(find, R.id.done_but);
		waitToast("密码修改成功");
		assertEquals("abcdef", server.store.byPhone.get("13600000031").password);
		assertTrue(find.isFinishing());
		// The same Account object is still found by phone, so the password was changed in place.
		assertSame(member, server.store.find("13600000031"));
	}

	@Test
	public void findPasswordRefusesUnknownPhoneShortAndWrongCode() throws Exception {
		login("13600000033");
		SharepreferenceUtil.clearnAllSharepre(startPage);
		Activity find = findPwd();
		// 13600000032 was never registered, so asking for its code must be refused.
		type(find, R.id.user_forgetpwd_name, "13600000032");
		click(find, R.id.send_message_code_but);
		waitToast("该手机号尚未注册");

		sendCode(find, R.id.user_forgetpwd_name, "13600000033");
		type(find, R.id.user_phone_code_name, "123");
		type(find, R.id.user_forgetpwd_newpwd_name, "abcdef");
		click(find, R.id.done_but);
		// A three-digit code is refused before any request, so the toast is read at once without
		// waiting.
		assertEquals("请输入6位有效验证码", ShadowToast.getTextOfLatestToast());
		// wrong gives a six-digit code that differs from the one the server sent.
		type(find, R.id.user_phone_code_name, wrong(server.lastSmsCode("13600000033")));
		click(find, R.id.done_but);
		waitToast("验证码错误");
		// The password is still the one login set, so neither refused attempt changed it.
		assertEquals("123456", server.store.byPhone.get("13600000033").password);
	}

	@Test
	public void bindPhoneMovesTheMemberToTheNewNumber() throws Exception {
		// Registers 13600000035, so binding that number later must be refused as already
		// registered.
		login("13600000035");
		SharepreferenceUtil.clearnAllSharepre(startPage);
		// a member signed in with QQ has no phone: the profile's phone row opens the bind screen
		server.store.byThird.keySet().removeIf(k -> k.startsWith("QQ:"));
		UserLogin login = loginScreen();
		tap(login.findViewById(R.id.qq_login_layout));
		waitFor(() -> login.isFinishing());
		Account member = server.store.byToken.get(SharepreferenceUtil.getUserAccessToken(login));
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.persion_edit_info_layout));
		Activity profile = next(main, MePersionInfoEditActivityNew.class);
		tap(profile.findViewById(R.id.phone_layout));
		// Marked so the bind screen is destroyed at the end of the test and its code countdown
		// stops.
		Activity bind = leaveAtEnd(next(profile, BindPhoneActivity.class));
		type(bind, R.id.user_forgetpwd_name, "13600000035");
		click(bind, R.id.send_message_code_but);
		waitToast("该手机号已注册");

		sendCode(bind, R.id.user_forgetpwd_name, "13600000036");
		type(bind, R.id.user_phone_code_name, wrong(server.lastSmsCode("13600000036")));
		click(bind, R.id.done_but);
		waitToast("验证码错误");
		type(bind, R.id.user_phone_code_name, server.lastSmsCode("13600000036"));
		click(bind, R.id.done_but);
		waitToast("绑定成功");
		// The member moved to the new number on the server and in the app's saved data.
		assertEquals("13600000036", member.mobileNum);
		assertEquals("13600000036", SharepreferenceUtil.getUserPhone(bind));
	}

	/** The forget-password screen as a user opens it: the "我的" tab's login button, then the login screen's link. */
	private Activity findPwd() {
		UserLogin login = loginScreen();
		tap(login.findViewById(R.id.but_forget_pwd));
		return leaveAtEnd(next(login, UserFindPwd.class));
	}

	/** Types the phone and asks for a code; waits until the server sent it. */
	private void sendCode(Activity a, int phoneField, final String phone) throws Exception {
		// The code sent before this request, so the wait below can tell when a new one arrives.
		final String before = server.lastSmsCode(phone);
		type(a, phoneField, phone);
		click(a, R.id.send_message_code_but);
		// The != is a reference comparison, so a newly sent code counts even if its digits match
		// the old one. The second wait holds until the send button is disabled by its countdown.
		waitFor(() -> server.lastSmsCode(phone) != null && server.lastSmsCode(phone) != before);
		waitFor(() -> !a.findViewById(R.id.send_message_code_but).isClickable());
	}

	private static String wrong(String code) {
		// Returns 111111 when the real code is 000000, and 000000 otherwise, so the result never
		// matches the real code.
		return code.equals("000000") ? "111111" : "000000";
	}
}
