/*
 * Drives the activity-topic screens against the in-process stub server. Each test seeds topics or
 * entries straight into the store's ActivityData area, which CommunityTestBase empties before
 * every test. It then opens the screens through the community tab or a push payload and waits
 * until the store or the views reach the expected state. topics opens the online list and waits
 * for a row count, join picks a release type from a topic's dialog, and entry writes a finished
 * entry into the store under its lock.
 */
package com.net.tech.kaikaiba.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ActivityDetail;
import com.net.tech.kaikaiba.ui.ActivityDetailForID;
import com.net.tech.kaikaiba.ui.ActivityDetialActivity;
import com.net.tech.kaikaiba.ui.ActivityReleaseActivity;
import com.net.tech.kaikaiba.ui.ActivityReleaseForVoiceActivity;
import com.net.tech.kaikaiba.ui.CRFragmentThematicActivities;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MemberListActivity;
import com.net.tech.kaikaiba.ui.WebPageActivity;
import com.net.tech.kaikaiba.jokes.ReleaseTest;
import com.net.tech.kaikaiba.ui.release.SmileActivityReleaseDialog;
import com.net.tech.kaikaiba.voice.SmileVoiceNewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Account;
import stubserver.ActivityData;
import stubserver.Store;

/** Activity topics, a topic's entries and members, joining it, praise and comments. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest extends CommunityTestBase {

	/** The online topics; a web topic opens the web page, a native one its detail screen. */
	@Test
	public void topicsOpenWebOrNative() throws Exception {
		// The third argument is "1" with a link for the topic expected to open as a web page, and
		// "0" with no link for the native one.
		ActivityData d = server.store.area(ActivityData.class);
		ActivityData.Topic web = d.addTopic(server.store, "网页活动", "1", "http://127.0.0.1:1/topic.html");
		ActivityData.Topic app = d.addTopic(server.store, "原生活动", "0", "");
		HostMainActivity host = host(R.id.btn_container_address_list);
		ListView list = topics(host, 2);

		// Positions count header rows. The web topic was added first and is expected one row below
		// the native one, so newer topics are listed first.
		clickItem(list, list.getHeaderViewsCount() + 1);
		Intent webIntent = shadowOf(host).getNextStartedActivity();
		assertEquals(WebPageActivity.class.getName(), webIntent.getComponent().getClassName());
		// The URL must be the topic's link followed by a query that starts with "?id=" and also
		// carries the topic's activityID.
		assertTrue(webIntent.getStringExtra("url").startsWith(web.link + "?id=") && webIntent.getStringExtra("url").contains("activityID=" + web.activityID));
		Robolectric.buildActivity(WebPageActivity.class, webIntent).setup();

		clickItem(list, list.getHeaderViewsCount());
		ActivityDetail detail = next(host, ActivityDetail.class);
		assertEquals(app.activityID, detail.getIntent().getStringExtra("activityID"));
		// Waits for the join button to become visible before logging in and tapping it. The tap is
		// then expected to show the release dialog.
		waitFor(() -> detail.release_activity_but.isShown());
		login("13900000101");
		tap(detail.release_activity_but);
		assertTrue(ShadowDialog.getLatestDialog() instanceof SmileActivityReleaseDialog);
	}

	/** A topic opened from its push, its entries and members, praising an entry, its comments and member list. */
	@Test
	public void entriesPraiseCommentsAndMembers() throws Exception {
		// Two entries by two other members are seeded. A third member then logs in and opens the
		// topic from a push that carries its activityID as messageid.
		ActivityData.Topic topic = server.store.area(ActivityData.class).addTopic(server.store, "晒晒", "0", "");
		final ActivityData.Entry first = entry(topic, member("13900000111"), "我的第一条");
		entry(topic, member("13900000112"), "我的第二条");
		login("13900000113");
		mainScreen();
		HostMainActivity main = tap(push("{\"isoutside\":\"0\",\"messagetype\":\"4\",\"messageid\":\"" + topic.activityID + "\"}"));
		final ActivityDetailForID detail = next(main, ActivityDetailForID.class);
		final ListView list = (ListView) detail.findViewById(R.id.activity_list);
		final TextView joined = (TextView) detail.findViewById(R.id.join_people_number_txt);
		// Both the entry rows, not counting headers, and the joined-people count must show 2
		// before any row is tapped.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2
				&& joined.getText().toString().equals("2"));

		// With h header rows, the entries sit at h and h+1, so one header gives last = 2. Praising
		// that row must raise first's goodCount, so the older entry is listed last.
		int last = list.getHeaderViewsCount() + 1;
		tap(row(list, last).findViewById(R.id.smile_img_layout));
		waitFor(() -> first.goodCount == 1);

		tap(row(list, last).findViewById(R.id.comment_layout));
		ActivityDetialActivity comments = next(detail, ActivityDetialActivity.class);
		((EditText) comments.findViewById(R.id.commint_edit_txt)).setText("这条参与很有意思");
		tap(comments.findViewById(R.id.commint_but));
		final ActivityData d = server.store.area(ActivityData.class);
		// Exactly one comment must reach the store, tied by participateID to the entry whose row
		// was used.
		waitFor(() -> d.comments.size() == 1);
		assertEquals(first.participateID, d.comments.values().iterator().next().participateID);

		// Position 1 is passed as is, without the header offset; that row's check-more control
		// opens the member list.
		tap(row(list, 1).findViewById(R.id.check_more_layout));
		MemberListActivity members = next(detail, MemberListActivity.class);
		final ListView memberList = (ListView) members.findViewById(R.id.member_list);
		waitFor(() -> memberList.getAdapter() != null
				&& memberList.getAdapter().getCount() - memberList.getHeaderViewsCount() - memberList.getFooterViewsCount() == 2);
	}

	/** Joining a topic through its dialog with text alone, with photos and with a recorded voice; an ended topic takes no more. */
	@Test
	public void joinWithPhotosAndVoice() throws Exception {
		ActivityData.Topic topic = server.store.area(ActivityData.class).addTopic(server.store, "投稿", "0", "");
		login("13900000121");
		HostMainActivity host = host(R.id.btn_container_address_list);
		ListView topics = topics(host, 1);
		clickItem(topics, topics.getHeaderViewsCount());
		final ActivityDetail detail = next(host, ActivityDetail.class);
		waitFor(() -> detail.release_activity_but.isShown());
		// Join type 0 leads to the photo picker. Picking with false and entering only text must
		// store one entry with exactly that content.
		join(detail, 0);
		PhotoSelectorActivity picker = ReleaseTest.picker(detail);
		ReleaseTest.pick(picker, false);
		ActivityReleaseActivity release = next(picker, ActivityReleaseActivity.class);
		((EditText) release.findViewById(R.id.content_txt)).setText("只写几句参加");
		tap(release.done_but);
		final ActivityData d = server.store.area(ActivityData.class);
		waitFor(() -> d.entries.size() == 1);
		assertEquals("只写几句参加", d.entries.values().iterator().next().content);

		join(detail, 0);
		picker = ReleaseTest.picker(detail);
		ReleaseTest.pick(picker, true);
		release = next(picker, ActivityReleaseActivity.class);
		// The add-photo screen's result is delivered here directly with two photos. Together with
		// what the picker gave, the entry must end with three pictures.
		release.findViewById(R.id.release_img_but).performClick();
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(2));
		((EditText) release.findViewById(R.id.content_txt)).setText("三张照片参加");
		release.done_but.performClick();
		waitFor(() -> d.entries.size() == 2);
		// Takes the second value in the map's iteration order as the entry just released.
		ActivityData.Entry entry = d.entries.values().toArray(new ActivityData.Entry[0])[1];
		assertEquals(topic.activityID, entry.activityID);
		assertEquals("1", entry.type);
		assertEquals(3, entry.pictureUrl.size());

		// the recorder hands the voice screen its file, time, picture and the topic (as smileType)
		join(detail, 1);
		// Join type 1 opens the voice recorder; the first record tap starts recording and the
		// second stops it.
		SmileVoiceNewActivity recorder = next(detail, SmileVoiceNewActivity.class);
		tap(recorder.findViewById(R.id.record));
		// More than a second of real time passes between start and stop.
		Thread.sleep(1100);
		// A small file is written at that path under external storage, so a file exists there when
		// recording stops.
		Files.write(new File(Environment.getExternalStorageDirectory(), "my/voice.amr").toPath(), new byte[] { 35, 33, 65, 77, 82, 10 });
		tap(recorder.findViewById(R.id.record));
		tap(recorder.findViewById(R.id.choice_photo_layout));
		// The first list item is clicked by walking from the picker's content view into its first
		// child's first child, which must be a ListView.
		picker = ReleaseTest.picker(recorder);
		((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
				.performItemClick(null, 0, 0);
		// The picker's result intent is handed back to the recorder as the answer to the intent
		// that started the picker.
		shadowOf(recorder).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		tap(recorder.done_but);
		Intent recorded = started(recorder, ActivityReleaseForVoiceActivity.class);
		ActivityReleaseForVoiceActivity voiceRelease = Robolectric.buildActivity(ActivityReleaseForVoiceActivity.class, recorded).setup().get();
		voiceRelease.done_but.performClick();
		waitFor(() -> d.entries.size() == 3);
		assertEquals("3", d.entries.values().toArray(new ActivityData.Entry[0])[2].type);

		// Setting the topic's state to "1" must make another release fail with the ended-topic
		// toast, and the entry count stays at 3.
		topic.state = "1";
		// A new screen is built from the same recorded intent, so the topic's state is the only
		// change from the successful attempt.
		voiceRelease = Robolectric.buildActivity(ActivityReleaseForVoiceActivity.class, recorded).setup().get();
		voiceRelease.done_but.performClick();
		waitFor(() -> "该活动已结束".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, d.entries.size());
	}

	/** The community tab's online topics, once its list holds n. */
	private ListView topics(HostMainActivity host, final int n) throws Exception {
		// After the online section is tapped, the wait counts rows without headers or footers, so
		// n is the number of topics shown.
		tap(host.findViewById(R.id.top_tab_thematic_activities));
		CRFragmentThematicActivities page = page(host, CRFragmentThematicActivities.class);
		final ListView list = (ListView) page.getView().findViewById(R.id.fragment_cr_thematic_activities_list);
		tap(page.getView().findViewById(R.id.online_activity_layout));
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
		return list;
	}

	/** Taps the topic's join button and the release type (0 photos, 1 voice) in the dialog it shows. */
	private static void join(ActivityDetail detail, int type) throws Exception {
		// The latest dialog is taken to be the join dialog, and its grid item at position type is
		// clicked.
		tap(detail.release_activity_but);
		clickItem((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid), type);
	}

	/** An entry of the member in the topic, with no files (setup only). */
	private ActivityData.Entry entry(ActivityData.Topic topic, Account author, String content) {
		synchronized (server.store) {
			ActivityData.Entry e = new ActivityData.Entry();
			e.participateID = server.store.nextId();
			e.activityID = topic.activityID;
			e.type = "1";
			e.content = content;
			e.createdBy = author.smileID;
			e.createdDate = Store.now();
			// The chained assignment sets all six location fields to the empty string.
			e.longitude = e.latitude = e.province = e.city = e.area = e.address = "";
			server.store.area(ActivityData.class).entries.put(e.participateID, e);
			return e;
		}
	}
}
