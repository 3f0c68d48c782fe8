/*
 * Gets a device position when startLocation is called and passes each fix to onLocationChanged.
 * That method geocodes the fix on a background thread, saves it through
 * SharepreferenceUtil.saveLocationInfo, and, when an access token is stored, reports the
 * coordinates through HttpUtilNew on the main thread. One shared instance holds the application
 * context. A single call can deliver two fixes: the newest cached one right away, then a fresh one
 * when the provider answers.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：取设备位置（android.location），解析出地址后用 SharepreferenceUtil.saveLocationInfo 保存，
 * 已登录时用 getProfileLocationReport 上报经纬度
 */
public class LocationUtil implements LocationListener {

	private static LocationUtil instance;
	private Context mContext;

	public static synchronized LocationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtil();
		}
		// The application context is stored again on every call, so the singleton does not hold
		// the Activity that was passed in.
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	/**
	 * 先用最近一次已知位置，再请求一次新的定位（结果交给 onLocationChanged，在后台线程里解析）
	 */
	public void startLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location last = null;
			// Only enabled providers are checked, and the cached fix with the latest timestamp is
			// kept.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (last == null || location.getTime() > last.getTime())) {
					last = location;
				}
			}
			if (last != null) {
				onLocationChanged(last);
			}
			// Uses the network provider when it is enabled, otherwise GPS; nothing is requested
			// when neither is on.
			String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
					? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
			if (lm.isProviderEnabled(provider)) {
				// The single update arrives on the main looper, so onLocationChanged must not
				// block there; the system removes the listener after that one fix.
				lm.requestSingleUpdate(provider, this, Looper.getMainLooper());
			}
		} catch (SecurityException e) {
			// 没有定位权限
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationChanged(final Location location) {
		// 地址解析要联网，会卡住调用它的线程，所以解析和保存放在后台线程里
		new Thread() {
			@Override
			public void run() {
				final String lat = String.valueOf(location.getLatitude());
				final String lng = String.valueOf(location.getLongitude());
				// These values stay null when no geocoder is present, when the lookup fails or
				// when it finds nothing.
				String desc = null, province = null, city = null, district = null;
				if (Geocoder.isPresent()) {
					try {
						// Locale.CHINA asks for address names in Chinese.
						List<Address> list = new Geocoder(mContext, Locale.CHINA).getFromLocation(
								location.getLatitude(), location.getLongitude(), 1);
						if (list != null && !list.isEmpty()) {
							Address address = list.get(0);
							desc = address.getAddressLine(0);
							province = address.getAdminArea();
							city = address.getLocality();
							district = address.getSubLocality();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 六项都有值时才会保存
				SharepreferenceUtil.saveLocationInfo(mContext, lat, lng, desc, province, city, district);
				final String token = SharepreferenceUtil.getUserAccessToken(mContext);
				// An empty token means no one is logged in, so nothing is reported;
				// getUserAccessToken must not return null, or equals would throw.
				if (!token.equals("")) {
					// 上报的请求要在有 Looper 的线程里发，交回主线程
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							HttpUtilNew.getInstents(mContext).getProfileLocationReport(mContext, token, lng, lat);
						}
					});
				}
			}
		}.start();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
