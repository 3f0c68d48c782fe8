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
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.jokes.ReleaseTest;
import com.net.tech.kaikaiba.ui.MeShowDMAlbumDetailsForVoice;
import com.net.tech.kaikaiba.ui.MeShowDMEditAlbum;
import com.net.tech.kaikaiba.ui.MeShowDMPersionAlbum;
import com.net.tech.kaikaiba.voice.MyVoiceNewActivity;
import com.net.tech.kaikaiba.voice.MyVoiceSetp2Activity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Account;
import stubserver.ShowData;

/** Jobs 4.19, 4.20: from my voice album, edit the album; record a voice into it. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMVoiceAlbumTest extends ShowDMTest {

	/** My albums, shown on their photo tab first, then the voice-and-video tab and my voice album there. */
	private MeShowDMAlbumDetailsForVoice openAlbum(Account me) throws Exception {
		album(me, "0", "photos", 0);
		Activity mine = Robolectric.buildActivity(MeShowDMPersionAlbum.class).setup().get();
		final GridView grid = (GridView) mine.findViewById(R.id.persion_album_list);
		waitFor(() -> cell(grid, 0) >= 0);
		mine.findViewById(R.id.activity_page_top_select_layout_hot).performClick();
		waitFor(() -> cell(grid, 0) >= 0 && ((TextView) grid.getAdapter().getView(cell(grid, 0), null, grid)
				.findViewById(R.id.acount_title_txt)).getText().toString().startsWith("voices"));
		grid.performItemClick(null, cell(grid, 0), 0);
		return Robolectric.buildActivity(MeShowDMAlbumDetailsForVoice.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
	}

	/** 4.19: rename a free voice album and make it charged; no price is refused; its type stays voice. */
	@Test
	public void editAlbum() throws Exception {
		Account me = login("13822190001");
		ShowData.Album al = album(me, "1", "voices 4.19", 0);
		MeShowDMAlbumDetailsForVoice details = openAlbum(me);
		details.findViewById(R.id.no_bg_txt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		final Activity edit = Robolectric.buildActivity(MeShowDMEditAlbum.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		EditText name = (EditText) edit.findViewById(R.id.add_album_name);
		assertEquals("voices 4.19", name.getText().toString());
		name.setText("renamed 4.19");
		edit.findViewById(R.id.not_free_layout).performClick();
		edit.findViewById(R.id.done_but).performClick();
		assertEquals("请设置收费金额", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.price_number_edit)).setText("3");
		edit.findViewById(R.id.done_but).performClick();
		waitFor(() -> edit.isFinishing());
		assertEquals("renamed 4.19", al.albumName);
		assertEquals("1", al.isCharge);
		assertEquals("3", al.chargeAmount);
		assertEquals("1", al.type);
	}

	/** 4.20: the add tile opens the recorder; its second step hands the recording back, which is uploaded into the album. */
	@Test
	public void recordIntoAlbum() throws Exception {
		Account me = login("13822200001");
		ShowData.Album al = album(me, "1", "voices 4.20", 0);
		MeShowDMAlbumDetailsForVoice details = openAlbum(me);
		final GridView grid = (GridView) details.findViewById(R.id.album_details_list);
		clickItem(grid, 0);
		Intent toRecord = shadowOf(details).getNextStartedActivityForResult().intent;
		MyVoiceNewActivity recorder = Robolectric.buildActivity(MyVoiceNewActivity.class, toRecord).setup().get();
		recorder.findViewById(R.id.record).performClick();
		Thread.sleep(1100);
		Files.write(new File(Environment.getExternalStorageDirectory(), "my/voice.amr").toPath(), new byte[] { 1, 2, 3 });
		recorder.findViewById(R.id.record).performClick();
		recorder.findViewById(R.id.choice_photo_layout).performClick();
		PhotoSelectorActivity picker = ReleaseTest.picker(recorder);
		((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
				.performItemClick(null, 0, 0);
		shadowOf(recorder).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		recorder.findViewById(R.id.done_but).performClick();
		Intent toStep2 = shadowOf(recorder).getNextStartedActivityForResult().intent;
		MyVoiceSetp2Activity step2 = Robolectric.buildActivity(MyVoiceSetp2Activity.class, toStep2).setup().get();
		step2.findViewById(R.id.done_but).performClick();
		shadowOf(recorder).receiveResult(toStep2, Activity.RESULT_OK, shadowOf(step2).getResultIntent());
		assertEquals(true, recorder.isFinishing());
		shadowOf(details).receiveResult(toRecord, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
		waitFor(() -> data().showsOf(al.albumID).size() == 1);
		waitFor(() -> cell(grid, 1) >= 0);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
	}
}
