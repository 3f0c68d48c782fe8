/*
 * Drives the create-album screen from the member's album list and checks what the stub server
 * stored. A photo album shows a toast and stays open when the name is empty. Once it is set to
 * charged, it does the same when the price is empty. It then saves with type "0", charge flag "1"
 * and amount "5". On the second tab, the add button opens a dialog whose first grid item leads to
 * the voice-album screen, which saves type "1" uncharged. albumOf finds each result in the store.
 */
package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbum;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbumForVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.ShowData;

/** From my albums, create an album (photo, voice), free or charged; an empty name or price is refused. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMAlbumTest extends ShowDMTest {

	/**
	 * Returns the first stored album whose creator is that account's smileID and whose name
	 * matches exactly, or null when none does; the scan runs inside synchronized(server.store),
	 * the same lock the tests take around other store reads and writes.
	 */
	private ShowData.Album albumOf(Account a, String name) {
		synchronized (server.store) {
			for (ShowData.Album al : data().albums.values()) {
				if (al.createdBy.equals(a.smileID) && al.albumName.equals(name)) {
					return al;
				}
			}
			return null;
		}
	}

	@Test
	public void createChargedPhotoAlbumAndFreeVoiceAlbum() throws Exception {
		final Account me = login("13800030001");
		final Activity mine = myAlbums();
		tap(mine.findViewById(R.id.done_but));
		final Activity add = next(mine, ShowDMAddAlbum.class);
		tap(add.findViewById(R.id.done_but));
		assertEquals("相册名不可为空", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.add_album_name)).setText("my photos 4.16");
		tap(add.findViewById(R.id.not_free_layout));
		tap(add.findViewById(R.id.done_but));
		assertEquals("请设置收费金额", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.price_number_edit)).setText("5");
		tap(add.findViewById(R.id.done_but));
		// The save is asynchronous, so the store is read only after the add screen finishes.
		waitFor(() -> add.isFinishing());
		ShowData.Album photos = albumOf(me, "my photos 4.16");
		assertEquals("0", photos.type);
		assertEquals("1", photos.isCharge);
		assertEquals("5", photos.chargeAmount);

		// the voice-and-video tab offers a voice or a video album
		tap(mine.findViewById(R.id.activity_page_top_select_layout_hot));
		tap(mine.findViewById(R.id.done_but));
		// Grid position 0 of the type dialog must be the voice choice, since the next line expects
		// the voice-album screen to start.
		clickItem((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid), 0);
		final Activity voice = next(mine, ShowDMAddAlbumForVoice.class);
		((EditText) voice.findViewById(R.id.add_album_name)).setText("my voices 4.16");
		tap(voice.findViewById(R.id.done_but));
		waitFor(() -> voice.isFinishing());
		assertEquals("1", albumOf(me, "my voices 4.16").type);
		assertEquals("0", albumOf(me, "my voices 4.16").isCharge);
	}
}
