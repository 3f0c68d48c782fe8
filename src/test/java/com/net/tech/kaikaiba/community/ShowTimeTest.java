package com.net.tech.kaikaiba.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.myview.CheckSwitchButton;
import com.net.tech.kaikaiba.ui.CRFragmentShowTime;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.MemberListActivity;
import com.net.tech.kaikaiba.ui.MyShowTimePayActivity;
import com.net.tech.kaikaiba.ui.ShowTimeDetialActivity;
import com.net.tech.kaikaiba.ui.ShowTimeDetialActivityForID;
import com.net.tech.kaikaiba.ui.ShowTimeDetialCommentActivity;
import com.net.tech.kaikaiba.ui.ShowTimePaymentsDetialActivity;
import com.net.tech.kaikaiba.ui.ShowTimeReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.CommunityApi;
import stubserver.ShowTimeData;

/** Jobs 5.1-5.8: show-times in the community tab, their details, comments, members, release and paid ones. */
@RunWith(RobolectricTestRunner.class)
public class ShowTimeTest extends CommunityTestBase {

	/** Jobs 5.1, 5.2, 5.5: the list with its members header, a show-time's praise and collect, the member list. */
	@Test
	public void listDetailPraiseCollectAndMembers() throws Exception {
		Account author = member("13900000001");
		final ShowTimeData.Show show = show(author, "第一次秀时间", 0);
		Account me = login("13900000002");
		HostMainActivity host = host(R.id.btn_container_address_list);
		CRFragmentShowTime page = page(host, CRFragmentShowTime.class);
		final StaggeredGridView grid = (StaggeredGridView) page.getView().findViewById(R.id.grid_view);
		waitFor(() -> {
			TextView joined = (TextView) page.getView().findViewById(R.id.join_showtime_number_txt);
			return grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && joined != null
					&& joined.getText().toString().equals("1");
		});

		clickItem(grid, 1);
		final ShowTimeDetialActivity detail = next(host, ShowTimeDetialActivity.class);
		assertEquals("第一次秀时间", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
		detail.findViewById(R.id.smile_img).performClick();
		waitFor(() -> ((TextView) detail.findViewById(R.id.smile_number)).getText().toString().equals("1"));
		assertEquals(1, show.goodCount);
		detail.findViewById(R.id.collection_img).performClick();
		waitFor(() -> !CommunityApi.favoriteID(server.store, me, "2", show.showID).equals("0"));

		grid.getAdapter().getView(0, null, grid).findViewById(R.id.show_time_check_more).performClick();
		final MemberListActivity members = next(host, MemberListActivity.class);
		final ListView list = (ListView) members.findViewById(R.id.member_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
	}

	/** Jobs 5.3, 5.4: a show-time opened by its id; its comments read and written, an empty one not sent. */
	@Test
	public void openByIdAndComment() throws Exception {
		final ShowTimeData.Show show = show(member("13900000011"), "按编号打开", 0);
		login("13900000012");
		final Activity detail = Robolectric.buildActivity(ShowTimeDetialActivityForID.class,
				new Intent().putExtra("showID", show.showID)).setup().get();
		final TextView content = (TextView) detail.findViewById(R.id.showtime_member_content_word);
		waitFor(() -> content.getText().toString().equals("按编号打开"));

		detail.findViewById(R.id.comment_img).performClick();
		ShowTimeDetialCommentActivity comments = next(detail, ShowTimeDetialCommentActivity.class);
		EditText edit = (EditText) comments.findViewById(R.id.commint_edit_txt);
		edit.setText("   ");
		comments.findViewById(R.id.commint_but).performClick();
		edit.setText("这张照片真好看");
		comments.findViewById(R.id.commint_but).performClick();
		final ListView list = (ListView) comments.findViewById(R.id.joke_detial_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		ShowTimeData d = server.store.area(ShowTimeData.class);
		assertEquals(1, d.comments.size());
		assertEquals("这张照片真好看", d.comments.values().iterator().next().content);
	}

	/** Job 5.6: release with two photos and a price; fewer than two photos and a zero price are refused. */
	@Test
	public void releasePaidShowTime() throws Exception {
		login("13900000021");
		HostMainActivity host = host(R.id.btn_container_address_list);
		final StaggeredGridView grid = (StaggeredGridView) page(host, CRFragmentShowTime.class).getView().findViewById(R.id.grid_view);
		waitFor(() -> grid.getAdapter() != null);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.showtime_release_but).performClick();
		ShowTimeReleaseActivity release = next(host, ShowTimeReleaseActivity.class);

		release.findViewById(R.id.release_img_but).performClick();
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		release.getActionBar().getCustomView().findViewById(R.id.done_but).performClick();
		assertEquals("请至少选择两张照片作为您发布的内容", ShadowToast.getTextOfLatestToast());

		release.findViewById(R.id.release_img_but).performClick();
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		((EditText) release.findViewById(R.id.content_txt)).setText("收费的秀");
		((CheckSwitchButton) release.findViewById(R.id.pay_switch)).setChecked(true);
		EditText price = (EditText) release.findViewById(R.id.pay_charge_number);
		price.setText("0");
		release.getActionBar().getCustomView().findViewById(R.id.done_but).performClick();
		assertEquals("收费金额需大于0", ShadowToast.getTextOfLatestToast());

		price.setText("5");
		release.getActionBar().getCustomView().findViewById(R.id.done_but).performClick();
		final ShowTimeData d = server.store.area(ShowTimeData.class);
		waitFor(() -> d.shows.size() == 1);
		ShowTimeData.Show show = d.shows.values().iterator().next();
		assertEquals("收费的秀", show.content);
		assertEquals(2, show.pictureUrl.size());
		assertEquals("1", show.isCharge);
		assertEquals("5", show.chargeAmount);
		waitFor(() -> "投稿成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Jobs 5.7, 5.8: my paid show-times; an expired one is paid again only once the balance holds its price. */
	@Test
	public void paidShowTimesRepayExpired() throws Exception {
		Account author = member("13900000031");
		ShowTimeData.Show show = show(author, "付费秀", 5);
		final Account me = login("13900000032");
		synchronized (server.store) {
			ShowTimeData.Payment p = new ShowTimeData.Payment();
			p.showID = show.showID;
			p.smileID = me.smileID;
			p.payDate = "2015-01-01 10:00:00";
			p.expireDate = "2015-01-08 10:00:00";
			server.store.area(ShowTimeData.class).payments.add(p);
		}
		HostMainActivity host = host(R.id.btn_container_quanzi_list);
		host.findViewById(R.id.me_pay_showtime_layout).performClick();
		MyShowTimePayActivity paid = next(host, MyShowTimePayActivity.class);
		final StaggeredGridView grid = (StaggeredGridView) paid.findViewById(R.id.my_collection_one_list);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

		clickItem(grid, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.store.balance(author.smileID, "smileCoins"));

		server.credit(me.smileID, "smileCoins", 5);
		clickItem(grid, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.store.balance(me.smileID, "smileCoins"));
		assertEquals(5, server.store.balance(author.smileID, "smileCoins"));

		waitFor(() -> {
			clickItem(grid, 0);
			return shadowOf(paid).peekNextStartedActivity() != null;
		});
		ShowTimePaymentsDetialActivity detail = next(paid, ShowTimePaymentsDetialActivity.class);
		assertEquals("付费秀", ((TextView) detail.findViewById(R.id.showtime_member_content_word)).getText().toString());
	}
}
