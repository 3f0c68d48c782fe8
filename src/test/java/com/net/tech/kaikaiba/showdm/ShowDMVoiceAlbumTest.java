package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.jokes.ReleaseTest;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetailsForVoice;
import com.net.tech.kaikaiba.ui.MeShowDMEditAlbum;
import com.net.tech.kaikaiba.voice.MyVoiceNewActivity;
import com.net.tech.kaikaiba.voice.MyVoiceSetp2Activity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Account;
import stubserver.ShowData;

/** From my voice album (the main screen's "我的" tab, my albums), edit the album twice; record a voice into it. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMVoiceAlbumTest extends ShowDMTest {

	/** 4.19: rename a free voice album and make it charged (no price is refused); the next edit starts from the album as edited. */
	@Test
	public void editAlbumTwice() throws Exception {
		Account me = login("13822190001");
		ShowData.Album al = album(me, "1", "voices 4.19", 0);
		MeShowDMAlbumDetailsForVoice details = openMediaAlbum(me, 0, MeShowDMAlbumDetailsForVoice.class);
		Activity edit = edit(details, "voices 4.19");
		((EditText) edit.findViewById(R.id.add_album_name)).setText("renamed 4.19");
		tap(edit.findViewById(R.id.not_free_layout));
		tap(edit.findViewById(R.id.done_but));
		assertEquals("请设置收费金额", ShadowToast.getTextOfLatestToast());
		save(details, edit, "3");
		assertEquals("renamed 4.19", al.albumName);
		assertEquals("1", al.isCharge);
		assertEquals("3", al.chargeAmount);
		assertEquals("1", al.type);

		// a second edit, of the price only, keeps the new name
		save(details, edit(details, "renamed 4.19"), "4");
		assertEquals("renamed 4.19", al.albumName);
		assertEquals("4", al.chargeAmount);
	}

	/** The edit screen the album's menu opens, its name field showing that name. */
	private static Activity edit(MeShowDMAlbumDetailsForVoice details, String name) throws Exception {
		manage(details, 0);
		Activity edit = Robolectric.buildActivity(MeShowDMEditAlbum.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(name, ((EditText) edit.findViewById(R.id.add_album_name)).getText().toString());
		return edit;
	}

	/** Saves the edit with that price; the edit screen closes and hands its answer back. */
	private static void save(MeShowDMAlbumDetailsForVoice details, final Activity edit, String price) throws Exception {
		((EditText) edit.findViewById(R.id.price_number_edit)).setText(price);
		tap(edit.findViewById(R.id.done_but));
		waitFor(() -> edit.isFinishing());
		shadowOf(details).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
	}

	/** 4.20: the add tile opens the recorder; its second step hands the recording back, which is uploaded into the album. */
	@Test
	public void recordIntoAlbum() throws Exception {
		Account me = login("13822200001");
		ShowData.Album al = album(me, "1", "voices 4.20", 0);
		MeShowDMAlbumDetailsForVoice details = openMediaAlbum(me, 0, MeShowDMAlbumDetailsForVoice.class);
		final GridView grid = (GridView) details.findViewById(R.id.album_details_list);
		clickCell(grid, 0);
		Intent toRecord = shadowOf(details).getNextStartedActivityForResult().intent;
		MyVoiceNewActivity recorder = Robolectric.buildActivity(MyVoiceNewActivity.class, toRecord).setup().get();
		tap(recorder.findViewById(R.id.record));
		Thread.sleep(1100);
		Files.write(new File(Environment.getExternalStorageDirectory(), "my/voice.amr").toPath(), new byte[] { 1, 2, 3 });
		tap(recorder.findViewById(R.id.record));
		tap(recorder.findViewById(R.id.choice_photo_layout));
		PhotoSelectorActivity picker = ReleaseTest.picker(recorder);
		clickItem((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0), 0);
		shadowOf(recorder).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		tap(recorder.findViewById(R.id.done_but));
		Intent toStep2 = shadowOf(recorder).getNextStartedActivityForResult().intent;
		MyVoiceSetp2Activity step2 = Robolectric.buildActivity(MyVoiceSetp2Activity.class, toStep2).setup().get();
		tap(step2.findViewById(R.id.done_but));
		shadowOf(recorder).receiveResult(toStep2, Activity.RESULT_OK, shadowOf(step2).getResultIntent());
		assertEquals(true, recorder.isFinishing());
		shadowOf(details).receiveResult(toRecord, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
		waitFor(() -> data().showsOf(al.albumID).size() == 1);
		waitFor(() -> cell(grid, 1) >= 0);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}
}
