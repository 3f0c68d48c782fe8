/*
 * Checks another member's page, always opened through authorPage, that is the avatar on one of
 * their jokes' cards on the main screen. Setup fills the store's per-member details and secrets
 * maps, jokes and ShowDM albums before the page opens. Assertions read text through shown(), which
 * idles the main looper and keeps only text views that are shown and have size, so the strings
 * compared are what a user would see, one line per view. Paying for a private field goes through
 * pay(), and its effect is checked both on screen and in the store's balances.
 */
package com.net.tech.kaikaiba.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.Account;
import stubserver.MemberData;
import stubserver.ShowData;

/**
 * Opened from a joke card's avatar: a member's page, their private fields paid per
 * field, their jokes, their ShowDM albums; what the header, its tabs and the rows show.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest extends MemberTest {

	/** The first row of the list shown under the header, once laid out. */
	static View firstRow(Activity a, int list) throws Exception {
		final ListView l = (ListView) a.findViewById(list);
		waitFor(() -> l.getAdapter() != null); // the page adds its header with the adapter
		// Data rows start after the header rows, so the first one is at the header count.
		return row(l, l.getHeaderViewsCount());
	}

	@Test
	public void pageShowsInfoAndJokes() throws Exception {
		login("13110000501");
		Account other = member("主页主人", "1");
		other.signature = "我的签名";
		// The details map for a member must exist before a field can be put into it.
		server.store.area(MemberData.class).details.put(other.smileID, new HashMap<String, String>());
		server.store.area(MemberData.class).details.get(other.smileID).put("bloodType", "AB型");
		joke(other, "1", "主人的段子");
		voice(joke(other, "5", "主人的语音"));
		// jokeType "0" replaces the "1" the helper set, making this a plain text post.
		joke(other, "5", "主人的文字").jokeType = "0";
		// The page is reached through the category "1" joke's card.
		final Activity a = authorPage("主人的段子");
		// The info list fills in after a load, so this waits until the blood type from the details
		// map appears.
		waitFor(() -> shown(a.findViewById(R.id.list_persion_info)).contains("AB型"));
		View head = a.findViewById(R.id.persion_info_display_layout);
		// The header must begin with nickname, the "开开号:" line carrying the smileID, then the
		// signature; the shown text is the failure message.
		assertTrue(shown(head), shown(head).startsWith("主页主人\n开开号:" + other.smileID + "\n我的签名\n"));
		ImageView icon = (ImageView) a.findViewById(R.id.persion_info_display_icon_img);
		assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getDrawable() != null);
		assertTrue(a.findViewById(R.id.top_tab_info_img).isShown());

		// The tab shows exactly its one word and nothing else.
		assertEquals("开心录\n", shown(a.findViewById(R.id.top_tab_happy_lu_layout)));
		tap(a.findViewById(R.id.top_tab_happy_lu_layout));
		assertTrue(shown(firstRow(a, R.id.release_list_joke)).contains("主人的段子"));
		assertTrue(a.findViewById(R.id.top_tab_happy_lu_img).isShown());
		assertFalse(a.findViewById(R.id.top_tab_info_img).isShown());
		// one tab marked at a time
		tap(a.findViewById(R.id.top_tab_qjq_layout));
		// the love list's text post, drawn in the voice post's row, shows no voice player
		final ListView love = (ListView) a.findViewById(R.id.release_list_qjq);
		// The adapter count includes the header rows, so two posts mean a count of at least
		// headers + 2.
		waitFor(() -> love.getAdapter() != null && love.getAdapter().getCount() >= love.getHeaderViewsCount() + 2);
		int first = love.getHeaderViewsCount();
		// The row at first + 1 is the voice post's, with its player visible; rebinding position
		// first, the text post, into that same view must then hide the player, as a recycled row
		// needs.
		View row = love.getAdapter().getView(first + 1, null, love);
		assertEquals(View.VISIBLE, row.findViewById(R.id.smile_voice_frame).getVisibility());
		love.getAdapter().getView(first, row, love);
		assertEquals(View.GONE, row.findViewById(R.id.smile_voice_frame).getVisibility());
		tap(a.findViewById(R.id.top_tab_party_layout));
		assertTrue(a.findViewById(R.id.top_tab_party_img).isShown());
		assertFalse(a.findViewById(R.id.top_tab_qjq_img).isShown());
	}

	/** A private field shows its price until paid, and its value right after paying. */
	@Test
	public void privateFieldPaidAfterPasswordWithEnoughKkb() throws Exception {
		Account me = login("13110000502");
		Account other = member("有秘密", "1");
		server.store.area(MemberData.class).secrets.put(other.smileID, new HashMap<String, String>());
		server.store.area(MemberData.class).secrets.get(other.smileID).put("realName", "王小明");
		joke(other, "1", "有秘密的段子");
		Activity a = authorPage("有秘密的段子");
		// The private tab shows only its word.
		assertEquals("私密\n", shown(a.findViewById(R.id.top_tab_private_layout)));
		tap(a.findViewById(R.id.top_tab_private_layout));
		View page = firstRow(a, R.id.list_persion_private_info);
		// Before paying, the row shows the price 10KKB in place of the value.
		assertEquals("真实姓名\n10KKB\n", shown(page.findViewById(R.id.real_name_layout)));

		// wrong password, then too little KKB: nothing paid
		pay(page, "654321");
		// "654321" is refused and "123456" accepted as the logged-in member's payment password;
		// with a zero balance the second attempt fails on funds.
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		pay(page, "123456");
		waitFor(() -> "您的余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// Neither failed attempt may move coins to the page's owner.
		assertEquals(0, server.store.balance(other.smileID, "smileCoins"));

		// With 15 coins, paying the 10 KKB price leaves 15 − 10 = 5 for the payer and 10 for the
		// owner.
		server.credit(me.smileID, "smileCoins", 15);
		pay(page, "123456");
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("真实姓名\n王小明\n", shown(page.findViewById(R.id.real_name_layout)));
		assertEquals(5, server.store.balance(me.smileID, "smileCoins"));
		assertEquals(10, server.store.balance(other.smileID, "smileCoins"));
	}

	/** Taps the real-name row and pays in the charge dialog with that payment password. */
	static void pay(View page, String password) {
		// Tapping the row opens the charge dialog, which is then taken as the latest dialog shown.
		tap(page.findViewById(R.id.real_name_layout));
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit_text)).setText(password);
		d.findViewById(R.id.charge_but).performClick();
	}

	@Test
	public void showDMTabShowsFreeAndChargedAlbumsAndOpensOne() throws Exception {
		login("13120000031");
		Account other = member("秀主", "1");
		ShowData.Show free = photo(other, "免费照");
		// photo() makes a new album on each call, so the member ends with two albums; the second
		// is then made charged at 5.
		ShowData.Album charged = server.store.area(ShowData.class).albums.get(photo(other, "收费照").albumID);
		charged.isCharge = "1";
		charged.chargeAmount = "5";
		joke(other, "1", "秀主的段子");
		final Activity a = authorPage("秀主的段子");
		// Waits for the header to load before reading the tabs.
		waitFor(() -> shown(a.findViewById(R.id.persion_info_display_layout)).startsWith("秀主\n"));
		assertEquals("秀呆萌\n", shown(a.findViewById(R.id.top_tab_dm_layout)));
		tap(a.findViewById(R.id.top_tab_dm_layout));
		final View page = firstRow(a, R.id.release_list_showtime);
		// The free album is counted under the normal heading and the charged one under the other,
		// one album each.
		waitFor(() -> shown(page.findViewById(R.id.persion_photo_normal_layout)).equals("普通美图1个\n")
				&& shown(page.findViewById(R.id.persion_photo_unnormal_layout)).equals("开心美图1个\n"));
		AdapterView<?> gallery = (AdapterView<?>) page.findViewById(R.id.persion_photo_normal_gallery);
		// Only the free album appears in the normal gallery, as its single child.
		assertTrue(gallery.isShown() && gallery.getHeight() > 0 && gallery.getChildCount() == 1);
		gallery.performItemClick(gallery.getChildAt(0), 0, 0);
		Intent next = started(a, ShowDMAlbumDetails.class);
		// The album details screen must be started for the free album's id.
		assertEquals(free.albumID, next.getStringExtra("albumID"));
	}
}
