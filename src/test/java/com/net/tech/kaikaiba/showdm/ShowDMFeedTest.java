/*
 * Checks the feed on the host screen and what it opens. The feed must list only free albums'
 * shows, with a header that counts the distinct show-time authors. A clicked cell starts photo
 * details with album and owner extras. The host menu's search and cross-date popups narrow the
 * grid. A configured banner opens the web screen with its link. Each test first fills the stub
 * store, opens the feed, then polls the grid with waitFor until the asynchronous replies land.
 */
package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMPhotoDetails;
import com.net.tech.kaikaiba.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Account;
import stubserver.ShowData;
import stubserver.ShowTimeData;

/** The ShowDM feed on page 1 of the main screen (free albums' items, the members header), its search and cross-date, its banner. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMFeedTest extends ShowDMTest {

	@Test
	public void feedShowsItemsAndOpensPhotoDetails() throws Exception {
		Account owner = member("13800010001");
		ShowData.Album al = album(owner, "0", "feed album", 0);
		show(al, "feed photo 4.1");
		// The last argument 5 makes this album charged, so its show must stay out of the feed.
		show(album(owner, "0", "charged album", 5), "charged photo 4.1");
		final StaggeredGridView grid = openFeed();
		waitFor(() -> shows(grid, "feed photo 4.1"));
		// the feed shows free albums' items only
		assertFalse(shows(grid, "charged photo 4.1"));
		// the header counts the members who released show-times
		final TextView joined = (TextView) feed().getView().findViewById(R.id.join_showtime_number_txt);
		// The expected header value is computed from the store: the number of distinct authors
		// among all stored show-times; for example, three show-times by two members give "2".
		String members = String.valueOf(server.store.area(ShowTimeData.class).shows.values().stream().map(s -> s.createdBy).distinct().count());
		waitFor(() -> joined.getText().toString().equals(members));

		// the newest item is the first after the header
		clickItem(grid, 1);
		// Grid position 0 is the members header, so the click at position 1 hit the newest show,
		// the free one, because the charged show is excluded.
		Intent next = started(host, ShowDMPhotoDetails.class);
		assertEquals(al.albumID, next.getStringExtra("albumID"));
		assertEquals(owner.smileID, next.getStringExtra("smileID"));
	}

	@Test
	public void searchAndCrossDateFilterTheFeed() throws Exception {
		Account owner = member("13800010002");
		ShowData.Album al = album(owner, "0", "search album", 0);
		show(al, "zebra 4.2");
		ShowData.Show old = show(al, "yak 4.2");
		// Back-dating one show gives the cross-date filter something only it can match; search
		// then finds the same show by text.
		old.createdDate = "2015-06-01 10:00:00";
		final StaggeredGridView grid = openFeed();
		waitFor(() -> shows(grid, "zebra 4.2"));

		// menu item 0: search
		host.onItemClick(0, "搜索");
		// Both search and cross-date inputs sit in popup windows, reached through the application
		// shadow's latest popup rather than the activity's views.
		View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) search.findViewById(R.id.search_edit)).setText("yak 4");
		search.findViewById(R.id.search_but).performClick();
		// The query "yak 4" matches only "yak 4.2", so the grid first loses the zebra show.
		waitFor(() -> !shows(grid, "zebra 4.2"));
		assertEquals(true, shows(grid, "yak 4.2"));

		// menu item 1: cross to a day
		host.onItemClick(1, "穿越");
		View cross = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((TextView) cross.findViewById(R.id.pass_through_txt)).setText("2015-6-1");
		cross.findViewById(R.id.pass_through_but).performClick();
		// An adapter count of 2, with the header at position 0, leaves one show, which must be the
		// back-dated yak.
		waitFor(() -> grid.getAdapter().getCount() == 2 && shows(grid, "yak 4.2"));
	}

	@Test
	public void bannerOpensItsLink() throws Exception {
		// One banner record is built for startWithBanner before the feed opens; its link is the
		// value expected back as the web screen's url extra.
		Map<String, String> banner = new LinkedHashMap<String, String>();
		banner.put("id", "1");
		banner.put("moduleID", "21");
		banner.put("moduleName", "秀呆萌");
		banner.put("parentModuleID", "0");
		banner.put("target", "1");
		banner.put("link", "http://127.0.0.1/banner21");
		banner.put("backImage", "");
		banner.put("state", "1");
		startWithBanner(banner);
		openFeed();
		// The banner image view appears only once the banner reply has been handled, so the test
		// waits for it before tapping.
		waitFor(() -> feed().getView().findViewById(R.id.show_time_list_top_img) != null);
		tap(feed().getView().findViewById(R.id.show_time_list_top_img));
		assertEquals("http://127.0.0.1/banner21", started(host, WebPageActivity.class).getStringExtra("url"));
	}
}
