/*
 * Drives the login screen under Robolectric against the stub server. A first QQ login registers a
 * member with a "QQ:" key and signs for today, and a second login returns that same member. WeChat
 * login first asks for WeChat to be installed. Password login refuses empty fields and wrong
 * passwords, saving no token.
 */
package com.net.tech.kaikaiba.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Store;

/** QQ and WeChat sign-in (registering on 107), the daily sign, the login gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ScreenTest {

	@Test
	public void qqLoginRegistersTheFirstTimeThenLogsInTheSameMember() throws Exception {
		// Drops QQ members from earlier tests, so this tap must register a new one.
		server.store.byThird.keySet().removeIf(k -> k.startsWith("QQ:"));
		Account first = thirdLogin(R.id.qq_login_layout);
		assertTrue(first.thirdKey.startsWith("QQ:"));
		assertEquals(Store.today(), first.lastSignDate);
		// Clearing the saved data removes the token, so the second tap logs in again. assertSame
		// shows the server mapped the QQ key back to the same account.
		SharepreferenceUtil.clearnAllSharepre(startPage);
		assertSame(first, thirdLogin(R.id.qq_login_layout));
	}

	@Test
	public void weChatLoginNeedsWeChatInstalled() throws Exception {
		Activity login = loginScreen();
		tap(login.findViewById(R.id.wechat_login_layout));
		assertEquals("请您检查您是否安装微信", ShadowToast.getTextOfLatestToast());
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// A package named com.tencent.mm on the shadow package manager makes the app treat WeChat
		// as installed.
		shadowOf(login.getPackageManager()).installPackage(weChat);
		Account member = thirdLogin(R.id.wechat_login_layout);
		assertTrue(member.thirdKey.startsWith("WeiChat:"));
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPasswordAndGatesActions() throws Exception {
		HostMainActivity main = mainScreen();
		// Releasing while logged out must lead to UserLogin, which is the gate being tested.
		click(main, R.id.release_kxl_but);
		Activity login = next(main, UserLogin.class);
		click(login, R.id.user_login_but);
		String empty = ShadowToast.getTextOfLatestToast();
		assertTrue(empty, empty.length() > 0);
		// The member's password is 123456, so 654321 below is wrong. Clearing the saved data drops
		// the token that this login stored.
		login("13600000011");
		SharepreferenceUtil.clearnAllSharepre(login);
		type(login, R.id.user_login_name, "13600000011");
		type(login, R.id.user_login_pwd, "654321");
		click(login, R.id.user_login_but);
		waitToast("用户名或密码错误");
		assertEquals("", SharepreferenceUtil.getUserAccessToken(login));
	}

	/** Taps a third-party button on the login screen the "我的" tab opens; the member the token then belongs to. */
	private Account thirdLogin(int button) throws Exception {
		final Activity login = loginScreen();
		tap(login.findViewById(button));
		waitFor(() -> !SharepreferenceUtil.getUserAccessToken(login).isEmpty());
		Account member = server.store.byToken.get(SharepreferenceUtil.getUserAccessToken(login));
		// The daily sign arrives after the token, so the test waits separately for the server to
		// record it.
		waitFor(() -> Store.today().equals(member.lastSignDate));
		assertTrue(login.isFinishing());
		return member;
	}
}
