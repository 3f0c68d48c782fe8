package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyComment;
import com.net.tech.kaikaiba.ui.MyCommentActivityDetialActivity;
import com.net.tech.kaikaiba.ui.MyCommentJokeDetail;
import com.net.tech.kaikaiba.ui.MyCommentLoveDetail;
import com.net.tech.kaikaiba.ui.MyCommentShowDMPhotoDetailsForIndex;
import com.net.tech.kaikaiba.ui.MyRelease;
import com.net.tech.kaikaiba.ui.MyReleaseActivityDetial;
import com.net.tech.kaikaiba.ui.MyReleaseJokeDetialActivity;
import com.net.tech.kaikaiba.ui.MyReleaseLoveDetialActivity;
import com.net.tech.kaikaiba.ui.MyReleaseShowTimeDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.JokesData;
import stubserver.ShowData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** Jobs 14.1 to 14.4 (my comments) and 15.1 to 15.4 (my releases): list, open, delete. */
@RunWith(RobolectricTestRunner.class)
public class CommentReleaseTest extends MemberTest {

	static ListView list(Activity a, int page, int id) {
		Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(page);
		return (ListView) f.getView().findViewById(id);
	}

	/** Clicks 删除 in the confirmation the delete button shows. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	JokesData data() {
		return server.store.area(JokesData.class);
	}

	@Test
	public void myJokeCommentsOpenAndDelete() throws Exception {
		Account me = login("13110000201");
		Account author = member("作者", "1");
		JokesData.Joke joke = joke(author, "1", "被评论的段子");
		final JokesData.Comment c = comment(me, joke, "我的评论");
		comment(me, joke(author, "5", "亲见钦"), "不在笑话页");
		Activity a = open(MyComment.class, intent(MyComment.class));
		final ListView list = list(a, 0, R.id.my_collection_one_list);
		waitFor(() -> rows(list) == 1);
		String shown = texts(row(list, 0));
		assertTrue(shown, shown.contains("我的评论") && shown.contains("被评论的段子"));
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		assertEquals(MyCommentJokeDetail.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row(list, 0).findViewById(R.id.joke_delete_layout).performClick();
		confirm();
		waitFor(() -> !data().comments.containsKey(c.commentID));
		waitFor(() -> rows(list) == 0);
	}

	@Test
	public void myReleasedJokesOpenAndDelete() throws Exception {
		Account me = login("13110000202");
		final JokesData.Joke mine = joke(me, "1", "我发的段子");
		joke(member("别人", "1"), "1", "别人的段子");
		Activity a = open(MyRelease.class, intent(MyRelease.class));
		final ListView list = list(a, 0, R.id.my_release_one_list);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).contains("我发的段子"));
		row(list, 0).findViewById(R.id.item_smile_list_framelayout).performClick();
		assertEquals(MyReleaseJokeDetialActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row(list, 0).findViewById(R.id.joke_delete_layout).performClick();
		confirm();
		waitFor(() -> !data().jokes.containsKey(mine.jokeID));
	}

	/**
	 * The page's list shows one row with that text; tapping it (the row's openId view, or the row
	 * itself for 0) opens the detail; its delete, confirmed, ends in gone and an empty list.
	 */
	static void openAndDelete(Activity a, int page, int listId, String shown, int openId, Class<?> detail, int deleteId,
			Callable<Boolean> gone) throws Exception {
		Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(page);
		final AdapterView<?> list = (AdapterView<?>) f.getView().findViewById(listId);
		final int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		Callable<Integer> rows = () -> list.getAdapter() == null ? 0 : list instanceof ListView ? rows((ListView) list)
				: list.getAdapter().getCount();
		waitFor(() -> rows.call() == 1);
		View row = list.getAdapter().getView(headers, null, list);
		assertTrue(texts(row).contains(shown));
		if (openId == 0) {
			list.performItemClick(row, headers, 0);
		} else {
			row.findViewById(openId).performClick();
		}
		assertEquals(detail.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(deleteId).performClick();
		confirm();
		waitFor(gone);
		waitFor(() -> rows.call() == 0);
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
		Activity a = open(MyComment.class, intent(MyComment.class));
		openAndDelete(a, 1, R.id.my_collection_one_list, "评帖子", 0, MyCommentLoveDetail.class, R.id.joke_delete_layout,
				() -> !data().comments.containsKey(onPost.commentID));
		openAndDelete(a, 2, R.id.my_collection_one_list, "评萌照", 0, MyCommentShowDMPhotoDetailsForIndex.class,
				R.id.joke_delete_layout, () -> !server.store.area(ShowData.class).comments.containsKey(onPhoto.commentID));
		openAndDelete(a, 3, R.id.my_collection_one_list, "评参与", 0, MyCommentActivityDetialActivity.class,
				R.id.joke_delete_layout, () -> !server.store.area(ActivityData.class).comments.containsKey(onEntry.commentID));
	}

	@Test
	public void myReleasedPostsShowTimesAndEntriesOpenAndDelete() throws Exception {
		Account me = login("13120000012");
		final JokesData.Joke post = joke(me, "5", "我的帖子");
		final ShowTimeData.Show show = showTime(me, "我的视界");
		final ActivityData.Entry entry = entry(me, "我的参与");
		showTime(member("别人", "1"), "别人的视界");
		Activity a = open(MyRelease.class, intent(MyRelease.class));
		openAndDelete(a, 1, R.id.my_release_one_list, "我的帖子", R.id.item_smile_list_framelayout,
				MyReleaseLoveDetialActivity.class, R.id.joke_delete_layout, () -> !data().jokes.containsKey(post.jokeID));
		openAndDelete(a, 2, R.id.my_release_one_list, "我的视界", 0, MyReleaseShowTimeDetialActivity.class,
				R.id.showtime_delete_layout, () -> !server.store.area(ShowTimeData.class).shows.containsKey(show.showID));
		openAndDelete(a, 3, R.id.my_release_activity_list, "我的参与", R.id.item_smile_list_framelayout,
				MyReleaseActivityDetial.class, R.id.activity_delete_layout,
				() -> !server.store.area(ActivityData.class).entries.containsKey(entry.participateID));
	}
}
