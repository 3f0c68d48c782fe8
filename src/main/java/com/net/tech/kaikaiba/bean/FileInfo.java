/*
 * Describes one uploaded file: id, source and thumbnail paths, duration, and pixel width and
 * height. The two path getters turn relative paths into full addresses with HttpUtil.FILE_PREFIX
 * and never return null. The height methods give the stored height as is, scaled to a screen
 * width, or scaled to a width less HttpUtilNew.VIEW_MARGIN.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import com.net.tech.kaikaiba.http.HttpUtil;

public class FileInfo implements Serializable
{
	private String fileID;
	private String sourceFilePath;
	private String thumbnailImagePath;
	private String duration;// 语音或视频文件时长
	private int width;
	private int height;

	public String getFileID()
	{
		return fileID;
	}

	/**
	 * A null path gives "". A value starting with "http:" or "https:" is returned unchanged. Otherwise the
	 * image host is prefixed.
	 */
	public String getSourceFilePath()
	{
		String tempUrl = "";
		if (sourceFilePath == null)
		{
			tempUrl = "";
		} else
		{
			if (sourceFilePath.startsWith("http:") || sourceFilePath.startsWith("https:"))
			{
				tempUrl = sourceFilePath;
			} else
			{
				tempUrl = HttpUtil.FILE_PREFIX + sourceFilePath;
			}
		}
		return tempUrl;
	}

	/**
	 * Follows the same rule as getSourceFilePath: null gives "", an absolute http or https value
	 * passes through, and "t/1.jpg" becomes FILE_PREFIX followed by "t/1.jpg".
	 */
	public String getThumbnailImagePath()
	{
		String tempUrl = "";
		if (thumbnailImagePath == null)
		{
			tempUrl = "";
		} else
		{
			if (thumbnailImagePath.startsWith("http:") || thumbnailImagePath.startsWith("https:"))
			{
				tempUrl = thumbnailImagePath;
			} else
			{
				tempUrl = HttpUtil.FILE_PREFIX + thumbnailImagePath;
			}
		}
		return tempUrl;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight(int wid)
	{
		return (int) (((float) height / width) * (wid - HttpUtilNew.VIEW_MARGIN));
	}

	/**
	 * Scales without the margin: height 720, width 1280 and screenWidth 1080 give 0.5625 × 1080 =
	 * 607.5, which is truncated to 607.
	 */
	public int getHeightReal(int screenWidth)
	{
		return (int) ((float) height / width * screenWidth);
	}

	public int getSingleHeight()
	{
		return height;
	}
	public String getDuration()
	{
		return duration;
	}
	
}
