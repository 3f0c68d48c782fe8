/*
 * Caches GIF data as files under kaikaiba/gif on external storage. getFile and isGifFileExist look
 * for name + ".gif", while writeFile creates the directory and writes the bytes with any suffix,
 * so only files written with the suffix "gif" can be found by the lookup methods.
 */
package com.net.tech.kaikaiba.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * GIF 文件缓存：下载的 GIF 按名字存于 SD 卡 kaikaiba/gif 目录（文件名 = 名字.gif）
 */
public class FileUtils {

	private static final String GIF_DIR = "kaikaiba/gif";

	/**
	 * 缓存目录中是否已有这个名字的 GIF
	 */
	public static boolean isGifFileExist(String name) {
		return getFile(name).exists();
	}

	/**
	 * 缓存目录中这个名字的 GIF 文件
	 */
	public static File getFile(String name) {
		return new File(getDir(), name + ".gif");
	}

	/**
	 * 把数据写入缓存目录中的 name.suffix，返回该文件；写失败返回 null
	 */
	public static File writeFile(byte[] data, String suffix, String name) {
		File dir = getDir();
		// The mkdirs result is ignored; if the directory cannot be created, the open below throws
		// and the method returns null.
		dir.mkdirs();
		File file = new File(dir, name + "." + suffix);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			// Deletes the partial file so a failed write does not leave a truncated GIF that
			// isGifFileExist would report as present.
			file.delete();
			return null;
		} finally {
			if (out != null) {
				try {
					// A close error is only logged, and the file is still returned.
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static File getDir() {
		return new File(Environment.getExternalStorageDirectory(), GIF_DIR);
	}
}
