/*
 * Checks that the release screen's "当前位置" reports the device's location for the logged-in member.
 * Both location permissions are granted, and a GPS fix is planted as the last known location. The
 * test then goes main screen → release dialog's first item → photo picker with nothing ticked →
 * release screen, and taps the location row. It passes once the server's account record holds the
 * planted coordinates as strings.
 */
package com.net.tech.kaikaiba.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.jokes.ReleaseTest;
import com.net.tech.kaikaiba.ui.HostMainActivity;
import com.net.tech.kaikaiba.ui.SmileReleaseActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Account;

/** Releasing a joke from the main screen, "当前位置" locates the device and reports it for the logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest extends ScreenTest {

	@Test
	public void currentPlaceReportsTheLocation() throws Exception {
		final Account member = login("13600000071");
		// Without these grants the app would not be allowed to read the location manager.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// The planted fix is returned as the last known GPS location, with the provider marked
		// enabled so it counts.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// the main screen's release button, its dialog's first item, the photo picker's "完成"
		HostMainActivity main = mainScreen();
		tap(main.findViewById(R.id.release_kxl_but));
		GridView items = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_grid);
		clickItem(items, 0);
		PhotoSelectorActivity picker = next(main, PhotoSelectorActivity.class);
		// Nothing is ticked, so the picker goes on to the release screen without a photo.
		ReleaseTest.pick(picker, false);
		Activity release = next(picker, SmileReleaseActivity.class);
		tap(release.findViewById(R.id.location_address_layout));
		// The report reaches the server asynchronously, so the test polls the member's stored
		// longitude and latitude.
		waitFor(() -> "116.4".equals(member.longitude) && "39.9".equals(member.latitude));
	}
}
