package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetails;
import com.net.tech.kaikaiba.ui.MeShowDMMoveAlbum;
import com.net.tech.kaikaiba.ui.MeShowDMPersionAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Account;
import stubserver.ShowData;

/** Jobs 4.17, 4.18: my albums; delete and move items of my photo album, then delete the album. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMMyAlbumTest extends ShowDMTest {

	/** Ticks the item after the add tile in manage mode, as a user taps its tick. */
	private static void tickFirst(GridView grid) throws Exception {
		waitFor(() -> cell(grid, 1) >= 0);
		grid.getAdapter().getView(cell(grid, 1), null, grid).findViewById(R.id.choice_img).performClick();
	}

	@Test
	public void deleteMoveAndDeleteAlbum() throws Exception {
		Account me = login("13810170001");
		final ShowData.Album keep = album(me, "0", "keep 4.18", 0);
		final ShowData.Album target = album(me, "0", "target 4.18", 0);
		final ShowData.Show older = show(keep, "one 4.18");
		final ShowData.Show newer = show(keep, "two 4.18");

		Activity mine = Robolectric.buildActivity(MeShowDMPersionAlbum.class).setup().get();
		clickItem((GridView) mine.findViewById(R.id.persion_album_list), 0);
		final MeShowDMAlbumDetails details = Robolectric.buildActivity(MeShowDMAlbumDetails.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) details.findViewById(R.id.album_details_list);

		// manage: nothing ticked is refused, then the newest item is deleted
		details.callBack(1);
		details.findViewById(R.id.delete_but).performClick();
		assertEquals("请选择您要删除的图片", ShadowToast.getTextOfLatestToast());
		tickFirst(grid);
		details.findViewById(R.id.delete_but).performClick();
		waitFor(() -> !data().shows.containsKey(newer.showID));

		// move the other into the second album
		waitFor(() -> cell(grid, 2) < 0);
		tickFirst(grid);
		details.findViewById(R.id.move_but).performClick();
		final Intent toMove = shadowOf(details).getNextStartedActivityForResult().intent;
		final MeShowDMMoveAlbum move = Robolectric.buildActivity(MeShowDMMoveAlbum.class, toMove).setup().get();
		final ListView albums = (ListView) move.findViewById(R.id.my_album_list);
		waitFor(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2);
		albums.performItemClick(null, 1, 1);
		shadowOf(details).receiveResult(toMove, Activity.RESULT_OK, shadowOf(move).getResultIntent());
		waitFor(() -> older.albumID.equals(target.albumID));

		// delete the album, after confirming
		details.callBack(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !data().albums.containsKey(keep.albumID));
	}
}
