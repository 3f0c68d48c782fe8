/*
 * Drives the collection screen opened from the "我的" tab's row. Each test first seeds the stub
 * server's store through the shared helpers: a logged-in member, an author, content, and favorites
 * whose sourceType picks the kind ("1" for jokes and posts alike, "2" show-times, "3" activity
 * entries). It then switches tabs or pages, taps rows, and checks the detail screens and the
 * favorites left in the store. Any direct edit of the store is made under its lock, as the helpers
 * do.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyCollection;
import com.net.tech.kaikaiba.ui.MyCollectionActivityDetial;
import com.net.tech.kaikaiba.ui.MyCollectionActivityPage;
import com.net.tech.kaikaiba.ui.MyCollectionJokeDetialActivity;
import com.net.tech.kaikaiba.ui.MyCollectionJokePage;
import com.net.tech.kaikaiba.ui.MyCollectionLoveDetialActivity;
import com.net.tech.kaikaiba.ui.MyCollectionLovePage;
import com.net.tech.kaikaiba.ui.MyCollectionShowTimeDetialActivity;
import com.net.tech.kaikaiba.ui.MyCollectionShowTimePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.JokesData;
import stubserver.ShowTimeData;
import stubserver.Store;

/** What I collected, from the "我的" tab's 我收藏的, and each kind's details. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest extends MemberTest {

	/** The last comment a detail screen's list shows, once loaded, holds that text. */
	static void showsComment(Activity detail, String text) throws Exception {
		// Asks the adapter for its last item with no recycled view, so the check does not depend
		// on which rows happen to be laid out; the adapter is null until the screen sets it, hence
		// that test first.
		final ListView list = (ListView) detail.findViewById(R.id.joke_detial_list);
		waitFor(() -> list.getAdapter() != null
				&& texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains(text));
	}

	@Test
	public void collectedJokesOpenAndUncollect() throws Exception {
		Account me = login("13110000001");
		Account author = member("作者", "1");
		// The voice wrapper gives the row a clip whose saved file is just three bytes, which is
		// what the play tap below runs into.
		JokesData.Joke joke = voice(joke(author, "1", "收藏的段子"));
		comment(author, joke, "段子的评论");
		// A sourceType "1" favorite is what puts the joke on the 开心录 page.
		favorite(me, "1", joke.jokeID);
		MyCollection a = fromMeTab(R.id.me_like_layout, MyCollection.class);
		tab(a, R.id.my_release_txt, "开心录");
		ListView list = (ListView) page(a, MyCollectionJokePage.class).getView().findViewById(R.id.my_collection_one_list);
		// The first data row sits right after the header rows, so its index is the header count.
		View row = row(list, list.getHeaderViewsCount());
		assertTrue(texts(row).contains("收藏的段子"));
		// a clip that cannot be played says so
		tap(row.findViewById(R.id.playing_but));
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		tap(row.findViewById(R.id.comment_layout));
		// The comment made at setup must reach the detail screen that the comment area opens.
		showsComment(next(a, MyCollectionJokeDetialActivity.class), "段子的评论");
		tap(row.findViewById(R.id.collection_img_layout));
		// Both conditions are polled together, since the store losing the favorite and the list
		// emptying need not happen at the same moment.
		waitFor(() -> favorites(me, "1") == 0 && rows(list) == 0);
	}

	@Test
	public void collectedPostsActivitiesAndShowTimesOpen() throws Exception {
		Account me = login("13120000001");
		Account author = member("作者", "1");
		// Category "5" makes this a post rather than a joke, yet it is still collected with
		// sourceType "1".
		JokesData.Joke post = joke(author, "5", "收藏的亲见钦");
		comment(author, post, "帖子的评论");
		favorite(me, "1", post.jokeID);
		ShowTimeData.Show show = showTime(author, "收藏的视界");
		favorite(me, "2", show.showID);
		ActivityData.Entry entry = entry(author, "收藏的参与");
		favorite(me, "3", entry.participateID);
		// No helper makes activity comments, so one is built inline under the store lock; nextId
		// keeps its commentID apart from every other id.
		synchronized (server.store) {
			ActivityData.Comment c = new ActivityData.Comment();
			c.commentID = server.store.nextId();
			c.participateID = entry.participateID;
			c.content = "参与的评论";
			c.createdBy = author.smileID;
			c.commentDate = Store.now();
			server.store.area(ActivityData.class).comments.put(c.commentID, c);
		}
		MyCollection a = fromMeTab(R.id.me_like_layout, MyCollection.class);

		// 12.2: the post, opened with its comments
		tab(a, R.id.my_qjq_txt, "亲见钦");
		ListView posts = (ListView) page(a, MyCollectionLovePage.class).getView().findViewById(R.id.my_collection_one_list);
		View post0 = row(posts, posts.getHeaderViewsCount());
		assertTrue(texts(post0).contains("收藏的亲见钦"));
		tap(post0.findViewById(R.id.item_smile_list_framelayout));
		showsComment(next(a, MyCollectionLoveDetialActivity.class), "帖子的评论");

		// 12.4: the activity entry, opened with its comments
		tab(a, R.id.my_collection_activity_txt, "活动");
		ListView entries = (ListView) page(a, MyCollectionActivityPage.class).getView().findViewById(R.id.my_collection_one_list);
		View entry0 = row(entries, entries.getHeaderViewsCount());
		assertTrue(texts(entry0).contains("收藏的参与"));
		tap(entry0.findViewById(R.id.item_smile_list_framelayout));
		showsComment(next(a, MyCollectionActivityDetial.class), "参与的评论");

		// 12.3: the show-times, the fourth page (no tab: the user swipes to it), opened in their details
		((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(3);
		// setCurrentItem(3) is zero-based, so this is the fourth page.
		AdapterView<?> shows = (AdapterView<?>) page(a, MyCollectionShowTimePage.class).getView()
				.findViewById(R.id.my_collection_showtime_list);
		// Position 0 is the only show-time this member collected.
		clickItem(shows, 0);
		Activity detail = next(a, MyCollectionShowTimeDetialActivity.class);
		assertEquals("收藏的视界", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
		// A newly made author account is expected to show rank "Lv.1".
		assertEquals("Lv.1", ((TextView) detail.findViewById(R.id.rank_lv)).getText().toString());
	}

	/** On a collected activity entry's detail, the author's follow button follows, then unfollows, its icon following suit. */
	@Test
	public void collectedActivityDetailFollowsAuthor() throws Exception {
		Account me = login("13120000002");
		Account author = member("作者", "1");
		favorite(me, "3", entry(author, "收藏的参与").participateID);
		MyCollection a = fromMeTab(R.id.me_like_layout, MyCollection.class);
		tab(a, R.id.my_collection_activity_txt, "活动");
		ListView entries = (ListView) page(a, MyCollectionActivityPage.class).getView().findViewById(R.id.my_collection_one_list);
		tap(row(entries, entries.getHeaderViewsCount()).findViewById(R.id.item_smile_list_framelayout));
		ListView list = (ListView) next(a, MyCollectionActivityDetial.class).findViewById(R.id.joke_detial_list);
		// The follow icon sits in the detail list's first data row.
		ImageView follow = (ImageView) row(list, list.getHeaderViewsCount()).findViewById(R.id.focus_persion_image);
		tap(follow);
		// Only the icon's image changes, so the state is read from the resource the drawable was
		// created from.
		waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.focus_press);
		// A follow is stored as a favorite with sourceType "0"; the second tap must remove it
		// again.
		assertEquals(1, favorites(me, "0"));
		tap(follow);
		waitFor(() -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.drawable.focus_nor_new);
		assertEquals(0, favorites(me, "0"));
	}
}
