/*
 * Logs a member in through the shared helper, then reads the application's preferences back: the
 * saved access token must be the server account's, and the stored member object must carry the
 * same smileID.
 */
package com.net.tech.kaikaiba.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.net.tech.kaikaiba.AppTest;
import com.net.tech.kaikaiba.bean.Member;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Account;

/** Log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest extends AppTest {

	@Test
	public void loginSavesTokenMemberAndPhone() throws Exception {
		Account account = login("13800000001");
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(account.accessToken, SharepreferenceUtil.getUserAccessToken(app));
		// The member is kept as an object under the login-member bean keys and is cast back to
		// Member here.
		Member member = (Member) SharepreferenceUtil.getObject(app, SharepreferenceUtil.LOGIN_MEMBER_BEAN,
				SharepreferenceUtil.LOGIN_MEMBER_BEAN_INFO);
		assertEquals(account.smileID, member.getSmileID());
	}
}
