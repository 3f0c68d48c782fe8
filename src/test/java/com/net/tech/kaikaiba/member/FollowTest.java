/*
 * Tests following between members through the Me tab's followed and followers lists and on the
 * person page. Follows are seeded with favorite type "0" and counted with favorites, and after
 * each tap the store is compared with the expected count. One test closes the followers screen
 * with nobody listed and checks that the followed list saved in shared preferences is still there.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MyFocusMePersionPage;
import com.net.tech.kaikaiba.ui.MyFocusPersionPage;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.util.SharepreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Account;

/** People I follow and my followers from the "我的" tab, follow and unfollow on a person page. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends MemberTest {

	@Test
	public void followedListOpensAndUnfollows() throws Exception {
		final Account me = login("13110000101");
		Account friend = member("好友甲", "1");
		// The friend is followed before the screen opens, so the first row after the headers is
		// that friend.
		favorite(me, "0", friend.smileID);
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.my_focus_layout));
		Activity a = next(main, MyFocusPersionPage.class);
		ListView list = (ListView) a.findViewById(R.id.my_collection_one_list);
		waitFor(() -> shown(list).contains("好友甲"));
		View row = row(list, list.getHeaderViewsCount());
		ImageView icon = (ImageView) row.findViewById(R.id.icon_img);
		// The avatar must be on screen with a real width and an image, not merely present in the
		// layout.
		assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null);
		clickItem(list, list.getHeaderViewsCount());
		assertEquals(friend.smileID, started(a, PersionActivityNew.class).getStringExtra("smileid"));

		// The row's collection button unfollows straight from the list, and its toast is awaited
		// after the store count drops.
		tap(row.findViewById(R.id.collection_img));
		waitFor(() -> favorites(me, "0") == 0);
		waitFor(() -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followersListed() throws Exception {
		Account me = login("13110000102");
		Account fan = member("粉丝乙", "0");
		// Here the other member follows me, so that member must show on my followers screen.
		favorite(fan, "0", me.smileID);
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.focus_me_layout));
		Activity a = next(main, MyFocusMePersionPage.class);
		View list = a.findViewById(R.id.my_collection_one_list);
		waitFor(() -> shown(list).contains("粉丝乙"));
	}

	@Test
	public void followersScreenLeavesFollowedListKept() throws Exception {
		Account me = login("13110000104");
		favorite(me, "0", member("好友丁", "1").smileID);
		HostMainActivity main = meTab();
		tap(main.findViewById(R.id.my_focus_layout));
		Activity followed = next(main, MyFocusPersionPage.class);
		waitFor(() -> shown(followed.findViewById(R.id.my_collection_one_list)).contains("好友丁"));
		tap(followed.findViewById(R.id.title_back_but_layout));
		// The back tap only finishes the activity; destroying it through Instrumentation runs its
		// onDestroy before the next screen opens.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(followed);
		tap(main.findViewById(R.id.focus_me_layout));
		Activity fans = next(main, MyFocusMePersionPage.class);
		ListView none = (ListView) fans.findViewById(R.id.my_collection_one_list);
		// The list counts as empty only once an adapter is set and it holds no member rows.
		waitFor(() -> none.getAdapter() != null && rows(none) == 0);
		tap(fans.findViewById(R.id.title_back_but_layout));
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(fans);

		// the followers screen, closed with no followers, keeps its list under its own key, so the
		// list the followed screen kept stays
		List<?> kept = (List<?>) SharepreferenceUtil.getObject(main, SharepreferenceUtil.MY_COLLECTION_LIST_BEAN, SharepreferenceUtil.MY_COLLECTION_PERSION_LIST_BEAN);
		// The one followed member must still be in the list saved under the followed-persons key.
		assertEquals(1, kept.size());
	}

	@Test
	public void followAndUnfollowOnPersonPage() throws Exception {
		final Account me = login("13110000103");
		Account other = member("丙", "1");
		joke(other, "1", "丙的段子");
		final Activity a = authorPage("丙的段子");
		// The info block's text starts with the name and a line break once the author's profile
		// has loaded.
		waitFor(() -> shown(a.findViewById(R.id.persion_info_display_layout)).startsWith("丙\n"));
		// The same image follows and then unfollows; each toast is awaited before favorites of
		// type "0" are counted.
		tap(a.findViewById(R.id.isFavorite_img));
		waitFor(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, favorites(me, "0"));
		tap(a.findViewById(R.id.isFavorite_img));
		waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, favorites(me, "0"));
	}
}
