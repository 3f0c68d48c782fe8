/*
 * Reads an image file's pixel size by decoding only its bounds, scales a height to the full screen
 * width while keeping the aspect ratio, and creates solid-color bitmaps.
 */
package com.net.tech.kaikaiba.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

/**
 * 图片尺寸工具：读取图片文件的宽高、按屏幕宽度算出显示高度，以及生成纯色图片
 */
public class PurePicture {

	/**
	 * 图片文件的像素高度（只读文件头，不解码），读不出时为 0
	 */
	public static int getImgFileHight(String filePath) {
		return decodeBounds(filePath).outHeight;
	}

	/**
	 * 图片文件的像素宽度，读不出时为 0
	 */
	public static int getImgFileWidth(String filePath) {
		return decodeBounds(filePath).outWidth;
	}

	/**
	 * 图片按屏幕宽度等比显示时的高度；宽度为 0 时返回 0
	 */
	public static int getImgViewHight(int width, int hight, Context context) {
		if (width <= 0) {
			return 0;
		}
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Multiplying as a long avoids int overflow before the division, which truncates; for a
		// 1080-pixel screen and a 600x400 image, 1080 * 400 / 600 = 720.
		return (int) ((long) screenWidth * hight / width);
	}

	/**
	 * 生成 width x hight 的纯色图片，颜色为 (red, green, blue)
	 */
	public static Bitmap getPureBitmap(int width, int hight, int red, int green, int blue) {
		// ARGB_8888 uses 4 bytes per pixel; createBitmap throws unless width and height are
		// positive.
		Bitmap bitmap = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(red, green, blue));
		return bitmap;
	}

	private static BitmapFactory.Options decodeBounds(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, the call returns no bitmap and only fills in the size
		// fields.
		BitmapFactory.decodeFile(filePath, options);
		return options;
	}
}
