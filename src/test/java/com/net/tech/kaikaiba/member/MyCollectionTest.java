package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MyCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.JokesData;

/** Jobs 12.1 to 12.5: what I collected. */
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
}
