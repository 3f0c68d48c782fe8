package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.BaseActivity;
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
 * Jobs 16.1 to 16.4, 16.6: edit the basic profile (nickname, signature, job) and save; the private
 * profile; the avatar picked, cropped and uploaded; the level rules page; an empty nickname
 * and a wrong ID number refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends MemberTest {

	@Test
	public void editNicknameAndJobThenSave() throws Exception {
		final Account me = login("13110000401");
		Activity a = open(MePersionInfoEditActivityNew.class, intent(MePersionInfoEditActivityNew.class));
		final TextView nickname = (TextView) a.findViewById(R.id.edit_nickname_txt);
		waitFor(() -> me.nickname.equals(nickname.getText().toString()));

		a.findViewById(R.id.nice_name_layout).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.whisper_input_edittext)).setText("新昵称");
		input.findViewById(R.id.ok_but).performClick();

		// 16.4: the signature, saved with the profile
		a.findViewById(R.id.sign_layout).performClick();
		input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.whisper_input_edittext)).setText("新签名");
		input.findViewById(R.id.ok_but).performClick();

		a.findViewById(R.id.occupation_layout).performClick();
		Intent job = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MyJobChice.class.getName(), job.getComponent().getClassName());
		shadowOf(a).receiveResult(job, Activity.RESULT_OK, new Intent().putExtra("content", "程序员;写代码"));
		assertEquals("程序员", ((TextView) a.findViewById(R.id.edit_me_occupation_txt)).getText().toString());

		a.findViewById(R.id.user_level_layout).performClick();
		assertEquals(WebPageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("新昵称", me.nickname);
		assertEquals("新签名", me.signature);
		assertEquals("程序员", server.store.area(MemberData.class).details.get(me.smileID).get("professional"));
	}

	@Test
	public void emptyNicknameRefused() throws Exception {
		final Account me = login("13110000402");
		Activity a = open(MePersionInfoEditActivityNew.class, intent(MePersionInfoEditActivityNew.class));
		final TextView nickname = (TextView) a.findViewById(R.id.edit_nickname_txt);
		waitFor(() -> me.nickname.equals(nickname.getText().toString()));
		nickname.setText("");
		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("member13110000402", me.nickname);
	}

	@Test
	public void privateProfileSavedWrongIdRefused() throws Exception {
		final Account me = login("13120000021");
		Activity a = open(MePersionInfoEditActivityNew.class, intent(MePersionInfoEditActivityNew.class));
		a.findViewById(R.id.top_tab_private).performClick();
		final View page = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("private").getView();
		final TextView phone = (TextView) page.findViewById(R.id.edit_me_phone_number_txt);
		waitFor(() -> "13120000021".equals(phone.getText().toString()));

		page.findViewById(R.id.real_name_layout).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((EditText) input.findViewById(R.id.whisper_input_edittext)).setText("王小明");
		input.findViewById(R.id.ok_but).performClick();

		// a wrong ID number is refused and nothing stored; then the save goes through
		TextView id = (TextView) page.findViewById(R.id.edit_me_id_txt);
		id.setText("123");
		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, server.store.area(MemberData.class).secrets.get(me.smileID).get("realName"));
		id.setText("");
		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王小明", server.store.area(MemberData.class).secrets.get(me.smileID).get("realName"));
	}

	@Test
	public void avatarPickedCroppedAndUploaded() throws Exception {
		final Account me = login("13120000022");
		Activity a = open(MePersionInfoEditActivityNew.class, intent(MePersionInfoEditActivityNew.class));
		final TextView nickname = (TextView) a.findViewById(R.id.edit_nickname_txt);
		waitFor(() -> me.nickname.equals(nickname.getText().toString()));
		a.findViewById(R.id.icon_layout).performClick();
		pickAvatar(a);

		((BaseActivity) a).done_but.performClick();
		waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(me.smallPhotoUrl, me.smallPhotoUrl.startsWith("http"));
	}
}
