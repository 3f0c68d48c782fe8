/*
 * Carries one comment on a show item with its text, a picture list, author data and counters held
 * as strings. Most fields are read-only from this class; setters cover the share, good, bad and
 * favorite counts and the praise and favorite flags. The picture list uses the nested
 * CommentShowTimeFileInfo, which adds HttpUtil.FILE_PREFIX to its paths and scales its stored size
 * to a target width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CommentShowTimeBean implements Serializable
{
	private String commentID;
	private String showID;
	private String commentContent;
	private String commentDate;
	private String content;
	/**
	 * Elements are the inner CommentShowTimeFileInfo type, so each needs an enclosing
	 * CommentShowTimeBean; this bean has no sound or video fields.
	 */
	private List<CommentShowTimeFileInfo> pictureUrl;
	private String createdBy;
	private String nickname;
	private String smallPhotoUrl;
	private String rankID;
	private String commentsCount;
	private String goodCount;
	private String badCount;
	private String isPraise;
	private String isFavorite;
	private String shareCount;
	private String favoriteCount = "0";

	public String getShareCount()
	{
		return shareCount;
	}

	public void setShareCount(String shareCount)
	{
		this.shareCount = shareCount;
	}

	public void setGoodCount(String goodCount)
	{
		this.goodCount = goodCount;
	}

	public void setBadCount(String badCount)
	{
		this.badCount = badCount;
	}

	public void setIsPraise(String isPraise)
	{
		this.isPraise = isPraise;
	}

	public String getFavoriteCount()
	{
		return favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount)
	{
		this.favoriteCount = favoriteCount;
	}

	public void setIsFavorite(String isFavorite)
	{
		this.isFavorite = isFavorite;
	}

	public String getGoodCount()
	{
		return goodCount;
	}

	public String getBadCount()
	{
		return badCount;
	}

	public String getCommentsCount()
	{
		return commentsCount;
	}

	public String getRankID()
	{
		return rankID;
	}

	public String getIsPraise()
	{
		return isPraise;
	}

	public String getIsFavorite()
	{
		return isFavorite;
	}

	public String getCommentID()
	{
		return commentID;
	}

	public String getShowID()
	{
		return showID;
	}

	public String getCommentContent()
	{
		return commentContent;
	}

	public String getCommentDate()
	{
		return commentDate;
	}

	public String getContent()
	{
		return content;
	}

	public List<CommentShowTimeFileInfo> getPictureUrl()
	{
		return pictureUrl;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public String getNickname()
	{
		return nickname;
	}

	/**
	 * Passes through a value beginning with "http:" or "https:" and puts the image host in front of anything
	 * else.
	 */
	public String getSmallPhotoUrl()
	{
		if (smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:"))
		{
			return smallPhotoUrl;
		} else
		{
			return HttpUtil.FILE_PREFIX + smallPhotoUrl;
		}
	}

	public class CommentShowTimeFileInfo implements Serializable
	{
		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;

		public String getFileID()
		{
			return fileID;
		}

		/**
		 * Always prefixes: a null path turns into FILE_PREFIX plus the text "null", and an
		 * absolute URL is prefixed as well.
		 */
		public String getSourceFilePath()
		{
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}

		public String getThumbnailImagePath()
		{
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}

		public int getWidth()
		{
			return width;
		}

		/**
		 * Uses the same scaling as FileInfo.getHeight: height 300, width 600, and wid minus
		 * VIEW_MARGIN of 500 give 0.5 × 500 = 250. A width of 0 gives a non-finite ratio that the
		 * int cast maps to 0 or an int limit.
		 */
		public int getHeight(int wid)
		{
			return (int) (((float) height / width) * (wid - HttpUtilNew.VIEW_MARGIN));
		}
	}
}
