package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyComment;
import com.net.tech.kaikaiba.ui.MyCommentJokeDetail;
import com.net.tech.kaikaiba.ui.MyRelease;
import com.net.tech.kaikaiba.ui.MyReleaseJokeDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Account;
import stubserver.JokesData;

/** Jobs 14.1 / 14.2 (my comments) and 15.1 / 15.2 (my releases): list, open, delete. */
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
}
