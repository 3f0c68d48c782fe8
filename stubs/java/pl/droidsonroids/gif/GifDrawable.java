package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stand-in for android-gif-drawable's GifDrawable (its native decoder cannot load here):
 * a drawable showing the still image android.graphics.BitmapFactory decodes from the file.
 */
public class GifDrawable extends BitmapDrawable {

	public GifDrawable(File file) throws IOException {
		this(file.getPath());
	}

	public GifDrawable(String filePath) throws IOException {
		super((Resources) null, decode(filePath));
	}

	private static Bitmap decode(String filePath) throws IOException {
		if (!new File(filePath).isFile()) {
			throw new FileNotFoundException(filePath);
		}
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null) {
			throw new IOException("cannot decode " + filePath);
		}
		return bitmap;
	}
}
