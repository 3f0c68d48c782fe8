package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

/** Jobs 16.1, 16.6: edit the basic profile (nickname, job) and save; the level rules page; an empty nickname refused. */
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
}
