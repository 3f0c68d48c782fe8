package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.PersionActivityNew;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.MemberData;
import stubserver.ShowData;

/** Jobs 17.1 to 17.4: a member's page, their private fields paid per field, their jokes, their ShowDM albums. */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest extends MemberTest {

	static View head(Activity a) throws Exception {
		final ListView info = (ListView) a.findViewById(R.id.list_persion_info);
		waitFor(() -> info.getAdapter() != null);
		return info.getAdapter().getView(0, null, info);
	}

	@Test
	public void pageShowsInfoAndJokes() throws Exception {
		login("13110000501");
		Account other = member("主页主人", "1");
		other.signature = "我的签名";
		server.store.area(MemberData.class).details.put(other.smileID, new java.util.HashMap<String, String>());
		server.store.area(MemberData.class).details.get(other.smileID).put("bloodType", "AB型");
		joke(other, "1", "主人的段子");
		Activity a = open(PersionActivityNew.class, intent(PersionActivityNew.class).putExtra("smileid", other.smileID));
		View head = head(a);
		final TextView sign = (TextView) head.findViewById(R.id.persion_sign);
		waitFor(() -> "我的签名".equals(sign.getText().toString()));
		final ListView info = (ListView) a.findViewById(R.id.list_persion_info);
		waitFor(() -> rows(info) == 1 && texts(row(info, 0)).contains("AB型"));

		head.findViewById(R.id.top_tab_happy_lu_layout).performClick();
		final ListView jokes = (ListView) a.findViewById(R.id.release_list_joke);
		waitFor(() -> rows(jokes) == 1);
		assertTrue(texts(row(jokes, 0)).contains("主人的段子"));
	}

	@Test
	public void privateFieldPaidAfterPasswordWithEnoughKkb() throws Exception {
		Account me = login("13110000502");
		Account other = member("有秘密", "1");
		server.store.area(MemberData.class).secrets.put(other.smileID, new java.util.HashMap<String, String>());
		server.store.area(MemberData.class).secrets.get(other.smileID).put("realName", "王小明");
		Activity a = open(PersionActivityNew.class, intent(PersionActivityNew.class).putExtra("smileid", other.smileID));
		head(a).findViewById(R.id.top_tab_private_layout).performClick();
		final ListView list = (ListView) a.findViewById(R.id.list_persion_private_info);
		waitFor(() -> list.getAdapter() != null && rows(list) == 1);
		final View page = row(list, 0);
		final TextView realName = (TextView) page.findViewById(R.id.real_name_level_txt);
		assertEquals("10KKB", realName.getText().toString());

		// wrong password, then too little KKB: nothing paid
		pay(page, "654321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pay(page, "123456");
		waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, server.store.balance(other.smileID, "smileCoins"));

		server.credit(me.smileID, "smileCoins", 15);
		pay(page, "123456");
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王小明", realName.getText().toString());
		assertEquals(5, server.store.balance(me.smileID, "smileCoins"));
		assertEquals(10, server.store.balance(other.smileID, "smileCoins"));
	}

	/** Taps the real-name row and pays in the charge dialog with that payment password. */
	static void pay(View page, String password) {
		page.findViewById(R.id.real_name_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_text)).setText(password);
		d.findViewById(R.id.charge_but).performClick();
	}

	@Test
	public void showDMTabShowsFreeAndChargedAlbumsAndOpensOne() throws Exception {
		login("13120000031");
		Account other = member("秀主", "1");
		ShowData.Show free = photo(other, "免费照");
		ShowData.Album charged = server.store.area(ShowData.class).albums.get(photo(other, "收费照").albumID);
		charged.isCharge = "1";
		charged.chargeAmount = "5";
		Activity a = open(PersionActivityNew.class, intent(PersionActivityNew.class).putExtra("smileid", other.smileID));
		final View head = head(a);
		waitFor(() -> "秀主".equals(((TextView) head.findViewById(R.id.persion_info_display_nickname)).getText().toString()));
		head.findViewById(R.id.top_tab_dm_layout).performClick();
		// the adapter fills the row it inflated last: the one asked for once the page is laid out
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) a.findViewById(R.id.release_list_showtime);
		final View page = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		final TextView normal = (TextView) page.findViewById(R.id.persion_photo_normal_number);
		final TextView paid = (TextView) page.findViewById(R.id.persion_photo_unnormal_number);
		waitFor(() -> "普通美图1个".equals(normal.getText().toString()) && "开心美图1个".equals(paid.getText().toString()));
		AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.persion_photo_normal_gallery);
		gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowDMAlbumDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(free.albumID, next.getStringExtra("albumID"));
	}
}
