/*
 * Checks the rankings page against flowers and praise set up directly in the server store. Each
 * test sets the static CRFragmentBillboard.SortOption to "week" first, because a static field
 * keeps whatever an earlier test left in it. The list's header is fetched once, and clicks on its
 * views switch the ranking and its period. Then the test waits on the text of the first row below
 * the header.
 */
package com.net.tech.kaikaiba.jokes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.CRFragmentBillboard;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.PersionActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Account;
import stubserver.JokesData;
import stubserver.Store;

/** The rankings page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest extends JokesTestBase {

	/** The text of a view in the list's first row below the header. */
	private static String first(ListView list, int id) throws Exception {
		// Row index is the header count, so this reads the first data row whatever the number of
		// headers.
		return ((TextView) row(list, list.getHeaderViewsCount()).findViewById(id)).getText().toString();
	}

	/** 18.1, 18.3: goddesses by flowers this week, then today; the praise ranking; a row opens the member. */
	@Test
	public void memberRankings() throws Exception {
		CRFragmentBillboard.SortOption = "week";
		Account goddess = login("13700000501");
		// Gender "1" makes this member a goddess the flower ranking can list; the fan keeps its
		// default.
		goddess.gender = "1";
		Account fan = login("13700000502");
		JokesData.Joke j = joke(goddess, "1", "被赞的笑话");
		synchronized (server.store) {
			Map<String, String> gift = new LinkedHashMap<String, String>();
			gift.put("from", fan.smileID);
			gift.put("to", goddess.smileID);
			// Three flowers, so the row's text reads "3朵花" for both the week and today periods,
			// since the gift is dated now.
			gift.put("count", "3");
			gift.put("createDate", Store.now());
			server.store.flowers.add(gift);
			JokesData.Mark praise = new JokesData.Mark();
			praise.jokeID = j.jokeID;
			praise.smileID = fan.smileID;
			praise.type = "1";
			// A praise mark of type "1" on the goddess's joke, which the praise ranking counts as
			// one like ("1个赞").
			praise.author = goddess.smileID;
			praise.createDate = Store.now();
			server.store.area(JokesData.class).marks.add(praise);
		}
		HostMainActivity host = mainScreen();
		ListView list = (ListView) page(host, CRFragmentBillboard.class).getView().findViewById(R.id.fragment_cr_billboard_list);
		// With headers, position 0 of the adapter is the header view itself, so clicks on its
		// children reach the live header.
		View header = list.getAdapter().getView(0, null, list);
		// A count of 2 means one header plus exactly one ranked member.
		waitFor(() -> list.getAdapter().getCount() == 2 && first(list, R.id.reward_txt).equals("本周收到了3朵花"));
		assertEquals(goddess.nickname, first(list, R.id.item_rl_persion_name_txt));

		header.findViewById(R.id.day_layout).performClick();
		waitFor(() -> first(list, R.id.reward_txt).equals("今天收到了3朵花"));

		header.findViewById(R.id.billboard_rl_persion_layout).performClick();
		waitFor(() -> list.getAdapter().getCount() == 2 && first(list, R.id.praist_txt).equals("今天积累1个赞"));
		row(list, list.getHeaderViewsCount()).findViewById(R.id.icon_img).performClick();
		Intent person = shadowOf(host).getNextStartedActivity();
		assertEquals(PersionActivityNew.class.getName(), person.getComponent().getClassName());
		assertEquals(goddess.smileID, person.getStringExtra("smileid"));
		// Puts the static sort back to "week" after the header clicks changed it.
		CRFragmentBillboard.SortOption = "week";
	}

	/** 18.2: the hot-joke ranking lists this week's jokes, most praised first. */
	@Test
	public void hotJokes() throws Exception {
		CRFragmentBillboard.SortOption = "week";
		Account author = login("13700000503");
		joke(author, "1", "冷笑话");
		// goodCount 5 puts this joke first and shows "5" as its number, with the other joke at the
		// default after it.
		joke(author, "1", "热笑话").goodCount = 5;
		HostMainActivity host = mainScreen();
		ListView list = (ListView) page(host, CRFragmentBillboard.class).getView().findViewById(R.id.fragment_cr_billboard_list);
		// The hot-joke ranking is reached by tapping the header's smile layout.
		list.getAdapter().getView(0, null, list).findViewById(R.id.billboard_rl_smile_layout).performClick();
		waitFor(() -> shown(list).equals(java.util.Arrays.asList("热笑话", "冷笑话")));
		assertEquals("5", first(list, R.id.smile_number));
	}
}
