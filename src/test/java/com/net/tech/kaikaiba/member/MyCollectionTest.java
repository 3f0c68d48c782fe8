package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyCollection;
import com.net.tech.kaikaiba.ui.MyCollectionActivityDetial;
import com.net.tech.kaikaiba.ui.MyCollectionLoveDetialActivity;
import com.net.tech.kaikaiba.ui.MyCollectionShowTimeDetialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.JokesData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** Jobs 12.1 to 12.4: what I collected, and each kind's details. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest extends MemberTest {

	/** The list of a MyCollection page (0 jokes, 1 posts, 2 activities, 3 show-times). */
	static ListView page(Activity a, int index) {
		Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index);
		return (ListView) f.getView().findViewById(R.id.my_collection_one_list);
	}

	@Test
	public void collectedJokesListAndUncollect() throws Exception {
		Account me = login("13110000001");
		Account author = member("作者", "1");
		JokesData.Joke joke = joke(author, "1", "收藏的段子");
		favorite(me, "1", joke.jokeID);
		Activity a = open(MyCollection.class, intent(MyCollection.class));
		final ListView list = page(a, 0);
		waitFor(() -> rows(list) == 1);
		assertTrue(texts(row(list, 0)).contains("收藏的段子"));
		row(list, 0).findViewById(R.id.collection_img_layout).performClick();
		waitFor(() -> favorites(me, "1") == 0);
	}

	@Test
	public void collectedPostsShowTimesAndActivitiesOpen() throws Exception {
		Account me = login("13120000001");
		Account author = member("作者", "1");
		JokesData.Joke post = joke(author, "5", "收藏的亲见钦");
		comment(author, post, "帖子的评论");
		favorite(me, "1", post.jokeID);
		ShowTimeData.Show show = showTime(author, "收藏的视界");
		favorite(me, "2", show.showID);
		ActivityData.Entry entry = entry(author, "收藏的参与");
		favorite(me, "3", entry.participateID);
		synchronized (server.store) {
			ActivityData.Comment c = new ActivityData.Comment();
			c.commentID = server.store.nextId();
			c.participateID = entry.participateID;
			c.content = "参与的评论";
			c.createdBy = author.smileID;
			c.commentDate = Store.now();
			server.store.area(ActivityData.class).comments.put(c.commentID, c);
		}
		Activity a = open(MyCollection.class, intent(MyCollection.class));

		// 12.2: the post, opened with its comments
		final ListView posts = page(a, 1);
		waitFor(() -> rows(posts) == 1);
		assertTrue(texts(row(posts, 0)).contains("收藏的亲见钦"));
		row(posts, 0).findViewById(R.id.item_smile_list_framelayout).performClick();
		final ListView postComments = (ListView) next(a, MyCollectionLoveDetialActivity.class).findViewById(R.id.joke_detial_list);
		waitFor(() -> postComments.getAdapter() != null && texts(postComments.getAdapter().getView(
				postComments.getAdapter().getCount() - 1, null, postComments)).contains("帖子的评论"));

		// 12.4: the activity entry, opened with its comments
		final ListView entries = page(a, 2);
		waitFor(() -> rows(entries) == 1);
		assertTrue(texts(row(entries, 0)).contains("收藏的参与"));
		row(entries, 0).findViewById(R.id.item_smile_list_framelayout).performClick();
		final ListView entryComments = (ListView) next(a, MyCollectionActivityDetial.class).findViewById(R.id.joke_detial_list);
		waitFor(() -> entryComments.getAdapter() != null && texts(entryComments.getAdapter().getView(
				entryComments.getAdapter().getCount() - 1, null, entryComments)).contains("参与的评论"));

		// 12.3: the show-time, opened in its details
		Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(3);
		final AdapterView<?> shows = (AdapterView<?>) f.getView().findViewById(R.id.my_collection_showtime_list);
		waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() == 1);
		shows.performItemClick(shows.getAdapter().getView(0, null, shows), 0, 0);
		Activity detail = next(a, MyCollectionShowTimeDetialActivity.class);
		assertEquals("收藏的视界", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
		assertEquals("Lv.1", ((TextView) detail.findViewById(R.id.rank_lv)).getText().toString());
	}
}
