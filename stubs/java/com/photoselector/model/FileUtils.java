package com.photoselector.model;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the photo selector library's FileUtils: saves a bitmap as a JPEG file.
 */
public class FileUtils {

	/** Writes the bitmap to &lt;external storage&gt;/photoselector/&lt;name&gt;.jpg; null if it cannot. */
	public static File saveBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "photoselector");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
