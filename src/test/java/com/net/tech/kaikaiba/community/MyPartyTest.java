/*
 * Logs a member in and seeds one joke by that member. It then opens my party from the me tab,
 * switches to its online tab and waits until that tab's release list shows exactly one row.
 */
package com.net.tech.kaikaiba.community;

import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.member.MemberTest;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MyPartyActivity;
import com.net.tech.kaikaiba.ui.MyPartyOnLinePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;

/** "My party" from the me tab; its online tab lists what the member released. */
@RunWith(RobolectricTestRunner.class)
public class MyPartyTest extends MemberTest {

	@Test
	public void onlineTabListsMyReleases() throws Exception {
		Account me = login("13900000301");
		joke(me, "1", "我的派对段子");
		HostMainActivity host = meTab();
		tap(host.findViewById(R.id.my_party_layout));
		MyPartyActivity party = next(host, MyPartyActivity.class);
		// Tapping the my-activity text selects the online page, and the release list is read from
		// that fragment's view.
		tap(party.findViewById(R.id.my_activity_txt));
		final ListView list = (ListView) page(party, MyPartyOnLinePage.class).getView().findViewById(R.id.my_release_one_list);
		waitFor(() -> rows(list) == 1);
	}
}
