package com.net.tech.kaikaiba.community;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MyPartyActivity;
import com.net.tech.kaikaiba.ui.MyPartyPrivateDateDetailsPage;
import com.net.tech.kaikaiba.ui.MyPartyPrivateDateDetailsSinglePage;
import com.net.tech.kaikaiba.ui.MyPartyPrivateDatePage;
import com.net.tech.kaikaiba.ui.PersionActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;

/** Jobs 7.6, 7.7: "my party" pages from the me tab, and the K-party tab of a person page. */
@RunWith(RobolectricTestRunner.class)
public class MyPartyTest extends CommunityTestBase {

	@Test
	public void myPartyPagesAndPersonPartyTab() throws Exception {
		Account me = login("13900000301");
		HostMainActivity host = host(R.id.btn_container_quanzi_list);
		host.findViewById(R.id.my_party_layout).performClick();
		MyPartyActivity party = next(host, MyPartyActivity.class);
		MyPartyPrivateDatePage dates = page(party, MyPartyPrivateDatePage.class);
		ListView list = (ListView) dates.getView().findViewById(R.id.my_release_one_list);
		clickItem(list, list.getHeaderViewsCount());
		MyPartyPrivateDateDetailsPage details = next(party, MyPartyPrivateDateDetailsPage.class);
		ListView detailList = (ListView) details.findViewById(R.id.my_collection_one_list);
		clickItem(detailList, detailList.getHeaderViewsCount());
		MyPartyPrivateDateDetailsSinglePage single = next(details, MyPartyPrivateDateDetailsSinglePage.class);
		assertEquals("白天不懂夜的黑", single.getIntent().getStringExtra("title"));

		PersionActivityNew person = Robolectric.buildActivity(PersionActivityNew.class,
				new Intent().putExtra("smileid", me.smileID)).setup().get();
		// the tabs sit in the list's header, there once the list is laid out
		waitFor(() -> person.findViewById(R.id.top_tab_party_layout) != null);
		person.findViewById(R.id.top_tab_party_layout).performClick();
		ListView partyList = (ListView) person.findViewById(R.id.release_list_activity);
		assertEquals(5, partyList.getAdapter().getCount() - partyList.getHeaderViewsCount() - partyList.getFooterViewsCount());
	}
}
