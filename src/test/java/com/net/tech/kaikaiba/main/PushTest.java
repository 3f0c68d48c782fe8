/*
 * Feeds notification payloads in the app's push JSON format and checks what the app shows and
 * opens. The push helper returns the posted notification, tapping it returns the main screen, and
 * next or started then read which activity was launched. The first test follows the unread dot on
 * the main screen and the message button's dot from arrival, through reading the only system
 * message, to both going out. The other tests check that a joke push opens its joke by id, that an
 * outside push opens a web page with its address and title, and that an unknown message type opens
 * the first tab.
 */
package com.net.tech.kaikaiba.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.ui.CommunityRemitFragment;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.JokeDetialForIdActivity;
import com.net.tech.kaikaiba.ui.SmileFragment;
import com.net.tech.kaikaiba.ui.SystemListActivity;
import com.net.tech.kaikaiba.ui.WebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A push is stored and notified, its tap opens its target, the unread dot, reading it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ScreenTest {

	@Test
	public void systemMessagePushShowsDotOpensTheListAndIsRead() throws Exception {
		// the dot of the main screen already open lights when the push arrives
		HostMainActivity open = mainScreen();
		// Nothing is unread before the push, so the dot starts out gone.
		assertEquals(View.GONE, open.findViewById(R.id.host_message_circle_img).getVisibility());
		// With isoutside "0" and messagetype "1" this payload is the system-message case of the
		// test's name, and its title is what the list row must show.
		Notification n = push("{\"isoutside\":\"0\",\"messagetype\":\"1\",\"messageSystemTitle\":\"系统通知\","
				+ "\"messageSystemcontent\":\"新功能上线\",\"messageSystemType\":\"1\"}");
		assertEquals(View.VISIBLE, open.findViewById(R.id.host_message_circle_img).getVisibility());
		HostMainActivity main = tap(n);
		assertEquals(View.VISIBLE, main.findViewById(R.id.host_message_circle_img).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_but_circle).getVisibility());

		Activity messages = next(main, SystemListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.fragment_wallet_history_list);
		// The count leaves out header views, so exactly one message row is expected. That row is
		// read at adapter position 1, after the header.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("系统通知", ((TextView) row.findViewById(R.id.title)).getText().toString());
		// The status image marks the row as unread; clicking the row makes it invisible, not gone.
		assertEquals(View.VISIBLE, row.findViewById(R.id.status_img).getVisibility());
		list.performItemClick(row, 1, 0);
		row = list.getAdapter().getView(1, null, list);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.status_img).getVisibility());
		// all read: the open main screen's dot goes out
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.host_message_circle_img).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.message_but_circle).getVisibility());

		// 21.1 the push showed the Me tab; the first tab can be tapped back
		tap(main.findViewById(R.id.btn_container_conversation));
		// Tapping the first tab's container must show its fragment and also select its button.
		assertTrue(page(main, SmileFragment.class).isVisible());
		assertTrue(main.findViewById(R.id.btn_conversation).isSelected());
	}

	@Test
	public void jokeAndWebPagePushesOpenTheirPages() throws Exception {
		mainScreen();
		// A messagetype "2" push carries the joke id in messageid, which must reach the detail
		// screen as the jokeID extra.
		HostMainActivity main = tap(push("{\"isoutside\":\"0\",\"messagetype\":\"2\",\"messageid\":\"77\"}"));
		assertEquals("77", started(main, JokeDetialForIdActivity.class).getStringExtra("jokeID"));
		// An outside push names no message type; its address and title must arrive as the web
		// page's url and title extras.
		main = tap(push("{\"isoutside\":\"1\",\"outsideUrl\":\"http://www.app.example/a.html\",\"outsidetitle\":\"活动\"}"));
		Intent web = started(main, WebPageActivity.class);
		assertEquals("http://www.app.example/a.html", web.getStringExtra("url"));
		assertEquals("活动", web.getStringExtra("title"));
	}

	@Test
	public void pushOfATypeTheAppDoesNotKnowOpensTheFirstTab() throws Exception {
		mainScreen();
		// Message type "9" opens the main screen on its first tab, and tapping the second tab must
		// still switch pages.
		HostMainActivity main = tap(push("{\"isoutside\":\"0\",\"messagetype\":\"9\",\"messageid\":\"1\"}"));
		assertTrue(page(main, SmileFragment.class).isVisible());
		tap(main.findViewById(R.id.btn_container_address_list));
		assertTrue(page(main, CommunityRemitFragment.class).isVisible());
	}
}
