package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyFocusMePersionPage;
import com.net.tech.kaikaiba.ui.MyFocusPersionPage;
import com.net.tech.kaikaiba.ui.PersionActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;

/** Jobs 13.1 to 13.3: people I follow, my followers, follow and unfollow on a person page. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends MemberTest {

	@Test
	public void followedListOpensPicksAndUnfollows() throws Exception {
		final Account me = login("13110000101");
		Account friend = member("好友甲", "1");
		favorite(me, "0", friend.smileID);
		Activity a = open(MyFocusPersionPage.class, intent(MyFocusPersionPage.class));
		final ListView list = (ListView) a.findViewById(R.id.my_collection_one_list);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).contains("好友甲"));
		list.performItemClick(row(list, 0), 1, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PersionActivityNew.class.getName(), next.getComponent().getClassName());
		assertEquals(friend.smileID, next.getStringExtra("smileid"));

		// as the picker of a private date: the friend comes back as the result
		Activity picker = open(MyFocusPersionPage.class,
				intent(MyFocusPersionPage.class).putExtra("from", "private_date_details"));
		final ListView pick = (ListView) picker.findViewById(R.id.my_collection_one_list);
		waitFor(() -> rows(pick) == 1);
		pick.performItemClick(row(pick, 0), 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(friend.smileID, shadowOf(picker).getResultIntent().getStringExtra("smileID"));

		row(list, 0).findViewById(R.id.collection_img).performClick();
		waitFor(() -> favorites(me, "0") == 0);
		waitFor(() -> "取消喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void followersListed() throws Exception {
		Account me = login("13110000102");
		Account fan = member("粉丝乙", "0");
		favorite(fan, "0", me.smileID);
		Activity a = open(MyFocusMePersionPage.class, intent(MyFocusMePersionPage.class));
		final ListView list = (ListView) a.findViewById(R.id.my_collection_one_list);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).contains("粉丝乙"));
	}

	@Test
	public void followAndUnfollowOnPersonPage() throws Exception {
		final Account me = login("13110000103");
		Account other = member("丙", "1");
		Activity a = open(PersionActivityNew.class, intent(PersionActivityNew.class).putExtra("smileid", other.smileID));
		final ListView info = (ListView) a.findViewById(R.id.list_persion_info);
		waitFor(() -> info.getAdapter() != null);
		final View head = info.getAdapter().getView(0, null, info);
		final TextView nickname = (TextView) head.findViewById(R.id.persion_info_display_nickname);
		waitFor(() -> "丙".equals(nickname.getText().toString()));
		head.findViewById(R.id.isFavorite_img).performClick();
		waitFor(() -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, favorites(me, "0"));
		head.findViewById(R.id.isFavorite_img).performClick();
		waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, favorites(me, "0"));
	}
}
