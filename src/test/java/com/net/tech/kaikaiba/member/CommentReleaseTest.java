/*
 * Covers the Me tab's my-comments and my-releases screens, whose tabs list different kinds of
 * item. Each test seeds the stub server's store with the member's own items and some that must not
 * be listed, then opens the screen from the Me tab. openAndDelete takes a tab's details, opens the
 * single row's detail, deletes through the row's button and the confirmation, and waits until both
 * the store and the list are empty. Further tests toggle collection on two detail screens, check
 * that a late GIF keeps to its own row in the show-time grid, and page through that grid.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyComment;
import com.net.tech.kaikaiba.ui.MyCommentActivityDetialActivity;
import com.net.tech.kaikaiba.ui.MyCommentActivityPage;
import com.net.tech.kaikaiba.ui.MyCommentJokeDetail;
import com.net.tech.kaikaiba.ui.MyCommentJokePage;
import com.net.tech.kaikaiba.ui.MyCommentLoveDetail;
import com.net.tech.kaikaiba.ui.MyCommentLovePage;
import com.net.tech.kaikaiba.ui.MyCommentShowDMPage;
import com.net.tech.kaikaiba.ui.MyCommentShowDMPhotoDetailsForIndex;
import com.net.tech.kaikaiba.ui.MyRelease;
import com.net.tech.kaikaiba.ui.MyReleaseActivityDetial;
import com.net.tech.kaikaiba.ui.MyReleaseActivityPage;
import com.net.tech.kaikaiba.ui.MyReleaseJokeDetialActivity;
import com.net.tech.kaikaiba.ui.MyReleaseJokePage;
import com.net.tech.kaikaiba.ui.MyReleaseLovePage;
import com.net.tech.kaikaiba.ui.MyReleaseLoveDetialActivity;
import com.net.tech.kaikaiba.ui.MyReleaseShowTimeDetialActivity;
import com.net.tech.kaikaiba.ui.MyReleaseShowTimePage;
import com.net.tech.kaikaiba.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import pl.droidsonroids.gif.GifDrawable;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.CommunityApi;
import stubserver.JokesData;
import stubserver.ShowData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** My comments and my releases, from the "我的" tab: list, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentReleaseTest extends MemberTest {

	/** Clicks 删除 in the confirmation the delete button shows. */
	static void confirm() {
		// This reads the latest alert dialog, so it must run right after the tap that showed the
		// confirmation.
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
	}

	JokesData data() {
		// This area of the store holds both jokes and their comments, which the gone checks below
		// read after a delete.
		return server.store.area(JokesData.class);
	}

	/**
	 * The page's list (after a tap on its tab) shows one row with that text; tapping it (the row's
	 * openId view, or the row itself for 0) opens the detail; its delete, confirmed, ends in gone
	 * and an empty list. Returns the detail, still open.
	 */
	static Activity openAndDelete(Activity a, int tab, String word, Class<? extends Fragment> page, int listId, String shown,
			int openId, Class<? extends Activity> detail, int deleteId, Callable<Boolean> gone) throws Exception {
		tab(a, tab, word);
		final AdapterView<?> list = (AdapterView<?>) page((FragmentActivity) a, page).getView().findViewById(listId);
		// Only a ListView has header rows; any other AdapterView has its first item at position 0.
		int first = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		View row = row(list, first);
		// The row's joined text is the failure message, so a mismatch shows what the row held.
		assertTrue(texts(row), texts(row).contains(shown));
		if (openId == 0) {
			clickItem(list, first);
		} else {
			tap(row.findViewById(openId));
		}
		Activity d = next(a, detail);
		// Delete is tapped on the list row held from before, after the detail has opened, and the
		// returned detail is left open.
		tap(row.findViewById(deleteId));
		confirm();
		waitFor(gone);
		// Once the item is gone, the count falls to the header and footer views alone; for
		// example, one header and one footer leave a count of 2.
		waitFor(() -> list.getAdapter().getCount() == first + (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0));
		return d;
	}

	@Test
	public void myJokeCommentsOpenAndDelete() throws Exception {
		Account me = login("13110000201");
		Account author = member("作者", "1");
		final JokesData.Comment c = comment(me, joke(author, "1", "被评论的段子"), "我的评论");
		// A comment on a type "5" joke must stay off the jokes page, or the list would not empty
		// after the delete.
		comment(me, joke(author, "5", "亲见钦"), "不在笑话页");
		MyComment a = fromMeTab(R.id.me_comment_layout, MyComment.class);
		openAndDelete(a, R.id.my_release_txt, "开心录", MyCommentJokePage.class, R.id.my_collection_one_list, "我的评论", 0,
				MyCommentJokeDetail.class, R.id.joke_delete_layout, () -> !data().comments.containsKey(c.commentID));
	}

	@Test
	public void myReleasedJokesOpenAndDelete() throws Exception {
		Account me = login("13110000202");
		final JokesData.Joke mine = joke(me, "1", "我发的段子");
		// Another member's joke must stay off my releases, or the list would not empty after the
		// delete.
		joke(member("别人", "1"), "1", "别人的段子");
		MyRelease a = fromMeTab(R.id.me_release_layout, MyRelease.class);
		openAndDelete(a, R.id.my_release_txt, "开心录", MyReleaseJokePage.class, R.id.my_release_one_list, "我发的段子",
				R.id.item_smile_list_framelayout, MyReleaseJokeDetialActivity.class, R.id.joke_delete_layout,
				() -> !data().jokes.containsKey(mine.jokeID));
	}

	@Test
	public void myPostShowDMAndActivityCommentsOpenAndDelete() throws Exception {
		Account me = login("13120000011");
		Account author = member("作者", "1");
		final JokesData.Comment onPost = comment(me, joke(author, "5", "亲见钦帖子"), "评帖子");
		ShowData.Show photo = photo(author, "萌照");
		final ActivityData.Entry entry = entry(author, "参与内容");
		final ShowData.Comment onPhoto = new ShowData.Comment();
		final ActivityData.Comment onEntry = new ActivityData.Comment();
		// The photo and entry comments are built field by field and put into their store areas
		// while the store's monitor is held, each taking an id from nextId.
		synchronized (server.store) {
			onPhoto.commentID = server.store.nextId();
			onPhoto.showID = photo.showID;
			onPhoto.content = "评萌照";
			onPhoto.createdBy = me.smileID;
			onPhoto.createdDate = Store.now();
			server.store.area(ShowData.class).comments.put(onPhoto.commentID, onPhoto);
			onEntry.commentID = server.store.nextId();
			onEntry.participateID = entry.participateID;
			onEntry.content = "评参与";
			onEntry.createdBy = me.smileID;
			onEntry.commentDate = Store.now();
			server.store.area(ActivityData.class).comments.put(onEntry.commentID, onEntry);
		}
		MyComment a = fromMeTab(R.id.me_comment_layout, MyComment.class);
		openAndDelete(a, R.id.my_qjq_txt, "亲见钦", MyCommentLovePage.class, R.id.my_collection_one_list, "评帖子", 0,
				MyCommentLoveDetail.class, R.id.joke_delete_layout, () -> !data().comments.containsKey(onPost.commentID));
		// The detail returned here is still open after the delete, so its collection button can
		// still be used.
		Activity show = openAndDelete(a, R.id.my_join_txt, "秀呆萌", MyCommentShowDMPage.class, R.id.my_collection_one_list, "评萌照", 0,
				MyCommentShowDMPhotoDetailsForIndex.class, R.id.joke_delete_layout,
				() -> !server.store.area(ShowData.class).comments.containsKey(onPhoto.commentID));
		// the show's collection button: a tap collects it, the next one takes it back
		ImageView collect = (ImageView) show.findViewById(R.id.collection_img);
		click(show, R.id.collection_img_layout);
		// The collected state is read from the drawable the icon was created from: collection_pre
		// once the show is collected.
		waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collection_pre);
		assertEquals(1, favorites(me, "4"));
		click(show, R.id.collection_img_layout);
		waitFor(() -> favorites(me, "4") == 0);
		Activity onActivity = openAndDelete(a, R.id.my_comment_activity_txt, "活动", MyCommentActivityPage.class, R.id.my_collection_one_list, "评参与",
				0, MyCommentActivityDetialActivity.class, R.id.joke_delete_layout,
				() -> !server.store.area(ActivityData.class).comments.containsKey(onEntry.commentID));
		// the entry's collection icon and the layout around it both collect the entry itself
		final ImageView entryCollect = (ImageView) onActivity.findViewById(R.id.collection_img);
		// The icon and its surrounding layout each collect and then uncollect, so every pass
		// starts and ends with nothing collected.
		for (int id : new int[] { R.id.collection_img, R.id.collection_img_layout }) {
			click(onActivity, id);
			waitFor(() -> shadowOf(entryCollect.getDrawable()).getCreatedFromResId() == R.drawable.collection_pre);
			// A favoriteID other than "0" is taken to mean the entry is collected.
			assertFalse(CommunityApi.favoriteID(server.store, me, "3", entry.participateID).equals("0"));
			click(onActivity, id);
			waitFor(() -> shadowOf(entryCollect.getDrawable()).getCreatedFromResId() == R.drawable.collection_nor);
			assertEquals(0, favorites(me, "3"));
		}
	}

	@Test
	public void myReleasedPostsShowTimesAndEntriesOpenAndDelete() throws Exception {
		Account me = login("13120000012");
		final JokesData.Joke post = joke(me, "5", "我的帖子");
		final ShowTimeData.Show show = showTime(me, "我的视界");
		final ActivityData.Entry entry = entry(me, "我的参与");
		showTime(member("别人", "1"), "别人的视界");
		MyRelease a = fromMeTab(R.id.me_release_layout, MyRelease.class);
		openAndDelete(a, R.id.my_qjq_txt, "亲见钦", MyReleaseLovePage.class, R.id.my_release_one_list, "我的帖子",
				R.id.item_smile_list_framelayout, MyReleaseLoveDetialActivity.class, R.id.joke_delete_layout,
				() -> !data().jokes.containsKey(post.jokeID));
		// Show-times are opened by clicking the item itself (openId 0) and are deleted through
		// their own delete view.
		openAndDelete(a, R.id.my_join_txt, "视界", MyReleaseShowTimePage.class, R.id.my_release_one_list, "我的视界", 0,
				MyReleaseShowTimeDetialActivity.class, R.id.showtime_delete_layout,
				() -> !server.store.area(ShowTimeData.class).shows.containsKey(show.showID));
		openAndDelete(a, R.id.my_activity_txt, "活动", MyReleaseActivityPage.class, R.id.my_release_activity_list, "我的参与",
				R.id.item_smile_list_framelayout, MyReleaseActivityDetial.class, R.id.activity_delete_layout,
				() -> !server.store.area(ActivityData.class).entries.containsKey(entry.participateID));
	}

	/** 15.3: a show-time's GIF that arrives after its row went to another post stays out of that row. */
	@Test
	public void myReleasedShowTimeGifKeepsToItsRow() throws Exception {
		Account me = login("13120000014");
		ShowTimeData.Show moving = showTime(me, "动图");
		synchronized (server.store) {
			// The first picture of this show gets a saved GIF file as its source, while the other
			// show has its first picture removed.
			moving.pictureUrl.get(0).getAsJsonObject().addProperty("sourceFilePath", server.store.saveFile("p.gif", image("gif")));
		}
		showTime(me, "没有图").pictureUrl.remove(0);
		MyRelease a = fromMeTab(R.id.me_release_layout, MyRelease.class);
		tab(a, R.id.my_join_txt, "视界");
		final AbsListView grid = (AbsListView) page(a, MyReleaseShowTimePage.class).getView().findViewById(R.id.my_release_one_list);
		waitFor(() -> grid.getCount() == 2);
		// The cache file's name is the decimal hashCode of the source path, so its appearing shows
		// the GIF was fetched.
		final File cached = FileUtils.getFile(moving.pictureUrl.get(0).getAsJsonObject().get("sourceFilePath").getAsString().hashCode() + "");
		waitFor(cached::exists);
		// The test does not assume an order: whichever position shows 动图 is the GIF row.
		int gif = texts(grid.getAdapter().getView(0, null, grid)).contains("动图") ? 0 : 1;
		// Deleting the cached file makes the next bind fetch it again, so that fetch can finish
		// after the view has been reused.
		cached.delete();
		final View row;
		// The same view is bound to the GIF show and then handed straight to the other show, the
		// recycling case where a late image must not land.
		synchronized (server.store) {
			row = grid.getAdapter().getView(gif, null, grid);
			grid.getAdapter().getView(1 - gif, row, grid);
		}
		waitFor(cached::exists);
		shadowOf(Looper.getMainLooper()).idle();
		// Once the fetch has finished and the main looper is drained, the reused row must not hold
		// a GifDrawable.
		assertFalse(((ImageView) row.findViewById(R.id.item_show_time_img)).getDrawable() instanceof GifDrawable);
	}

	/** 15.3 with three pages of show-times: each swipe to the grid's end loads the next page. */
	@Test
	public void myReleasedShowTimesLoadPageByPage() throws Exception {
		Account me = login("13120000013");
		// Twenty-one show-times load as pages of 10, 10 and 1, so the grid's count goes 10, 20,
		// 21.
		for (int i = 0; i < 21; i++) {
			showTime(me, "视界" + i);
		}
		MyRelease a = fromMeTab(R.id.me_release_layout, MyRelease.class);
		tab(a, R.id.my_join_txt, "视界");
		final AbsListView grid = (AbsListView) page(a, MyReleaseShowTimePage.class).getView().findViewById(R.id.my_release_one_list);
		waitFor(() -> grid.getCount() == 10);
		for (final int n : new int[] { 20, 21 }) {
			// The swipe is repeated inside the poll until the grid reaches the next total.
			waitFor(() -> {
				swipeUp(grid);
				return grid.getCount() == n;
			});
		}
	}
}
