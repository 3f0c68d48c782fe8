/*
 * Describes one show item in a personal list: ids, comment and content text, one picture, sound
 * and video FileInfo each, author data, counters, flower and resend counts, and pay and charge
 * values, nearly all as strings. Setters cover flowers, pay, send-flowers, share, good, bad and
 * favorite counts and the praise and favorite flags; the rest can be filled from outside only by
 * reflection or deserialization. getSmallPhotoUrl and FileInfo turn stored paths into full
 * addresses with HttpUtil.FILE_PREFIX.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CommentShowDMMyBean implements Serializable
{
	private String commentID;
	private String albumID;
	private String showID;
	private String commentContent;
	private String commentDate;
	private String type;
	private String content;
	/**
	 * Holds one FileInfo per media kind, whereas CommentJokeBean keeps lists. A missing picture
	 * leaves this null, so callers must test it before asking for paths.
	 */
	private FileInfo pictureUrl;
	private FileInfo soundUrl;
	private FileInfo videoUrl;
	private String createdBy;
	private String nickname;
	private String smallPhotoUrl;
	private String rankID;
	private String commentsCount;
	private String goodCount;
	private String badCount;
	private String flowersCount; // 超萌花朵
	private String resendCount;// 过期重发次数
	private String isPraise;
	private String isFavorite;
	private String shareCount;
	private String viewCount;
	/**
	 * Is "0" rather than null until setFavoriteCount or a mapper writes another value.
	 */
	private String favoriteCount = "0";
	private String gender;
	private String sendFlowers;
	private String isPay;
	private String isCharge;
	private String chargeAmount;// 收费金额

	public void setFlowersCount(String flowersCount)
	{
		this.flowersCount = flowersCount;
	}

	public void setIsPay(String isPay)
	{
		this.isPay = isPay;
	}
	
	public void setSendFlowers(String sendFlowers)
	{
		this.sendFlowers = sendFlowers;
	}

	public String getChargeAmount()
	{
		return chargeAmount;
	}

	public String getIsCharge()
	{
		return isCharge;
	}

	public String getType()
	{
		return type;
	}

	public String getAlbumID()
	{
		return albumID;
	}
	
	public FileInfo getSoundUrl()
	{
		return soundUrl;
	}

	public FileInfo getVideoUrl()
	{
		return videoUrl;
	}

	public String getViewCount()
	{
		return viewCount;
	}
	
	public String getResendCount()
	{
		return resendCount;
	}

	public String getFlowersCount()
	{
		return flowersCount;
	}

	public String getGender()
	{
		return gender;
	}

	public String getIsPay()
	{
		return isPay;
	}

	public String getSendFlowers()
	{
		return sendFlowers;
	}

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

	public FileInfo getPictureUrl()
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
	 * Uses the same rule as the other beans: a value starting with "http:" or "https:" passes through, and
	 * anything else gets the image host prefix. For example, "/p/1.jpg" becomes the host followed
	 * by "/p/1.jpg".
	 */
	public String getSmallPhotoUrl()
	{
		// Null becomes "" here, unlike CommentJokeBean and CommentShowTimeBean, which return null.
		// Every branch therefore returns a non-null string.
		if (smallPhotoUrl == null)
		{
			return "";
		}
		if (smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:"))
		{
			return smallPhotoUrl;
		} else
		{
			return HttpUtil.FILE_PREFIX + smallPhotoUrl;
		}
	}

}
