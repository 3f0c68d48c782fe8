package com.photoselector.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for the photo selector library's CommonUtils: starts the picker. With a request code
 * the picker answers the caller (onActivityResult, "photos"); with a target class it starts
 * that class with "photos" (and the extra under "album") instead.
 */
public class CommonUtils {

	/** Intent extra: the class the picker starts with the photos. */
	public static final String EXTRA_TARGET = "target";

	public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
	}

	public static void launchActivityForResult(Activity activity, Class<?> cls, Class<?> target) {
		launch(activity, cls, target, null);
	}

	public static void launchActivityForResult(Activity activity, Class<?> cls, Class<?> target, Serializable album) {
		launch(activity, cls, target, album);
	}

	private static void launch(Activity activity, Class<?> cls, Class<?> target, Serializable album) {
		Intent intent = new Intent(activity, cls);
		intent.putExtra(EXTRA_TARGET, target);
		if (album != null) {
			intent.putExtra("album", album);
		}
		activity.startActivity(intent);
	}
}
