/*
 * Robolectric tests that seed the stub server's store with members, show-times and payments, open
 * the community tab of the host screen, then tap through the show-time grid and the screens it
 * starts. Loads run asynchronously, so each step polls with waitFor before asserting on the
 * screen's text and on what the store recorded, such as praise counts, favorites, comments and
 * coin balances. The private helpers at the end are shared: byBanner opens a show-time by id
 * through a start-page banner, pay inserts a payment record straight into the store, and address
 * and opened compare a show-time's stored picture file with the one the full-screen viewer is
 * given.
 */
package com.net.tech.kaikaiba.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.JsonObject;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.myview.CheckSwitchButton;
import com.net.tech.kaikaiba.ui.CRFragmentShowTime;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.ImagePagerFragment;
import com.net.tech.kaikaiba.ui.MemberListActivity;
import com.net.tech.kaikaiba.ui.MyShowTimePayActivity;
import com.net.tech.kaikaiba.ui.ShowTimeDetialActivity;
import com.net.tech.kaikaiba.ui.ShowTimeDetialActivityForID;
import com.net.tech.kaikaiba.ui.ShowTimeDetialCommentActivity;
import com.net.tech.kaikaiba.ui.ShowTimePaymentsDetialActivity;
import com.net.tech.kaikaiba.ui.ShowTimeReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import stubserver.Account;
import stubserver.CommunityApi;
import stubserver.ShowTimeData;

/** Show-times in the community tab, their details, comments, members, release and paid ones. */
@RunWith(RobolectricTestRunner.class)
public class ShowTimeTest extends CommunityTestBase {

	/** The list with its members header; a show-time's picture, praise and collect; the member list. */
	@Test
	public void listDetailPraiseCollectAndMembers() throws Exception {
		// The author is made with member and the viewer with login afterwards, so the show-time
		// belongs to a different account than the one that praises and collects it.
		Account author = member("13900000001");
		final ShowTimeData.Show show = show(author, "第一次秀时间", 0);
		Account me = login("13900000002");
		HostMainActivity host = host(R.id.btn_container_address_list);
		final CRFragmentShowTime page = page(host, CRFragmentShowTime.class);
		final StaggeredGridView grid = (StaggeredGridView) page.getView().findViewById(R.id.grid_view);
		// For one show-time the grid holds two items, with the show at position 1 (clicked below);
		// the joined count in the header reads "1" once the data has loaded.
		waitFor(() -> {
			TextView joined = (TextView) page.getView().findViewById(R.id.join_showtime_number_txt);
			return grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && joined != null
					&& joined.getText().toString().equals("1");
		});

		clickItem(grid, 1);
		final ShowTimeDetialActivity detail = next(host, ShowTimeDetialActivity.class);
		assertEquals("第一次秀时间", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
		// opened taps the first picture and reads the url the full-screen viewer receives; it must
		// equal the file path stored on the show.
		assertEquals(address(show), opened(detail));
		tap(detail.findViewById(R.id.smile_img));
		waitFor(() -> ((TextView) detail.findViewById(R.id.smile_number)).getText().toString().equals("1"));
		// The praise reaches the store, not only the label: goodCount on the seeded show object
		// becomes 1.
		assertEquals(1, show.goodCount);
		tap(detail.findViewById(R.id.collection_img));
		// favoriteID yields "0" while no favorite exists (as the joke tests assert after
		// un-collecting), so the wait ends once collecting has made a record for this viewer and
		// show.
		waitFor(() -> !CommunityApi.favoriteID(server.store, me, "2", show.showID).equals("0"));

		// The "more" view belongs to the show-time page fragment, reached through it even though
		// the detail screen was started on top.
		tap(page.getView().findViewById(R.id.show_time_check_more));
		final MemberListActivity members = next(host, MemberListActivity.class);
		final ListView list = (ListView) members.findViewById(R.id.member_list);
		// Header and footer rows are subtracted so that only member rows count; exactly one is
		// expected.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
	}

	/** The single picture, opened from a show-time's pictures: a still one shows and a tap closes it; a GIF is fetched and played, and closes the same. */
	@Test
	public void singlePictureAndGif() throws Exception {
		ShowTimeData.Show show = show(member("13900000021"), "动图", 0);
		// The second picture entry is a deep copy of the first, so setting its sourceFilePath to
		// the saved GIF leaves the first entry on the still picture.
		JsonObject second = show.pictureUrl.get(0).getAsJsonObject().deepCopy();
		second.addProperty("sourceFilePath", server.store.saveFile("show.gif", image("gif")));
		show.pictureUrl.add(second);
		HostMainActivity host = host(R.id.btn_container_address_list);
		StaggeredGridView grid = (StaggeredGridView) page(host, CRFragmentShowTime.class).getView().findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		clickItem(grid, 1);
		ShowTimeDetialActivity detail = next(host, ShowTimeDetialActivity.class);
		LinearLayout pictures = (LinearLayout) detail.findViewById(R.id.showtime_display_img_list_layout);
		// Pictures are children of the layout in stored order: child 0 is the still one, child 1
		// the GIF.
		tap(pictures.getChildAt(0).findViewById(R.id.release_photo_img));
		ImagePagerFragment still = next(detail, ImagePagerFragment.class);
		tap(still.findViewById(R.id.image));
		// A tap on the still image finishes the viewer.
		assertTrue(still.isFinishing());
		tap(pictures.getChildAt(1).findViewById(R.id.release_photo_img));
		ImagePagerFragment moving = next(detail, ImagePagerFragment.class);
		GifImageView played = (GifImageView) moving.findViewById(R.id.item_gif_img);
		// The GIF is fetched before it plays, so the wait ends once the view has a drawable.
		waitFor(() -> played.getDrawable() != null);
		tap(played);
		assertTrue(moving.isFinishing());
	}

	/** A show-time opened by its id from the banner, its counts and praise; its comments read and written, an empty one not sent. */
	@Test
	public void openByIdAndComment() throws Exception {
		final ShowTimeData.Show show = show(member("13900000011"), "按编号打开", 0);
		login("13900000012");
		// byBanner returns only after the content text has loaded, so the counts read next come
		// from the loaded show-time.
		final ShowTimeDetialActivityForID detail = byBanner(show);
		assertEquals("0", ((TextView) detail.findViewById(R.id.smile_number)).getText().toString());
		assertEquals("0", ((TextView) detail.findViewById(R.id.comment_number)).getText().toString());
		tap(detail.findViewById(R.id.smile_img));
		waitFor(() -> ((TextView) detail.findViewById(R.id.smile_number)).getText().toString().equals("1"));
		assertEquals(1, show.goodCount);

		tap(detail.findViewById(R.id.comment_img));
		ShowTimeDetialCommentActivity comments = next(detail, ShowTimeDetialCommentActivity.class);
		EditText edit = (EditText) comments.findViewById(R.id.commint_edit_txt);
		// Whitespace only: this send must not create a comment, which the store check at the end
		// confirms by finding exactly one.
		edit.setText("   ");
		tap(comments.findViewById(R.id.commint_but));
		edit.setText("这张照片真好看");
		tap(comments.findViewById(R.id.commint_but));
		final ListView list = (ListView) comments.findViewById(R.id.joke_detial_list);
		// One row remains once headers and footers are removed: the non-blank comment.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		ShowTimeData d = server.store.area(ShowTimeData.class);
		assertEquals(1, d.comments.size());
		assertEquals("这张照片真好看", d.comments.values().iterator().next().content);
	}

	/** Paid ones: an unpaid paid show-time tapped in the list asks to pay; once paid, it opens with its picture. */
	@Test
	public void payToOpenPaidShowTime() throws Exception {
		Account author = member("13900000041");
		// The third argument is the price: 5 here, 0 in the free tests.
		ShowTimeData.Show show = show(author, "付费秀", 5);
		Account me = login("13900000042");
		HostMainActivity host = host(R.id.btn_container_address_list);
		final StaggeredGridView grid = (StaggeredGridView) page(host, CRFragmentShowTime.class).getView().findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The viewer gets exactly the price, 5 coins, after the list has loaded, so the payment
		// below succeeds.
		server.credit(me.smileID, "smileCoins", 5);
		clickItem(grid, 1);
		// Clicking an unpaid paid show starts no screen; an AlertDialog asks for payment instead,
		// and its positive button pays.
		assertNull(shadowOf(host).peekNextStartedActivity());
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// The author's balance rises by the full price, 5.
		assertEquals(5, server.store.balance(author.smileID, "smileCoins"));
		// The detail screen starts only after the payment has succeeded.
		ShowTimeDetialActivity paid = next(host, ShowTimeDetialActivity.class);
		assertEquals(1, ((LinearLayout) paid.findViewById(R.id.showtime_display_img_list_layout)).getChildCount());
		assertEquals(address(show), opened(paid));
	}

	/** Release with two photos and a price; fewer than two photos and a zero price are refused. */
	@Test
	public void releasePaidShowTime() throws Exception {
		login("13900000021");
		HostMainActivity host = host(R.id.btn_container_address_list);
		final StaggeredGridView grid = (StaggeredGridView) page(host, CRFragmentShowTime.class).getView().findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null);
		tap(grid.findViewById(R.id.showtime_release_but));
		ShowTimeReleaseActivity release = next(host, ShowTimeReleaseActivity.class);

		tap(release.findViewById(R.id.release_img_but));
		// The picker is answered by handing back the intent it started with RESULT_OK and one
		// photo; the done tap then finds one photo and is refused.
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		tap(release.getActionBar().getCustomView().findViewById(R.id.done_but));
		assertEquals("请至少选择两张照片作为您发布的内容", ShadowToast.getTextOfLatestToast());

		// A second pick adds one more photo to the first, making the two the store holds later.
		tap(release.findViewById(R.id.release_img_but));
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		((EditText) release.findViewById(R.id.content_txt)).setText("收费的秀");
		((CheckSwitchButton) release.findViewById(R.id.pay_switch)).setChecked(true);
		EditText price = (EditText) release.findViewById(R.id.pay_charge_number);
		// With the pay switch on, a price of 0 is refused with a toast and nothing is sent.
		price.setText("0");
		tap(release.getActionBar().getCustomView().findViewById(R.id.done_but));
		assertEquals("收费金额需大于0", ShadowToast.getTextOfLatestToast());

		price.setText("5");
		tap(release.getActionBar().getCustomView().findViewById(R.id.done_but));
		final ShowTimeData d = server.store.area(ShowTimeData.class);
		// The post is asynchronous; the store's shows map is polled until the single release
		// lands.
		waitFor(() -> d.shows.size() == 1);
		ShowTimeData.Show show = d.shows.values().iterator().next();
		assertEquals("收费的秀", show.content);
		assertEquals(2, show.pictureUrl.size());
		// isCharge and chargeAmount are stored as strings.
		assertEquals("1", show.isCharge);
		assertEquals("5", show.chargeAmount);
		waitFor(() -> "投稿成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** My paid show-times; an expired one is paid again only once the balance holds its price; opened, its picture and praise. */
	@Test
	public void paidShowTimesRepayExpired() throws Exception {
		Account author = member("13900000031");
		final ShowTimeData.Show show = show(author, "付费秀", 5);
		final Account me = login("13900000032");
		// The expiry given here is treated as lapsed, so opening this show asks to pay again.
		pay(me, show, "2015-01-08 10:00:00");
		HostMainActivity host = meTab();
		tap(host.findViewById(R.id.me_pay_showtime_layout));
		MyShowTimePayActivity paid = next(host, MyShowTimePayActivity.class);
		final StaggeredGridView grid = (StaggeredGridView) paid.findViewById(R.id.my_collection_one_list);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

		clickItem(grid, 0);
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// With no coins the payment fails and nothing reaches the author.
		assertEquals(0, server.store.balance(author.smileID, "smileCoins"));

		server.credit(me.smileID, "smileCoins", 5);
		clickItem(grid, 0);
		tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// The repayment moves the whole 5 coins: the viewer ends at 0 and the author at 5.
		assertEquals(0, server.store.balance(me.smileID, "smileCoins"));
		assertEquals(5, server.store.balance(author.smileID, "smileCoins"));

		// The click is repeated inside the wait, since a tap made before the renewed payment shows
		// in the list may start nothing; the loop stops at the first started screen.
		waitFor(() -> {
			clickItem(grid, 0);
			return shadowOf(paid).peekNextStartedActivity() != null;
		});
		ShowTimePaymentsDetialActivity detail = next(paid, ShowTimePaymentsDetialActivity.class);
		assertEquals("付费秀", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
		assertEquals(address(show), opened(detail));
		tap(detail.findViewById(R.id.smile_img));
		waitFor(() -> show.goodCount == 1);
	}

	/** Paid show-times on three pages: each time the list is scrolled to its end, it loads the next page. */
	@Test
	public void paidShowTimesNextPage() throws Exception {
		Account author = member("13900000061");
		Account me = login("13900000062");
		// 21 payments with a far-future expiry; at 10 per page they fill two full pages and one
		// item of a third.
		for (int i = 0; i < 21; i++) {
			pay(me, show(author, "付费秀" + i, 5), "2999-01-01 10:00:00");
		}
		HostMainActivity host = meTab();
		tap(host.findViewById(R.id.me_pay_showtime_layout));
		MyShowTimePayActivity paid = next(host, MyShowTimePayActivity.class);
		StaggeredGridView grid = (StaggeredGridView) paid.findViewById(R.id.my_collection_one_list);
		// The first page holds 10 items.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
		// Each swipe that reaches the end loads one more page, so at least two swipes pass before
		// all 21 show.
		waitFor(() -> {
			swipeUp(grid);
			return grid.getAdapter().getCount() == 21;
		});
	}

	/** The show-time module's banner leading to the show-time, as the start page loads it; the screen its tap on the show-time page opens. */
	private ShowTimeDetialActivityForID byBanner(ShowTimeData.Show show) throws Exception {
		// A LinkedHashMap keeps the fields in insertion order; link carries the show's id so the
		// banner points at it.
		Map<String, String> banner = new LinkedHashMap<String, String>();
		banner.put("moduleID", "21");
		banner.put("target", "0");
		banner.put("link", show.showID);
		banner.put("backImage", "");
		// startWithBanner has the start page receive this banner before the host opens.
		startWithBanner(banner);
		HostMainActivity host = host(R.id.btn_container_address_list);
		final StaggeredGridView grid = (StaggeredGridView) page(host, CRFragmentShowTime.class).getView().findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null);
		// The top image of the show-time grid is the banner; tapping it starts the by-id detail
		// screen.
		tap(grid.findViewById(R.id.show_time_list_top_img));
		final ShowTimeDetialActivityForID detail = next(host, ShowTimeDetialActivityForID.class);
		// The detail loads the show by id asynchronously; waiting for its text means later count
		// reads see loaded data.
		waitFor(() -> ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString().equals(show.content));
		return detail;
	}

	/** The member's payment for the show, made on 2015-01-01 and valid until expireDate. */
	private void pay(Account me, ShowTimeData.Show show, String expireDate) {
		// The payment is added while holding the store's monitor, so it does not interleave with
		// other code that synchronizes on the store.
		synchronized (server.store) {
			ShowTimeData.Payment p = new ShowTimeData.Payment();
			p.showID = show.showID;
			p.smileID = me.smileID;
			p.payDate = "2015-01-01 10:00:00";
			p.expireDate = expireDate;
			server.store.area(ShowTimeData.class).payments.add(p);
		}
	}

	/** The address of the show-time's picture file on the server. */
	private static String address(ShowTimeData.Show show) {
		// Only the first picture entry is read.
		return show.pictureUrl.get(0).getAsJsonObject().get("sourceFilePath").getAsString();
	}

	/** The address the screen's first picture opens full screen when tapped. */
	private static String opened(Activity detail) {
		LinearLayout pictures = (LinearLayout) detail.findViewById(R.id.showtime_display_img_list_layout);
		tap(pictures.getChildAt(0).findViewById(R.id.release_photo_img));
		// started returns the intent that detail started for the viewer; its "url" extra is the
		// address shown.
		return started(detail, ImagePagerFragment.class).getStringExtra("url");
	}
}
