/*
 * Tests the secret-date screens against the stub server's SecretDateData area, which
 * CommunityTestBase empties before each test. Setup writes dates, members and follows straight
 * into the store under its lock. Each test then opens a date from the community tab's date list
 * through open, acts on the details, release or discussion screens, and waits until the store or
 * the views show the expected status. Screens started for a result, such as the follow picker, the
 * photo picker and the video recorder, are answered by passing an intent back through
 * receiveResult.
 */
package com.net.tech.kaikaiba.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.CRFragmentThematicActivities;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MyFocusPersionPage;
import com.net.tech.kaikaiba.ui.PrivateDateDiscussActivity;
import com.net.tech.kaikaiba.ui.PrivateDtaeDetailsActivity;
import com.net.tech.kaikaiba.ui.PrivateDtaeDiscussReleaseActivity;
import com.net.tech.kaikaiba.ui.PrivateDtaeReleaseActivity;
import com.net.tech.kaikaiba.ui.WelfareMy;
import com.net.tech.kaikaiba.ui.WelfareMySingleDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import stubserver.Account;
import stubserver.CommunityData;
import stubserver.SecretDateData;
import stubserver.Store;

/** The secret dates list, a date's details and members, apply / accept / refuse / cancel, create, discuss. */
@RunWith(RobolectricTestRunner.class)
public class SecretDateTest extends CommunityTestBase {

	/** The dates tab lists a public date; a member applies, shows among the members and withdraws. */
	@Test
	public void listApplyAndWithdraw() throws Exception {
		// The date belongs to another member and invites nobody, so the details show the apply
		// label checked below.
		SecretDateData.SecretDate date = date(member("13900000201"), "周末看电影", null);
		Account me = login("13900000202");
		final PrivateDtaeDetailsActivity details = open(0);
		final Button ok = (Button) details.findViewById(R.id.ok_but);
		assertEquals("周末看电影", ((TextView) details.findViewById(R.id.date_title_txt)).getText().toString());
		assertEquals("我要报名", ok.getText().toString());

		// One button both applies and withdraws. After the first tap its text changes and the
		// stored member record holds APPLIED.
		tap(ok);
		waitFor(() -> ok.getText().toString().equals("取消报名"));
		assertEquals(SecretDateData.APPLIED, data().member(date.dateID, me.smileID).status);
		final TextView answered = (TextView) details.findViewById(R.id.answer_number_text);
		// One applicant shows in the count label as "1人报名".
		waitFor(() -> answered.getText().toString().equals("1人报名"));

		tap(ok);
		waitFor(() -> ok.getText().toString().equals("我要报名"));
		// Withdrawing removes the member record entirely rather than changing its status.
		assertEquals(null, data().member(date.dateID, me.smileID));
	}

	/** An invited member accepts one date and refuses another. */
	@Test
	public void invitedAcceptsOrRefuses() throws Exception {
		Account creator = member("13900000211");
		Account me = login("13900000212");
		// Both dates invite me. accepted is created first, so in a newest-first list it sits at
		// index 1 and refused at index 0.
		SecretDateData.SecretDate accepted = date(creator, "喝咖啡", me);
		SecretDateData.SecretDate refused = date(creator, "去爬山", me);

		final PrivateDtaeDetailsActivity first = open(1);
		final TextView status = (TextView) first.findViewById(R.id.item_status_txt);
		waitFor(() -> status.getText().toString().equals("邀请你参加"));
		// ok_but accepts and stores ACCEPTED; on the other date, cancel_but refuses, and that
		// removes the member record.
		tap(first.findViewById(R.id.ok_but));
		waitFor(() -> status.getText().toString().equals("已接受"));
		assertEquals(SecretDateData.ACCEPTED, data().member(accepted.dateID, me.smileID).status);

		final PrivateDtaeDetailsActivity second = open(0);
		final TextView status2 = (TextView) second.findViewById(R.id.item_status_txt);
		waitFor(() -> status2.getText().toString().equals("邀请你参加"));
		tap(second.findViewById(R.id.cancel_but));
		// A refusal counts only when the success toast has shown and the member record is gone.
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && data().member(refused.dateID, me.smileID) == null);
	}

	/** The creator calls the date off; nobody can apply to it any more. */
	@Test
	public void creatorCancels() throws Exception {
		// The logged-in member creates this date, so the details show the creator's cancel label
		// instead of the apply one.
		Account me = login("13900000221");
		SecretDateData.SecretDate date = date(me, "一起吃饭", null);
		final PrivateDtaeDetailsActivity details = open(0);
		final Button ok = (Button) details.findViewById(R.id.ok_but);
		assertEquals("取消约会", ok.getText().toString());
		tap(ok);
		// Cancelling hides the button, sets the status text and marks the stored date CANCELLED.
		waitFor(() -> ok.getVisibility() == View.GONE);
		assertEquals("约会已取消", ((TextView) details.findViewById(R.id.item_status_txt)).getText().toString());
		assertEquals(SecretDateData.CANCELLED, date.dateStatus);
	}

	/** Creating a date with a later day and sign-up end, a followed member invited and two videos, both stored; an empty theme is refused. */
	@Test
	public void createInvitingFriend() throws Exception {
		Account friend = member("13900000231");
		Account me = login("13900000232");
		// Seeds a favorite from me to friend under the store lock; the invite picker opened later
		// must list exactly this one followed member.
		synchronized (server.store) {
			CommunityData.Favorite f = new CommunityData.Favorite();
			f.favoriteID = server.store.nextId();
			f.smileID = me.smileID;
			f.sourceType = "0";
			f.sourceID = friend.smileID;
			f.createdDate = Store.now();
			server.store.area(CommunityData.class).favorites.add(f);
		}
		// the welfare page's script opens the date release (codes 11, 16) from the me tab
		HostMainActivity host = meTab();
		tap(host.findViewById(R.id.my_welfare_layout));
		WelfareMy welfare = next(host, WelfareMy.class);
		js(welfare, "WelfareCallBack", "11", "/#/mwf/7");
		WelfareMySingleDetail single = next(welfare, WelfareMySingleDetail.class);
		js(single, "WelfareCallBack", "16", "");
		PrivateDtaeReleaseActivity release = next(single, PrivateDtaeReleaseActivity.class);
		// The date is ten days ahead and the sign-up end is three days before it, so both are
		// later than today.
		LocalDate day = LocalDate.now().plusDays(10);
		pickDay(release, R.id.date_time_content, day);
		pickDay(release, R.id.answer_time_end_content, day.minusDays(3));
		// Releasing with no theme must be refused with the fill-in-theme toast.
		tap(release.done_but);
		waitFor(() -> "请填写约会主题".equals(ShadowToast.getTextOfLatestToast()));

		tap(release.findViewById(R.id.invited_persion_but));
		// The follow picker is built from the intent the release screen started. After an item is
		// clicked, its result is passed back for that same request.
		Intent pick = shadowOf(release).getNextStartedActivity();
		final MyFocusPersionPage focus = Robolectric.buildActivity(MyFocusPersionPage.class, pick).setup().get();
		final ListView follows = (ListView) focus.findViewById(R.id.my_collection_one_list);
		waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getCount() - follows.getHeaderViewsCount() - follows.getFooterViewsCount() == 1);
		clickItem(follows, follows.getHeaderViewsCount());
		shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(focus).getResultIntent());
		assertEquals(friend.nickname, ((TextView) release.findViewById(R.id.invited_name)).getText().toString());

		((EditText) release.findViewById(R.id.date_title_content)).setText("看展览");
		((EditText) release.findViewById(R.id.date_location_content)).setText("美术馆");
		// Each call answers a new recorder request, so two videos are attached.
		addVideo(release);
		addVideo(release);
		tap(release.done_but);
		waitFor(() -> data().dates.size() == 1);
		SecretDateData.SecretDate date = data().dates.values().iterator().next();
		assertEquals("看展览", date.dateTheme);
		// Both days are stored in LocalDate's ISO text form, and the friend gets a member record
		// with INVITED.
		assertEquals(day.toString(), date.dateTime);
		assertEquals(day.minusDays(3).toString(), date.dateTo);
		assertEquals(SecretDateData.INVITED, data().member(date.dateID, friend.smileID).status);
		assertEquals(2, date.videoList.size());
	}

	/** The date picker left open while the release screen is recreated (rotation, restore): no crash, and no picker stays open. */
	@Test
	public void datePickerOverRecreate() throws Exception {
		login("13900000251");
		// The release screen is built directly, without going through the welfare page.
		ActivityController<PrivateDtaeReleaseActivity> screen = Robolectric.buildActivity(PrivateDtaeReleaseActivity.class).setup();
		tap(screen.get().findViewById(R.id.date_time_content));
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		// After the screen is recreated with the picker open and the main looper has run its
		// pending work, no picker may be showing and no fragment may remain under the picker's
		// tag.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("日期选择"));
	}

	/** A date's discussion read and posted to, with text alone and with a photo. */
	@Test
	public void discussion() throws Exception {
		SecretDateData.SecretDate date = date(member("13900000241"), "读书会", null);
		login("13900000242");
		PrivateDtaeDetailsActivity details = open(0);
		// The details' done button opens the discussion board, which gets the date's id under the
		// "dataID" extra.
		tap(details.done_but);
		PrivateDateDiscussActivity discuss = next(details, PrivateDateDiscussActivity.class);
		assertEquals(date.dateID, discuss.getIntent().getStringExtra("dataID"));
		discuss.done_but.performClick();
		PrivateDtaeDiscussReleaseActivity post = next(discuss, PrivateDtaeDiscussReleaseActivity.class);
		((EditText) post.findViewById(R.id.content_txt)).setText("几点开始");
		tap(post.done_but);
		waitFor(() -> data().discuss.size() == 1);
		// A text-only post must be stored with type "0".
		assertEquals("0", data().discuss.get(0).type);

		discuss.done_but.performClick();
		post = next(discuss, PrivateDtaeDiscussReleaseActivity.class);
		post.findViewById(R.id.release_img_but).performClick();
		// The photo screen is answered with one photo, and the stored post must keep it as its
		// single picture.
		shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		((EditText) post.findViewById(R.id.content_txt)).setText("我带两本书");
		post.done_but.performClick();
		waitFor(() -> data().discuss.size() == 2);
		assertEquals(date.dateID, data().discuss.get(1).dateID);
		assertEquals("我带两本书", data().discuss.get(1).content);
		assertEquals(1, data().discuss.get(1).pictureUrl.size());

		// the board, opened again, shows both posts
		tap(details.done_but);
		// Reopening the board from details must list both posts, counting rows without headers or
		// footers.
		final ListView list = (ListView) next(details, PrivateDateDiscussActivity.class).findViewById(R.id.my_friend_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
	}

	/** Taps the add-video tile and answers the recorder with a new video, its file and first frame as the device gives them. */
	private static void addVideo(PrivateDtaeReleaseActivity release) throws Exception {
		LinearLayout videos = (LinearLayout) release.findViewById(R.id.video_list_layout);
		// The last child of the video row is the add tile; tapping its image starts the recorder.
		tap(videos.getChildAt(videos.getChildCount() - 1).findViewById(R.id.release_photo_img));
		// A small temporary file is written, and addFrame registers a 40 by 30 bitmap at time 1
		// for its path, so reading a frame from that path yields a bitmap.
		File video = File.createTempFile("video", ".mp4");
		Files.write(video.toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		// The recorder's answer carries only the file path, under "video_path".
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("video_path", video.getPath()));
	}

	/** Taps the day field and sets the date picker it opens to the day. */
	private static void pickDay(PrivateDtaeReleaseActivity release, int field, LocalDate day) {
		tap(release.findViewById(field));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero while LocalDate's run from 1 to 12, so May (5) is
		// passed as 4.
		picker.getDatePicker().updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/**
	 * Looks up the date area in the store on every call rather than caching it.
	 */
	private SecretDateData data() {
		return server.store.area(SecretDateData.class);
	}

	/** The date tab of the community tab, and the details of its item at index (newest first). */
	private PrivateDtaeDetailsActivity open(int index) throws Exception {
		HostMainActivity host = host(R.id.btn_container_address_list);
		tap(host.findViewById(R.id.top_tab_thematic_activities));
		CRFragmentThematicActivities page = page(host, CRFragmentThematicActivities.class);
		final ListView list = (ListView) page.getView().findViewById(R.id.fragment_cr_thematic_activities_list);
		// The expected row count is read from the store before the tab is tapped, and the wait
		// ends when the list shows that many rows without headers or footers.
		final int count = data().dates.size();
		tap(page.getView().findViewById(R.id.private_date_layout));
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		// index is offset by the header rows; with the newest date first, 0 opens the latest one.
		clickItem(list, list.getHeaderViewsCount() + index);
		return next(host, PrivateDtaeDetailsActivity.class);
	}

	/** A public date of the member, by date-time, inviting the other member or none (setup only). */
	private SecretDateData.SecretDate date(Account creator, String theme, Account invited) {
		// Under the store lock, dateFrom and dateTo are set empty, the date is today and isPublic
		// is "1". An invited member, if given, gets an INVITED member record.
		synchronized (server.store) {
			SecretDateData.SecretDate d = new SecretDateData.SecretDate();
			d.dateID = server.store.nextId();
			d.dateTheme = theme;
			d.dateFrom = d.dateTo = "";
			d.dateTime = Store.today();
			d.dateAddress = "市中心";
			d.dateDescr = "";
			d.isPublic = "1";
			d.createdBy = creator.smileID;
			d.createdDate = Store.now();
			data().dates.put(d.dateID, d);
			if (invited != null) {
				SecretDateData.Member m = new SecretDateData.Member();
				m.dateID = d.dateID;
				m.smileID = invited.smileID;
				m.status = SecretDateData.INVITED;
				m.createDate = Store.now();
				data().members.add(m);
			}
			return d;
		}
	}
}
