package com.net.tech.kaikaiba.jokes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.SmileReleaseActivity;
import com.net.tech.kaikaiba.ui.SmileReleaseForVoiceActivity;
import com.net.tech.kaikaiba.video.VideoNewActivity;
import com.net.tech.kaikaiba.voice.SmileVoiceNewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import stubserver.JokesData;

/** Releasing a joke from the title bar with photos, a voice or a video. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest extends JokesTestBase {

	/** Logs in, opens the main screen, taps the joke release button and the dialog's item. */
	private HostMainActivity releaseItem(String phone, int item) throws Exception {
		login(phone);
		HostMainActivity host = mainScreen();
		HostMainActivity.release_kxl_but.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		clickItem((GridView) dialog.findViewById(R.id.share_grid), item);
		return host;
	}

	/** The photo picker the activity started, over a gallery of one photo on the device. */
	public static PhotoSelectorActivity picker(Activity from) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri photo = from.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Cursor row = from.getContentResolver().query(photo, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File file = new File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
		return Robolectric.buildActivity(PhotoSelectorActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Ticks the gallery's first photo (when tick) and taps "完成" on the picker. */
	public static void pick(PhotoSelectorActivity picker, boolean tick) {
		ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		((ListView) root.getChildAt(1)).setItemChecked(0, tick);
		root.getChildAt(0).performClick();
	}

	private JokesData.Joke released() {
		return server.store.area(JokesData.class).jokes.values().iterator().next();
	}

	/** 3.16: text and the photos the screen shows (a photo from the picker, more added, two deleted) become a joke with those pictures. */
	@Test
	public void releaseWithPhoto() throws Exception {
		HostMainActivity host = releaseItem("13700000401", 0);
		PhotoSelectorActivity picker = picker(host);
		pick(picker, true);
		SmileReleaseActivity release = next(picker, SmileReleaseActivity.class);
		tap(release.findViewById(R.id.release_img_but));
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(3));
		ViewGroup shown = (ViewGroup) release.findViewById(R.id.display_img_list_layout);
		tap(shown.getChildAt(3).findViewById(R.id.delete_but));
		tap(shown.getChildAt(2).findViewById(R.id.delete_but));
		assertEquals(2, shown.getChildCount());
		((EditText) release.findViewById(R.id.content_txt)).setText("配图笑话");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		assertEquals("投稿成功", ShadowToast.getTextOfLatestToast());
		JokesData.Joke j = released();
		assertEquals("配图笑话", j.content);
		assertEquals("1", j.categoryID);
		assertEquals(2, j.pictureUrl.size());
	}

	/** 3.16: with no photo picked, the text alone is released. */
	@Test
	public void releaseTextOnly() throws Exception {
		HostMainActivity host = releaseItem("13700000402", 0);
		PhotoSelectorActivity picker = picker(host);
		pick(picker, false);
		SmileReleaseActivity release = next(picker, SmileReleaseActivity.class);
		((EditText) release.findViewById(R.id.content_txt)).setText("只有字");
		tap(release.done_but);
		waitFor(() -> release.isFinishing());
		assertEquals("只有字", released().content);
		assertEquals(0, released().pictureUrl.size());
	}

	/** 3.17: a recorded voice with a background photo becomes a voice joke. */
	@Test
	public void releaseVoice() throws Exception {
		HostMainActivity host = releaseItem("13700000403", 1);
		SmileVoiceNewActivity recorder = next(host, SmileVoiceNewActivity.class);
		recorder.findViewById(R.id.done_but).performClick();
		assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
		recorder.findViewById(R.id.record).performClick();
		Thread.sleep(1100);
		// the microphone's recording, as the device writes it
		Files.write(new File(Environment.getExternalStorageDirectory(), "my/voice.amr").toPath(), new byte[] { 1, 2, 3 });
		recorder.findViewById(R.id.record).performClick();
		recorder.findViewById(R.id.choice_photo_layout).performClick();
		PhotoSelectorActivity picker = picker(recorder);
		((ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0))
				.performItemClick(null, 0, 0);
		shadowOf(recorder).receiveResult(picker.getIntent(), Activity.RESULT_OK,
				shadowOf(picker).getResultIntent());
		recorder.findViewById(R.id.done_but).performClick();
		SmileReleaseForVoiceActivity release = next(recorder, SmileReleaseForVoiceActivity.class);
		((EditText) release.findViewById(R.id.content_txt)).setText("听我说");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		JokesData.Joke j = released();
		assertEquals("3", j.jokeType);
		assertEquals(1, j.soundUrl.size());
	}

	/** 3.18: a recorded video goes on to the release screen and becomes a video joke. */
	@Test
	public void releaseVideo() throws Exception {
		HostMainActivity host = releaseItem("13700000404", 2);
		VideoNewActivity camera = next(host, VideoNewActivity.class);
		camera.findViewById(R.id.video_new_img_enter).performClick();
		assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());
		SmileReleaseActivity release = record(camera);
		// the camera's recording and its first frame, as the device gives them
		String video = release.getIntent().getStringExtra("video_path");
		Files.write(new File(video).toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		((EditText) release.findViewById(R.id.content_txt)).setText("看视频");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		JokesData.Joke j = released();
		assertEquals("2", j.jokeType);
		assertEquals(1, j.videoUrl.size());
	}

	/** 3.18: photos picked after the video was recorded take its place: the joke is a picture joke. */
	@Test
	public void releaseVideoReplacedByPhoto() throws Exception {
		HostMainActivity host = releaseItem("13700000405", 2);
		VideoNewActivity camera = next(host, VideoNewActivity.class);
		SmileReleaseActivity release = record(camera);
		tap(release.findViewById(R.id.release_img_but));
		shadowOf(release).receiveResult(shadowOf(release).getNextStartedActivity(), Activity.RESULT_OK, photos(1));
		((EditText) release.findViewById(R.id.content_txt)).setText("换成照片");
		release.findViewById(R.id.done_but).performClick();
		waitFor(() -> release.isFinishing());
		JokesData.Joke j = released();
		assertEquals("1", j.jokeType);
		assertEquals(1, j.pictureUrl.size());
	}

	/** The release screen the camera opens once a video is recorded. */
	private static SmileReleaseActivity record(VideoNewActivity camera) throws Exception {
		camera.findViewById(R.id.video_new_img_start).performClick();
		camera.findViewById(R.id.video_new_img_start).performClick();
		camera.findViewById(R.id.video_new_img_enter).performClick();
		return next(camera, SmileReleaseActivity.class);
	}
}
