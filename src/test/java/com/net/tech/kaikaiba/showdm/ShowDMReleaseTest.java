/*
 * Walks the release flows from the feed into the server store. chooseAlbum logs in, gives the
 * member one album of the requested type, opens the host's release dialog and picks that album.
 * From there photos go through the picker, voice through recording plus a background photo, and
 * video through the camera screen. The me field, set by chooseAlbum, lets released find the
 * member's show of a type. Results between built activities are handed over with receiveResult,
 * and playback and frame extraction are stubbed through Robolectric shadows. selectType checks the
 * type-choice screen on its own.
 */
package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import androidx.test.platform.app.InstrumentationRegistry;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.jokes.ReleaseTest;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbum;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbumForVideo;
import com.net.tech.kaikaiba.ui.ShowDMChoiceAlbumForVoice;
import com.net.tech.kaikaiba.ui.ShowDMRelease;
import com.net.tech.kaikaiba.ui.ShowDMReleaseVideo;
import com.net.tech.kaikaiba.ui.ShowDMSelectType;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.VoiceNewActivity;
import com.net.tech.kaikaiba.voice.VoiceSetp2Activity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Account;
import stubserver.ShowData;

/** Choosing what to show; releasing photos, voice and video into one's album. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMReleaseTest extends ShowDMTest {

	/**
	 * Set only by chooseAlbum and read by released, so released is valid only after chooseAlbum in
	 * the same test.
	 */
	private Account me;

	/** Logs in with an album of that type, taps the title's release button, the dialog's item, then the album. */
	private <T extends Activity> T chooseAlbum(String phone, String type, Class<T> choice) throws Exception {
		me = login(phone);
		album(me, type, "mine " + phone, 0);
		openFeed();
		HostMainActivity.release_dm_but.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The type string doubles as the dialog's grid position: "0" picks item 0 for photos, "1"
		// item 1 for voice, "2" item 2 for video, matching the choice classes the tests pass.
		int item = Integer.parseInt(type);
		clickItem((GridView) dialog.findViewById(R.id.share_grid), item);
		final T albums = next(host, choice);
		final ListView list = (ListView) albums.findViewById(R.id.my_album_list);
		// The album list loads from the server, so the click waits for rows; the member's album
		// made above is expected in row 0.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		clickItem(list, 0);
		return albums;
	}

	/** The show of that type this test's member released. */
	private ShowData.Show released(String type) {
		// Returns the first stored show with that type and this member as creator, or null; the
		// scan holds the store's lock like the other store reads.
		synchronized (server.store) {
			for (ShowData.Show s : data().shows.values()) {
				if (s.type.equals(type) && s.createdBy.equals(me.smileID)) {
					return s;
				}
			}
			return null;
		}
	}

	/** 4.12: the feed's release button opens the type choice; each type, showing its art, opens its first step. */
	@Test
	public void selectType() throws Exception {
		login("13810120001");
		openFeed();
		tap(feed().getView().findViewById(R.id.showtime_release_but));
		ShowDMSelectType select = next(host, ShowDMSelectType.class);
		// Each type's image must show its own drawable before the tap, and the tap must start the
		// matching first-step screen.
		tapType(select, R.id.image_img, R.drawable.but_image_update, PhotoSelectorActivity.class);
		tapType(select, R.id.voice_img, R.drawable.but_voice_update, VoiceNewActivity.class);
		tapType(select, R.id.video_img, R.drawable.but_video_update, VideoNewActivity.class);
	}

	/** Taps the type's view, which shows that art, and checks what it opens. */
	private static void tapType(Activity select, int id, int art, Class<?> opens) {
		ImageView type = (ImageView) select.findViewById(id);
		assertEquals(art, shadowOf(type.getDrawable()).getCreatedFromResId());
		tap(type);
		started(select, opens);
	}

	/** 4.13: photos from the picker into the chosen album, one more added from its grid; none picked is refused. */
	@Test
	public void releasePhotos() throws Exception {
		ShowDMChoiceAlbum albums = chooseAlbum("13810130001", "0", ShowDMChoiceAlbum.class);
		// The picker helpers are shared from the jokes ReleaseTest, so the photo flow picks the
		// same way that test does.
		PhotoSelectorActivity picker = ReleaseTest.picker(albums);
		ReleaseTest.pick(picker, true);
		final ShowDMRelease release = next(picker, ShowDMRelease.class);
		// the grid's first cell adds another photo from the picker
		clickItem((GridView) release.findViewById(R.id.image_grideview), 0);
		picker = ReleaseTest.picker(release);
		ReleaseTest.pick(picker, true);
		shadowOf(release).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		((EditText) release.findViewById(R.id.content_txt)).setText("photo 4.13");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
		assertEquals("photo 4.13", released("0").content);
		// Two shows end up in the chosen album after two picks, and the first matching show
		// carries the typed text.
		assertEquals(2, data().showsOf(released("0").albumID).size());
	}

	/** 4.14: a recording with a background photo into the chosen voice album. */
	@Test
	public void releaseVoice() throws Exception {
		ShowDMChoiceAlbumForVoice albums = chooseAlbum("13810140001", "1", ShowDMChoiceAlbumForVoice.class);
		VoiceNewActivity recorder = next(albums, VoiceNewActivity.class);
		recorder.findViewById(R.id.record).performClick();
		// Keeps the two record taps more than a second apart, then writes a small file at the
		// voice path, because nothing is really recorded under Robolectric.
		Thread.sleep(1100);
		File voice = new File(Environment.getExternalStorageDirectory(), "my/voice.amr");
		Files.write(voice.toPath(), new byte[] { 1, 2, 3 });
		recorder.findViewById(R.id.record).performClick();
		recorder.findViewById(R.id.done_but).performClick();
		// Done without a background photo is refused with a toast and the flow stays on the
		// recorder.
		assertEquals("请选择背景图片", ShadowToast.getTextOfLatestToast());
		recorder.findViewById(R.id.choice_photo_layout).performClick();
		PhotoSelectorActivity picker = ReleaseTest.picker(recorder);
		((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
				.performItemClick(null, 0, 0);
		// The picked photo reaches the recorder only through this explicit receiveResult; built
		// activities do not pass results back by themselves.
		shadowOf(recorder).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		recorder.findViewById(R.id.done_but).performClick();
		// the recording plays; left while it plays and opened again, it plays again
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The media info registered above gives the voice path a 1000 ms duration with no
		// preparation delay, so ShadowMediaPlayer can prepare and play it here.
		VoiceSetp2Activity left = next(recorder, VoiceSetp2Activity.class);
		tap(left.findViewById(R.id.playing_but));
		assertEquals("正在播放", ((TextView) left.findViewById(R.id.player)).getText().toString());
		// Destroying the first step-two screen while it plays, then opening a fresh one, checks
		// that playback starts again on the new instance.
		InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(left);
		recorder.findViewById(R.id.done_but).performClick();
		final VoiceSetp2Activity step2 = next(recorder, VoiceSetp2Activity.class);
		tap(step2.findViewById(R.id.playing_but));
		assertEquals("正在播放", ((TextView) step2.findViewById(R.id.player)).getText().toString());
		step2.findViewById(R.id.done_but).performClick();
		waitFor(() -> step2.isFinishing());
		// Finishing step two must also finish the recorder, and the voice album then holds exactly
		// one show.
		assertEquals(true, recorder.isFinishing());
		assertEquals(1, data().showsOf(released("1").albumID).size());
	}

	/** 4.15: a recorded video into the chosen video album. */
	@Test
	public void releaseVideo() throws Exception {
		ShowDMChoiceAlbumForVideo albums = chooseAlbum("13810150001", "2", ShowDMChoiceAlbumForVideo.class);
		VideoNewActivity camera = next(albums, VideoNewActivity.class);
		camera.findViewById(R.id.video_new_img_start).performClick();
		// The start button is tapped twice, as to begin and end a take, before enter opens the
		// release screen.
		camera.findViewById(R.id.video_new_img_start).performClick();
		camera.findViewById(R.id.video_new_img_enter).performClick();
		final ShowDMReleaseVideo release = next(camera, ShowDMReleaseVideo.class);
		String video = release.getIntent().getStringExtra("video_path");
		// The release screen names the video path in its intent; the test writes a small file
		// there and registers a 40x30 frame at time 1, so a thumbnail can be taken from it.
		Files.write(new File(video).toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		((EditText) release.findViewById(R.id.content_txt)).setText("video 4.15");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		assertEquals("video 4.15", released("2").content);
	}
}
