/*
 * Starts the system crop activity, which writes a square 300x300 JPEG to a new file, and resolves
 * image Uris to file paths. The output file's Uri is kept in the static cropImageUri so the
 * caller's onActivityResult for REQUEST_CROP can read it. The field is shared, so only the latest
 * crop is remembered.
 */
package com.net.tech.kaikaiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像裁剪：调用系统裁剪（结果请求码 5003），裁剪后的图片存于 cropImageUri
 */
public class CropImageUtils {

	/** 裁剪结果的请求码 */
	public static final int REQUEST_CROP = 5003;

	/** 最近一次裁剪输出的图片 */
	public static Uri cropImageUri;

	/**
	 * 以 1:1 裁剪图片，输出到 SD 卡 kaikaiba/crop 下的新文件
	 */
	public static void cropImage(Activity activity, Uri uri) {
		File dir = new File(Environment.getExternalStorageDirectory(), "kaikaiba/crop");
		dir.mkdirs();
		// The timestamp gives each crop its own file, but cropImageUri is overwritten, so a second
		// call before the first result arrives replaces the Uri the caller will read.
		cropImageUri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", true);
		// With return-data false, the cropped image is not sent back in the result Intent; it is
		// only written to the EXTRA_OUTPUT file.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * Uri 对应的文件路径：file 直接取路径，content 从媒体库查询
	 */
	public static String getImagePathUriPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		// Content Uris are looked up in the media store's DATA column, and null is returned when
		// the query fails or matches no row.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
