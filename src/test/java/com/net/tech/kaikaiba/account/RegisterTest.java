package com.net.tech.kaikaiba.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.UserLogin;
import com.net.tech.kaikaiba.ui.UserRegistStep1;
import com.net.tech.kaikaiba.ui.UserRegistStep2;
import com.net.tech.kaikaiba.ui.UserRegistStep3;
import com.net.tech.kaikaiba.ui.WebPageActivity;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.Store;

/** From the main screen, register with an SMS code, gender, birthday and an avatar, read the agreement, signed in for the day. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ScreenTest {

	@Test
	public void registerThroughTheThreeStepsSignsInWithAvatar() throws Exception {
		String phone = "13600000001";
		UserRegistStep3 step3 = toStep3(fromMainScreen());
		Activity step2 = toStep2(step3, phone, server.lastSmsCode(phone));
		// 2.6 the agreement
		click(step2, R.id.agreement_kkb_text);
		assertTrue(started(step2, WebPageActivity.class).getStringExtra("url").endsWith("user_protocol.html"));

		type(step2, R.id.user_regist_name_edit, "新会员");
		// the birthday row opens the date picker, whose day lands in the field
		tap(step2.findViewById(R.id.regist_birthday_choose_layout));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1995, 4, 20);
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("1995-5-20", ((TextView) step2.findViewById(R.id.user_regist_birthday_edit)).getText().toString());
		tap(step2.findViewById(R.id.gender_female_but));
		click(step2, R.id.regist_icon_img);
		pickAvatar(step2);
		click(step2, R.id.user_regist_but);
		waitFor(() -> !SharepreferenceUtil.getUserAccessToken(step2).isEmpty());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Account a = server.store.byPhone.get(phone);
		assertEquals("新会员", a.nickname);
		assertEquals("1", a.gender); // the code the profile screens show as 女
		assertEquals("1995-5-20", a.birthday); // the picked birthday is sent with the registration
		assertEquals(a.accessToken, SharepreferenceUtil.getUserAccessToken(step2));
		assertEquals(phone, SharepreferenceUtil.getUserPhone(step2));
		assertTrue(server.store.files.containsKey(a.photoUrl.substring(a.photoUrl.lastIndexOf('/') + 1)));
		// 2.4 the daily sign-in after registering
		waitFor(() -> Store.today().equals(a.lastSignDate));
		assertTrue(step2.isFinishing());
	}

	@Test
	public void registerRefusesBadPhoneTakenPhoneWrongCodeAndMissingAvatar() throws Exception {
		UserLogin login = fromMainScreen();
		UserRegistStep3 step3 = toStep3(login);
		type(step3, R.id.user_regist_phone_number, "1360000");
		click(step3, R.id.regist_send_message_code_but);
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

		login("13600000002");
		type(step3, R.id.user_regist_phone_number, "13600000002");
		click(step3, R.id.regist_send_message_code_but);
		waitToast("该手机号已注册");

		String phone = "13600000003";
		Activity step2 = toStep2(toStep3(login), phone, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
		type(step2, R.id.user_regist_name_edit, "会员");
		click(step2, R.id.user_regist_but);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		click(step2, R.id.regist_icon_img);
		pickAvatar(step2);
		click(step2, R.id.user_regist_but);
		waitToast("验证码错误");
		assertNull(server.store.byPhone.get(phone));
	}

	/** The login screen that the main screen's release button opens for a new user. */
	private UserLogin fromMainScreen() throws Exception {
		HostMainActivity main = mainScreen();
		tap(main.findViewById(R.id.release_kxl_but));
		return next(main, UserLogin.class);
	}

	/** From the login screen's register link, past the invite code, to the phone step. */
	private UserRegistStep3 toStep3(UserLogin login) {
		click(login, R.id.regist_txt);
		UserRegistStep1 step1 = next(login, UserRegistStep1.class);
		click(step1, R.id.user_regist_nicek_name_next_step_but);
		Intent intent = shadowOf(step1).getNextStartedActivity();
		assertEquals("100063", intent.getStringExtra("invitation"));
		return leaveAtEnd(org.robolectric.Robolectric.buildActivity(UserRegistStep3.class, intent).setup().get());
	}

	/** Asks for a code for phone, enters code and the password twice, and goes on to step 2. */
	private Activity toStep2(UserRegistStep3 step3, final String phone, String code) throws Exception {
		type(step3, R.id.user_regist_phone_number, phone);
		click(step3, R.id.regist_send_message_code_but);
		waitFor(() -> server.lastSmsCode(phone) != null);
		waitFor(() -> !step3.findViewById(R.id.regist_send_message_code_but).isClickable());
		type(step3, R.id.user_regist_code, code == null ? server.lastSmsCode(phone) : code);
		type(step3, R.id.user_regist_pwd, "123456");
		type(step3, R.id.user_regist_pwd_again, "123456");
		click(step3, R.id.user_regist_but);
		return next(step3, UserRegistStep2.class);
	}
}
