/*
 * Exercises the photo-details screen and the screens it leads to against the stub server. Data is
 * set up with member, album and show, then the test acts through views and polls with waitFor
 * until the store or the widgets reflect each reply. One test checks the view count, a praise, a
 * flower credited to the owner, collecting the show, following its author and the intent the album
 * link builds. Another opens two details screens for different albums at once and expects each
 * title to count its own album. The third posts a comment, then pages through flower senders ten
 * at a time.
 */
package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.myview.RefreshLayout;
import com.net.tech.kaikaiba.ui.MemberSendFlowerActivity;
import com.net.tech.kaikaiba.ui.ShowDMCommentRelease;
import com.net.tech.kaikaiba.ui.ShowDMPersionAlbum;
import com.net.tech.kaikaiba.ui.ShowDMPhotoDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.CommunityApi;
import stubserver.ShowData;

/** A photo show from the feed; praise, flower, collect, follow; comments; flower senders. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMDetailsTest extends ShowDMTest {

	@Test
	public void viewPraiseFlowerCollectAndFollow() throws Exception {
		Account owner = member("13800020001");
		ShowData.Album al = album(owner, "0", "details album", 0);
		final ShowData.Show s = show(al, "details photo 4.4");
		login("13800020002");
		final Activity details = openDetails("details photo 4.4");
		// Opening the details counts one view; the poll waits until the stored counter reaches 1
		// rather than assuming the request is done.
		waitFor(() -> s.viewCount == 1);
		// the photo shows, with a size
		shadowOf(Looper.getMainLooper()).idle();
		View photo = details.findViewById(R.id.item_gif_img);
		assertTrue(photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);

		details.findViewById(R.id.smile_img_layout).performClick();
		waitFor(() -> s.goodCount == 1);
		assertEquals("1", ((TextView) details.findViewById(R.id.smile_number)).getText().toString());

		details.findViewById(R.id.rose_layout).performClick();
		waitFor(() -> ((TextView) details.findViewById(R.id.flowersCount_txt)).getText().toString().equals("1"));
		// The last entry of the store's flower list must name the show's author as recipient, not
		// the viewer who tapped.
		assertEquals(owner.smileID, server.store.flowers.get(server.store.flowers.size() - 1).get("to"));

		// 4.21: collect the show, follow its author
		details.findViewById(R.id.collection_img_layout).performClick();
		// Favorites are counted by a kind code and a target id: kind "4" with the show id here for
		// the collected show, kind "0" with the author's smileID below for the follow.
		waitFor(() -> CommunityApi.favoriteCount(server.store, "4", s.showID) == 1);
		waitFor(() -> ((TextView) details.findViewById(R.id.like_number)).getText().toString().equals("1"));
		details.findViewById(R.id.focus_img).performClick();
		waitFor(() -> CommunityApi.favoriteCount(server.store, "0", owner.smileID) == 1);

		// 4.7: the album link
		details.findViewById(R.id.no_bg_txt).performClick();
		// The album screen is not built; the test only reads the intent the link asked for and
		// checks its target class and the owner's smileID extra.
		Intent albums = shadowOf(details).getNextStartedActivity();
		assertEquals(ShowDMPersionAlbum.class.getName(), albums.getComponent().getClassName());
		assertEquals(owner.smileID, albums.getStringExtra("smileID"));
	}

	@Test
	public void twoOpenPhotoScreensEachShowTheirAlbum() throws Exception {
		Account owner = member("13800020005");
		ShowData.Album one = album(owner, "0", "album one", 0);
		show(one, "one a");
		show(one, "one b");
		ShowData.Album two = album(owner, "0", "album two", 0);
		show(two, "two a");
		show(two, "two b");
		show(two, "two c");
		clickCell(openFeed(), 0);
		// The intent the feed built for its first cell serves as a template: each copy below gets
		// a different albumID.
		Intent opened = started(host, ShowDMPhotoDetails.class);
		// both screens are open before either album's reply comes back
		final Activity first, second;
		synchronized (server.store) {
			// Both screens are instances of one activity class, so a reply delivered to the wrong
			// instance would surface as a wrong title.
			first = Robolectric.buildActivity(ShowDMPhotoDetails.class, new Intent(opened).putExtra("albumID", one.albumID)).setup().get();
			second = Robolectric.buildActivity(ShowDMPhotoDetails.class, new Intent(opened).putExtra("albumID", two.albumID)).setup().get();
		}
		// The title reads position/total: album one holds two shows and album two holds three, so
		// "1/2" and "1/3" are expected.
		waitFor(() -> title(first).equals("1/2") && title(second).equals("1/3"));
	}

	private static String title(Activity details) {
		// The title lives in the action bar's custom view, not in the activity's own layout.
		return ((TextView) details.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void commentsAndFlowerSenders() throws Exception {
		Account owner = member("13800020003");
		ShowData.Album al = album(owner, "0", "comment album", 0);
		final ShowData.Show s = show(al, "comment photo 4.10");
		login("13800020004");
		Activity details = openDetails("comment photo 4.10");
		details.findViewById(R.id.rose_layout).performClick();
		// The flower is stored as a sender id in the per-show list that the loop below appends to
		// directly.
		waitFor(() -> data().flowersOf(s.showID).size() == 1);

		details.findViewById(R.id.comment_layout).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(s.showID, next.getStringExtra("showID"));
		final Activity comments = Robolectric.buildActivity(ShowDMCommentRelease.class, next).setup().get();
		// an empty comment is refused before it is sent
		comments.findViewById(R.id.commint_but).performClick();
		((EditText) comments.findViewById(R.id.commint_edit_txt)).setText("nice 4.10");
		comments.findViewById(R.id.commint_but).performClick();
		final ListView list = (ListView) comments.findViewById(R.id.comment_show_dm_list);
		// Waits for a stored comment and for the list to report more than one row; the count below
		// must be exactly one matching comment with the typed text, so the earlier empty tap sent
		// nothing.
		waitFor(() -> data().comments.size() > 0 && list.getAdapter() != null && list.getAdapter().getCount() > 1);
		int found = 0;
		for (ShowData.Comment c : data().comments.values()) {
			if (c.showID.equals(s.showID)) {
				found++;
				assertEquals("nice 4.10", c.content);
			}
		}
		assertEquals(1, found);

		// 4.11: who sent flowers, ten a page; pulled up at its end, the list shows the next page
		for (int i = 0; i < 11; i++) {
			// One real flower plus eleven added senders makes 12: the first page shows 10 and the
			// pull-up loads the other 2.
			synchronized (server.store) {
				// Each added sender is a new member whose number ends in 10 + i, so the suffixes
				// run from 10 to 20 and none repeats.
				data().flowersOf(s.showID).add(member("138000201" + (10 + i)).smileID);
			}
		}
		comments.findViewById(R.id.member_layout).performClick();
		Intent senders = shadowOf(comments).getNextStartedActivity();
		assertEquals(MemberSendFlowerActivity.class.getName(), senders.getComponent().getClassName());
		final Activity flowers = Robolectric.buildActivity(MemberSendFlowerActivity.class, senders).setup().get();
		final ListView members = (ListView) flowers.findViewById(R.id.member_list);
		// Header and footer rows are left out of the count, so the loading footer does not make 10
		// read as 11.
		waitFor(() -> members.getAdapter() != null && senders(members) == 10);
		pullUp(members, (RefreshLayout) flowers.findViewById(R.id.swipeRefreshLayout));
		// 1 + 11 = 12 senders once the second page is appended.
		waitFor(() -> senders(members) == 12);
	}

	/** The rows of the list that are senders (no header, no footer). */
	private static int senders(ListView list) {
		// ListView.getCount includes header and footer views, so both are subtracted to leave only
		// the adapter's sender rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
