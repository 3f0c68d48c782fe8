package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMAlbumDetails;
import com.net.tech.kaikaiba.ui.ShowDMPersionAlbum;
import com.net.tech.kaikaiba.ui.ShowDMPhotoDetailsForIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Account;
import stubserver.CommunityApi;
import stubserver.ShowData;

/** A charged album opened with the payment password; each item paid in KKB, cash exchanged when short; its photo shows once paid, and it can be collected. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMPaidAlbumTest extends ShowDMTest {

	@Test
	public void unlockWithPasswordPayPerItemAndExchange() throws Exception {
		Account owner = member("13810080001");
		show(album(owner, "0", "free album 4.7", 0), "free 4.7");
		ShowData.Album al = album(owner, "0", "paid album 4.8", 5);
		ShowData.Show older = show(al, "paid 4.8 a");
		show(al, "paid 4.8 b");
		Account viewer = login("13810080002");

		// 4.7, 4.8: the owner's albums from the "album" link of the free show in the feed; the charged one's first item asks for the payment password
		Activity photo = openDetails("free 4.7");
		tap(photo.findViewById(R.id.no_bg_txt));
		Activity persion = next(photo, ShowDMPersionAlbum.class);
		clickCell((GridView) persion.findViewById(R.id.persion_album_list), 1);
		final Activity album = next(persion, ShowDMAlbumDetails.class);
		final GridView items = (GridView) album.findViewById(R.id.album_details_list);
		clickCell(items, 0);
		Dialog charge = ShadowDialog.getLatestDialog();
		((EditText) charge.findViewById(R.id.edit_text)).setText("wrong");
		charge.findViewById(R.id.charge_but).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		clickCell(items, 0);
		charge = ShadowDialog.getLatestDialog();
		((EditText) charge.findViewById(R.id.edit_text)).setText("123456");
		charge.findViewById(R.id.charge_but).performClick();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(album).getNextStartedActivity()) != null);
		assertEquals(ShowDMPhotoDetailsForIndex.class.getName(), next[0].getComponent().getClassName());

		// 4.9: the first item costs 5 KKB; the wallet is empty, so the exchange dialog opens
		Activity details = Robolectric.buildActivity(ShowDMPhotoDetailsForIndex.class, next[0]).setup().get();
		final ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.charge_but_change) != null);
		// unpaid: the photos are hidden
		assertTrue(shown(pager).isEmpty());
		final Dialog exchange = ShadowDialog.getLatestDialog();
		((EditText) exchange.findViewById(R.id.money_number_txt)).setText("1");
		exchange.findViewById(R.id.charge_but_change).performClick();
		// no cash either: "go and recharge" shows
		waitFor(() -> exchange.findViewById(R.id.chagre_txt).getVisibility() == View.VISIBLE);
		server.credit(viewer.smileID, "balance", 100);
		exchange.findViewById(R.id.charge_but_change).performClick();
		waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(100, server.store.balance(viewer.smileID, "smileCoins"));
		assertEquals(0, server.store.balance(viewer.smileID, "balance"));

		// the next item is paid as it is shown, to its owner, once, and its photo shows at once
		pager.setCurrentItem(1);
		waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(95, server.store.balance(viewer.smileID, "smileCoins"));
		assertEquals(5, server.store.balance(owner.smileID, "smileCoins"));
		assertTrue(data().paid.contains(viewer.smileID + ":" + older.showID));
		waitFor(() -> {
			List<ImageView> photos = shown(pager);
			return photos.size() == 1 && photos.get(0).getDrawable() instanceof BitmapDrawable
					&& shadowOf(photos.get(0).getDrawable()).getCreatedFromResId() != R.drawable.default_img;
		});
		assertEquals(95, server.store.balance(viewer.smileID, "smileCoins"));

		// the paid item collected, then uncollected
		final ImageView collect = (ImageView) details.findViewById(R.id.collection_img);
		tap(details.findViewById(R.id.collection_img_layout));
		waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collection_pre);
		assertEquals(1, CommunityApi.favoriteCount(server.store, "4", older.showID));
		TextView count = (TextView) details.findViewById(R.id.like_number);
		assertEquals("1", count.getText().toString());
		tap(details.findViewById(R.id.collection_img_layout));
		waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.collection_nor);
		assertEquals(0, CommunityApi.favoriteCount(server.store, "4", older.showID));
		assertEquals("0", count.getText().toString());
	}

	/** The photo views of the pager's pages that show. */
	private static List<ImageView> shown(ViewPager pager) {
		List<ImageView> shown = new ArrayList<ImageView>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView v = (ImageView) pager.getChildAt(i).findViewById(R.id.item_gif_img);
			if (v.isShown()) {
				shown.add(v);
			}
		}
		return shown;
	}
}
