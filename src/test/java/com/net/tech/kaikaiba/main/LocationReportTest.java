package com.net.tech.kaikaiba.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.net.tech.kaikaiba.R;
import com.net.tech.kaikaiba.account.ScreenTest;
import com.net.tech.kaikaiba.ui.SmileReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Account;

/** Job 1.7: releasing a joke, "当前位置" locates the device and reports it for the logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest extends ScreenTest {

	@Test
	public void currentPlaceReportsTheLocation() throws Exception {
		final Account member = login("13600000071");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// the release dialog opens it through the photo picker, with the category as "album"
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmileReleaseActivity.class).putExtra("album", "1");
		Activity release = Robolectric.buildActivity(SmileReleaseActivity.class, intent).setup().get();
		click(release, R.id.location_address_layout);
		waitFor(() -> "116.4".equals(member.longitude) && "39.9".equals(member.latitude));
	}
}
