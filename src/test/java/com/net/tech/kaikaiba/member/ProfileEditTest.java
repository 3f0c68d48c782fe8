/*
 * Walks the profile-edit screen that profile() opens from the "我的" tab, waiting until the nickname
 * has loaded. Rows are changed in three ways: input dialogs filled by typeInDialog, choice dialogs
 * whose grid cells set the row, and screens started for a result whose reply is fed back. The done
 * button saves; success or refusal is read from the latest toast and then from the account or the
 * store's details and secrets maps. assertRows checks that every listed row is shown, at least 48
 * dp tall and showing text.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.BaseActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MePersionInfoEditActivityNew;
import com.net.tech.kaikaiba.ui.MyJobChice;
import com.net.tech.kaikaiba.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.MemberData;

/**
 * From the "我的" tab: edit the basic profile (nickname, signature, job) and
 * save; the private profile; the avatar picked, cropped and uploaded; the level rules page; an empty
 * nickname and a wrong ID number refused. Every row shows its word and takes room for a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MemberTest {
	/**
	 * The basic page's rows, from avatar to labels, checked together by assertRows.
	 */
	static final int[] BASE_ROWS = { R.id.icon_layout, R.id.nice_name_layout, R.id.gender_layout, R.id.birthday_layout,
			R.id.sign_layout, R.id.user_level_layout, R.id.phone_layout, R.id.alipay_layout, R.id.blood_type_layout,
			R.id.birth_place_layout, R.id.education_layout, R.id.occupation_layout, R.id.income_layout,
			R.id.car_house_layout, R.id.single_layout, R.id.smoke_layout, R.id.faith_layout, R.id.figure_layout,
			R.id.interest_layout, R.id.my_label_layout };
	/**
	 * The private page's rows, checked by assertRows once that page has loaded.
	 */
	static final int[] PRIVATE_ROWS = { R.id.real_name_layout, R.id.weight_layout, R.id.height_layout,
			R.id.measurements_layout, R.id.id_layout, R.id.residence_layout, R.id.phone_number_layout,
			R.id.qq_number_layout, R.id.we_chart_layout, R.id.weibo_layout, R.id.savings_layout,
			R.id.love_times_layout, R.id.make_love_layout, R.id.cookies_layout, R.id.housework_layout,
			R.id.live_with_parents_layout, R.id.i_like_layout, R.id.ta_value_layout, R.id.who_i_like_layout,
			R.id.date_type_layout, R.id.close_type_layout, R.id.special_interest_layout, R.id.little_secret_layout,
			R.id.marry_time_layout };

	/** The profile screen as a user opens it: the "我的" tab, then the row of the avatar and nickname. */
	private Activity profile(final Account me) throws Exception {
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.persion_edit_info_layout));
		Activity a = next(main, MePersionInfoEditActivityNew.class);
		final TextView nickname = (TextView) a.findViewById(R.id.edit_nickname_txt);
		// The nickname fills in after a load; returning earlier would let a test read or save
		// empty rows.
		waitFor(() -> me.nickname.equals(nickname.getText().toString()));
		return a;
	}

	/** Each row is laid out with room for a finger and shows a word. */
	static void assertRows(View page, int[] rows) {
		// 48 dp converted to pixels, so at density 2 a row must be at least 96 pixels tall.
		float finger = 48 * page.getResources().getDisplayMetrics().density;
		for (int id : rows) {
			View row = page.findViewById(id);
			// The row and its height form the failure message.
			assertTrue(row + " " + row.getHeight(), row.isShown() && row.getHeight() >= finger && !shown(row).isEmpty());
		}
	}

	/** Types into the input dialog the last tap opened and confirms it. */
	static void typeInDialog(String text) {
		Dialog input = ShadowDialog.getLatestDialog();
		EditText field = (EditText) input.findViewById(R.id.whisper_input_edittext);
		field.setText(text);
		// the keyboard's action key hands the listener no key event
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// The confirm button must be shown with its word before it is tapped.
		assertEquals("确定\n", shown(input.findViewById(R.id.ok_but)));
		tap(input.findViewById(R.id.ok_but));
	}

	@Test
	public void editNicknameAndJobThenSave() throws Exception {
		final Account me = login("13110000401");
		Activity a = profile(me);
		// The root view covers the whole window, so rows anywhere on the screen are found.
		assertRows(a.findViewById(R.id.icon_layout).getRootView(), BASE_ROWS);
		assertEquals("昵称\n" + me.nickname + "\n", shown(a.findViewById(R.id.nice_name_layout)));

		tap(a.findViewById(R.id.nice_name_layout));
		typeInDialog("新昵称");
		assertEquals("昵称\n新昵称\n", shown(a.findViewById(R.id.nice_name_layout)));

		// 16.4: the signature, saved with the profile
		tap(a.findViewById(R.id.sign_layout));
		typeInDialog("新签名");

		tap(a.findViewById(R.id.occupation_layout));
		// The job row starts its chooser for a result rather than opening a dialog.
		Intent job = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MyJobChice.class.getName(), job.getComponent().getClassName());
		// The reply "程序员;写代码" makes the row show only the part before the semicolon, and that part
		// is what gets saved as "professional".
		shadowOf(a).receiveResult(job, Activity.RESULT_OK, new Intent().putExtra("content", "程序员;写代码"));
		assertEquals("职业\n程序员\n", shown(a.findViewById(R.id.occupation_layout)));

		tap(a.findViewById(R.id.user_level_layout));
		// The level row opens the rules as a web page.
		started(a, WebPageActivity.class);

		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// The save writes through to the account and the store's details map.
		assertEquals("新昵称", me.nickname);
		assertEquals("新签名", me.signature);
		assertEquals("程序员", server.store.area(MemberData.class).details.get(me.smileID).get("professional"));
	}

	@Test
	public void emptyNicknameRefused() throws Exception {
		final Account me = login("13110000402");
		Activity a = profile(me);
		((TextView) a.findViewById(R.id.edit_nickname_txt)).setText("");
		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// The refused save leaves the nickname the login gave this account, "member" followed by
		// its phone number.
		assertEquals("member13110000402", me.nickname);
	}

	@Test
	public void privateProfileSavedWrongIdRefused() throws Exception {
		final Account me = login("13120000021");
		Activity a = profile(me);
		tap(a.findViewById(R.id.top_tab_private));
		// The private page lives in the fragment tagged "private".
		final View page = ((MePersionInfoEditActivityNew) a).getSupportFragmentManager().findFragmentByTag("private").getView();
		final TextView phone = (TextView) page.findViewById(R.id.edit_me_phone_number_txt);
		// The phone row is prefilled with the login number; the rows are checked only after it
		// appears.
		waitFor(() -> "13120000021".equals(phone.getText().toString()));
		assertRows(page, PRIVATE_ROWS);
		assertEquals("手机号\n13120000021\n", shown(page.findViewById(R.id.phone_number_layout)));

		tap(page.findViewById(R.id.real_name_layout));
		typeInDialog("王小明");
		assertEquals("真实姓名\n王小明\n", shown(page.findViewById(R.id.real_name_layout)));
		tap(page.findViewById(R.id.weight_layout));
		typeInDialog("60");
		assertEquals("体重\n60\n", shown(page.findViewById(R.id.weight_layout)));

		// a choice dialog whose cells take the grid's height: its title on top, a cell sets the row
		tap(page.findViewById(R.id.savings_layout));
		Dialog choice = ShadowDialog.getLatestDialog();
		// The title's leading space is part of the expected text.
		assertEquals(" 有几位数以上的存款\n", shown(choice.findViewById(R.id.single_title_txt)));
		GridView grid = (GridView) choice.findViewById(R.id.single_grivd_view);
		// Cell 2 is the "五位数" choice, stored later under "deposit".
		clickItem(grid, 2);
		assertFalse(choice.isShowing());
		assertEquals("存款\n五位数\n", shown(page.findViewById(R.id.savings_layout)));
		// the cancel button, then the close image, close it
		for (int close : new int[] { R.id.single_but, R.id.colse_img }) {
			tap(page.findViewById(R.id.savings_layout));
			choice = ShadowDialog.getLatestDialog();
			tap(choice.findViewById(close));
			assertFalse(choice.isShowing());
		}

		// a wrong ID number is refused and nothing stored; then the save goes through
		tap(page.findViewById(R.id.id_layout));
		// "123" is not a valid ID number, so the next save must fail.
		typeInDialog("123");
		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		// The refusal blocks the whole save, so even the real name typed earlier is not stored.
		assertEquals(null, server.store.area(MemberData.class).secrets.get(me.smileID).get("realName"));
		((TextView) page.findViewById(R.id.edit_me_id_txt)).setText("");
		((BaseActivity) a).done_but.performClick();
		// With the ID field emptied, the same edits save.
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王小明", server.store.area(MemberData.class).secrets.get(me.smileID).get("realName"));
		assertEquals("60", server.store.area(MemberData.class).secrets.get(me.smileID).get("weight"));
		assertEquals("五位数", server.store.area(MemberData.class).secrets.get(me.smileID).get("deposit"));
	}

	@Test
	public void avatarPickedCroppedAndUploaded() throws Exception {
		final Account me = login("13120000022");
		Activity a = profile(me);
		ImageView icon = (ImageView) a.findViewById(R.id.me_edit_icon_img);
		// The current avatar must be drawn before a new one is picked.
		assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null);
		tap(a.findViewById(R.id.icon_layout));
		pickAvatar(a);

		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the save the account's small photo must point to an uploaded file's http address.
		assertTrue(me.smallPhotoUrl, me.smallPhotoUrl.startsWith("http"));
	}
}
