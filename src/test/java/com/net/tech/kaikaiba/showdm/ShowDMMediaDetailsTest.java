/*
 * Runs one shared scenario for a voice show and a video show. A second member opens the feed's
 * newest item, which must start the details screen for that media type. The test then checks the
 * stored view and praise counters. It also checks that collecting moves both the collect icon and
 * the store's favorite count up, and back down on a second tap. The album type passed to album,
 * "1" or "2", decides which details class the feed is expected to open.
 */
package com.net.tech.kaikaiba.showdm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.ui.ShowDMVideoDetails;
import com.net.tech.kaikaiba.ui.ShowDMVoiceDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Account;
import stubserver.CommunityApi;
import stubserver.ShowData;

/** A voice and a video show opened from the feed; view count, praise, collect and uncollect. */
@RunWith(RobolectricTestRunner.class)
public class ShowDMMediaDetailsTest extends ShowDMTest {

	/** Opens the feed's newest item, which must open cls, and checks the show's view, praise and collect. */
	private void viewPraiseCollect(String viewerPhone, Class<? extends Activity> cls, final ShowData.Show s) throws Exception {
		login(viewerPhone);
		final StaggeredGridView grid = openFeed();
		waitFor(() -> shows(grid, s.content));
		// Position 0 is the feed header, so position 1 is the newest show, the one just created.
		clickItem(grid, 1);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// The recorded intent is replayed into an activity built by Robolectric, since the started
		// screen is not launched by itself.
		final Activity details = Robolectric.buildActivity(cls, next).setup().get();
		waitFor(() -> ((TextView) details.findViewById(R.id.content_txt)).getText().toString().equals(s.content));
		waitFor(() -> s.viewCount == 1);

		details.findViewById(R.id.smile_img_layout).performClick();
		waitFor(() -> s.goodCount == 1);
		assertEquals("1", ((TextView) details.findViewById(R.id.smile_number)).getText().toString());

		details.findViewById(R.id.collection_img_layout).performClick();
		final ImageView collect = (ImageView) details.findViewById(R.id.collection_img);
		// The icon's source resource is the visible state: collection_pre when collected,
		// collection_nor when not.
		waitFor(() -> drawn(collect) == R.drawable.collection_pre);
		assertEquals(1, CommunityApi.favoriteCount(server.store, "4", s.showID));
		// a second tap removes it with the id the first answer gave
		details.findViewById(R.id.collection_img_layout).performClick();
		waitFor(() -> drawn(collect) == R.drawable.collection_nor);
		// The count back at 0 shows the removal reached the store, not just the icon.
		assertEquals(0, CommunityApi.favoriteCount(server.store, "4", s.showID));
	}

	private static int drawn(ImageView v) {
		// Yields the resource id the drawable was created from, or 0 when no drawable is set yet,
		// so a poll can run before the image loads.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void voiceShow() throws Exception {
		Account owner = member("13810050001");
		viewPraiseCollect("13810050002", ShowDMVoiceDetails.class, show(album(owner, "1", "voice album 4.5", 0), "voice 4.5"));
	}

	@Test
	public void videoShow() throws Exception {
		Account owner = member("13810060001");
		viewPraiseCollect("13810060002", ShowDMVideoDetails.class, show(album(owner, "2", "video album 4.6", 0), "video 4.6"));
	}
}
