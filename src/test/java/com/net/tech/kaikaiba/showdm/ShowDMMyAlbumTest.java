package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetailsForVideo;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetailsForVoice;
import com.net.tech.kaikaiba.ui.MeShowDMMoveAlbumForVideo;
import com.net.tech.kaikaiba.ui.MeShowDMMoveAlbumForVoice;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbumForVideo;
import com.net.tech.kaikaiba.ui.ShowDMAddAlbumForVoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.ShowData;

/** My albums; delete and move items of my video album, then delete the album; move a voice item. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMMyAlbumTest extends ShowDMTest {

	/** Ticks the item after the add tile in manage mode, as a user taps its tick. */
	private static void tickFirst(GridView grid) throws Exception {
		waitFor(() -> cell(grid, 1) >= 0);
		tap(row(grid, cell(grid, 1)).findViewById(R.id.choice_img));
	}

	/** Taps "move": the album list it opens (my albums of that kind) offers to add one of that kind; taps the second album. */
	private static void moveToSecond(Activity details, Class<? extends Activity> cls, Class<?> add) throws Exception {
		tap(details.findViewById(R.id.move_but));
		final Intent toMove = shadowOf(details).getNextStartedActivityForResult().intent;
		final Activity move = Robolectric.buildActivity(cls, toMove).setup().get();
		final ListView albums = (ListView) move.findViewById(R.id.my_album_list);
		waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
		tap(move.findViewById(R.id.done_but));
		started(move, add);
		clickItem(albums, 1);
		shadowOf(details).receiveResult(toMove, Activity.RESULT_OK, shadowOf(move).getResultIntent());
	}

	@Test
	public void deleteMoveAndDeleteAlbum() throws Exception {
		Account me = login("13810170001");
		final ShowData.Album keep = album(me, "2", "keep 4.18", 0);
		final ShowData.Album target = album(me, "2", "target 4.18", 0);
		final ShowData.Show older = show(keep, "one 4.18");
		final ShowData.Show newer = show(keep, "two 4.18");
		final MeShowDMAlbumDetailsForVideo details = openMediaAlbum(me, 0, MeShowDMAlbumDetailsForVideo.class);
		final GridView grid = (GridView) details.findViewById(R.id.album_details_list);

		// manage: nothing ticked is refused, then the newest item is deleted
		manage(details, 1);
		tap(details.findViewById(R.id.delete_but));
		assertEquals("请选择您要删除的图片", ShadowToast.getTextOfLatestToast());
		tickFirst(grid);
		tap(details.findViewById(R.id.delete_but));
		waitFor(() -> !data().shows.containsKey(newer.showID));

		// move the other into the second video album
		waitFor(() -> cell(grid, 2) < 0);
		tickFirst(grid);
		moveToSecond(details, MeShowDMMoveAlbumForVideo.class, ShowDMAddAlbumForVideo.class);
		waitFor(() -> older.albumID.equals(target.albumID));

		// leave manage mode ("取消"), then delete the album, after confirming
		tap(details.findViewById(R.id.no_bg_txt));
		manage(details, 2);
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		waitFor(() -> !data().albums.containsKey(keep.albumID));
	}

	@Test
	public void moveVoiceItem() throws Exception {
		Account me = login("13810170002");
		ShowData.Album from = album(me, "1", "from 4.18", 0);
		final ShowData.Album to = album(me, "1", "to 4.18", 0);
		final ShowData.Show voice = show(from, "voice 4.18");
		MeShowDMAlbumDetailsForVoice details = openMediaAlbum(me, 0, MeShowDMAlbumDetailsForVoice.class);
		manage(details, 1);
		tickFirst((GridView) details.findViewById(R.id.album_details_list));
		moveToSecond(details, MeShowDMMoveAlbumForVoice.class, ShowDMAddAlbumForVoice.class);
		waitFor(() -> voice.albumID.equals(to.albumID));
	}
}
