package com.net.tech.kaikaiba.jokes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.JokeDetialActivity;
import com.net.tech.kaikaiba.ui.JokeDetialForIdActivity;
import com.net.tech.kaikaiba.ui.JokeDetialForLoveActivity;
import com.net.tech.kaikaiba.ui.SmileFragmentSelected;
import com.net.tech.kaikaiba.ui.SmileFragmentWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Account;
import stubserver.JokesData;

/** A joke's details with its comments. */
@RunWith(RobolectricTestRunner.class)
public class JokeDetailTest extends JokesTestBase {

	/** The comments the details list shows under the joke, top down. */
	private static List<String> comments(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount() + 1; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) v.findViewById(R.id.comment_member_content)).getText().toString());
		}
		return texts;
	}

	/** Writes a comment and sends it. */
	private static void comment(android.app.Activity details, String text) {
		((EditText) details.findViewById(R.id.commint_edit_txt)).setText(text);
		tap(details.findViewById(R.id.commint_but));
	}

	/** 3.10: a card's comment icon opens the joke with its comments; a comment posted shows; the view is counted. */
	@Test
	public void commentOnAJoke() throws Exception {
		Account author = login("13700000301");
		JokesData.Joke j = joke(author, "1", "评论我");
		picture(j, "png");
		HostMainActivity host = mainScreen();
		ListView jokes = page(host, SmileFragmentSelected.class).getListView();
		waitFor(() -> jokes.getAdapter() != null && shown(jokes).size() == 1);
		card(jokes, 0).findViewById(R.id.comment_layout).performClick();
		JokeDetialActivity details = next(host, JokeDetialActivity.class);
		ListView list = (ListView) details.findViewById(R.id.joke_detial_list);
		waitFor(() -> j.viewCount == 1);
		comment(details, "哈哈");
		waitFor(() -> comments(list).equals(Arrays.asList("哈哈")));
		assertEquals("", ((EditText) details.findViewById(R.id.commint_edit_txt)).getText().toString());
		assertEquals(1, server.store.area(JokesData.class).commentsCount(j.jokeID));
	}

	/** 3.10: a tap on a card opens the joke; a blank comment is not sent. */
	@Test
	public void blankCommentNotSent() throws Exception {
		Account author = login("13700000302");
		JokesData.Joke j = joke(author, "1", "评论我");
		HostMainActivity host = mainScreen();
		ListView jokes = page(host, SmileFragmentSelected.class).getListView();
		waitFor(() -> jokes.getAdapter() != null && shown(jokes).size() == 1);
		clickItem(jokes, jokes.getHeaderViewsCount());
		JokeDetialActivity details = next(host, JokeDetialActivity.class);
		comment(details, "   ");
		// not sent: the box keeps the text, the server has no comment
		assertEquals("   ", ((EditText) details.findViewById(R.id.commint_edit_txt)).getText().toString());
		assertEquals(0, server.store.area(JokesData.class).commentsCount(j.jokeID));
	}

	/** 3.11: a QJQ card's comment icon opens the post with its comments. */
	@Test
	public void commentOnAQjqPost() throws Exception {
		Account author = login("13700000303");
		JokesData.Joke j = joke(author, "5", "亲见钦");
		HostMainActivity host = mainScreen();
		ListView posts = (ListView) page(host, SmileFragmentWord.class).getView().findViewById(R.id.word_list);
		waitFor(() -> posts.getAdapter() != null && shown(posts).size() == 1);
		card(posts, 0).findViewById(R.id.comment_layout).performClick();
		JokeDetialForLoveActivity details = next(host, JokeDetialForLoveActivity.class);
		ListView list = (ListView) details.findViewById(R.id.joke_detial_list);
		comment(details, "见过");
		waitFor(() -> comments(list).equals(Arrays.asList("见过")));
		assertEquals(1, server.store.area(JokesData.class).commentsCount(j.jokeID));
	}

	/** 3.12: a pushed joke (messagetype 2) opens over the main screen by its id. */
	@Test
	public void pushedJokeById() throws Exception {
		Account author = login("13700000304");
		JokesData.Joke j = joke(author, "1", "推送的笑话");
		// the main screen is open; tapping the notification opens another
		mainScreen();
		HostMainActivity host = tap(push("{\"isoutside\":\"0\",\"messagetype\":\"2\",\"messageid\":\"" + j.jokeID + "\"}"));
		JokeDetialForIdActivity details = next(host, JokeDetialForIdActivity.class);
		ListView list = (ListView) details.findViewById(R.id.joke_detial_list);
		waitFor(() -> list.getAdapter() != null);
		View head = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(((TextView) head.findViewById(R.id.member_content_word)).getText().toString().equals("推送的笑话"));
	}
}
