/*
 * Drives the "我的" tab of the main screen through Robolectric against the stub server, logging a
 * different phone number in for each test. One test goes from settings to password recovery and
 * then logs out, checking the server token, the stored token and member object, and the log-out
 * row. Another submits feedback empty and then with text, and reads the stored entry back from the
 * server's store. The last opens help, the invite share board and cache clearing.
 */
package com.net.tech.kaikaiba.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.ui.FeelBack;
import com.net.tech.kaikaiba.ui.HelpActivity;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.SettingActivity;
import com.net.tech.kaikaiba.ui.UserFindPwd;
import com.net.tech.kaikaiba.ui.WebPageActivity;
import com.net.tech.kaikaiba.ui.share.CustomShareBoard;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Account;
import stubserver.CommunityData;

/** From the "我的" tab: cache, feedback, settings and log-out, help, invite. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends ScreenTest {

	@Test
	public void settingsLogOutEndsTheSession() throws Exception {
		Account member = login("13600000051");
		HostMainActivity main = meTab();
		// While a member is logged in the login button is invisible; after log-out the same view
		// must be visible, which is how the tab's state is read here.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.me_login_but).getVisibility());
		tap(main.findViewById(R.id.setting_layout));
		Activity setting = next(main, SettingActivity.class);
		click(setting, R.id.forget_pwd_layout);
		started(setting, UserFindPwd.class);
		click(setting, R.id.logout_layout);
		// Log-out reaches the stub server asynchronously, so the test polls until the server-side
		// account has no token before it checks the toast and the local copies.
		waitFor(() -> member.accessToken == null);
		assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
		// The stored token becomes the empty string rather than null, while the saved member
		// object is removed entirely.
		assertEquals("", SharepreferenceUtil.getUserAccessToken(setting));
		assertNull(SharepreferenceUtil.getObject(setting, "LOGIN_MEMBER_BEAN", "LOGIN_MEMBER_BEAN_INFO"));
		assertTrue(setting.isFinishing());
		// The tab is reached again after log-out, and its login button must now show.
		main = meTab();
		assertEquals(View.VISIBLE, main.findViewById(R.id.me_login_but).getVisibility());
		// logged out, settings offer no log-out
		tap(main.findViewById(R.id.setting_layout));
		assertEquals(View.GONE, next(main, SettingActivity.class).findViewById(R.id.logout_layout).getVisibility());
	}

	@Test
	public void feedbackIsStoredAndEmptyRefused() throws Exception {
		Account member = login("13600000052");
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.feel_back_layout));
		Activity feedback = next(main, FeelBack.class);
		// An empty box is refused with a toast; only the second submit, with text, is expected to
		// reach the server.
		click(feedback, R.id.done_but);
		waitToast("反馈内容不能为空");
		type(feedback, R.id.feel_back_edit, "希望多些笑话");
		click(feedback, R.id.done_but);
		waitToast("您的反馈已提交，感谢您参与帮助我们完善");
		List<Map<String, String>> all = server.store.area(CommunityData.class).feedback;
		// Only the newest entry, at the end of the feedback list, is read, since earlier
		// submissions may already be in the store.
		Map<String, String> last = all.get(all.size() - 1);
		assertEquals("希望多些笑话", last.get("content"));
		assertEquals(member.smileID, last.get("smileID"));
	}

	@Test
	public void helpInviteAndClearCache() throws Exception {
		Account member = login("13600000053");
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.help_layout));
		Activity help = next(main, HelpActivity.class);
		click(help, R.id.what_is_smile_coin_layout);
		assertEquals("什么是开开币", started(help, WebPageActivity.class).getStringExtra("title"));

		tap(main.findViewById(R.id.share_kkb_but));
		// The invite button shows the share board as a popup window, and Robolectric's application
		// shadow records the latest popup shown.
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board instanceof CustomShareBoard && board.isShowing());

		ImageLoader images = ImageLoader.getInstance();
		// A 4x4 bitmap goes into the image loader's memory cache and another onto its disk cache,
		// so the clear-cache tap has something to remove from both.
		images.getMemoryCache().put("cached", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		images.getDiskCache().save("http://127.0.0.1/cached.png", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		tap(main.findViewById(R.id.clearn_cache_layout));
		assertTrue(images.getMemoryCache().keys().isEmpty());
		assertFalse(images.getDiskCache().get("http://127.0.0.1/cached.png").exists());
		// After clearing, the main screen's static title still shows the member's nickname.
		assertEquals(member.nickname, HostMainActivity.center_title.getText().toString());
	}

}
