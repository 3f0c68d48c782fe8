/*
 * Holds one show entry whose values are Strings returned unchanged. Its picture, sound and video
 * lists use the bean's own ReleaseShowTimeFileInfo rather than FileInfo. Only the good, bad, share
 * and favorite counts and the praise and favorite flags have setters. The charge and pay fields
 * have getters only. getSmallPhotoUrl and the file getters build full addresses with
 * HttpUtil.FILE_PREFIX, and getHeight scales an image to a display width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ReleaseShowTimeBean implements Serializable {
	private String showID;
	/**
	 * showID and jokeID are separate fields with separate getters, and neither is derived from the
	 * other.
	 */
	private String jokeID;
	private String categoryID;
	private String jokeType;
	private String content;
	/**
	 * The element type is a non-static inner class, so each element needs an enclosing
	 * ReleaseShowTimeBean to exist.
	 */
	private List<ReleaseShowTimeFileInfo> pictureUrl;
	private List<ReleaseShowTimeFileInfo> soundUrl;
	private List<ReleaseShowTimeFileInfo> videoUrl;
	private String location;
	private String longitude;
	private String latitude;
	private String visitRight;
	private String viewCount;
	private String goodCount;
	private String badCount;
	private String shareCount;
	private String resendCount;
	private String commentsCount;
	private String isBest;
	private String createdBy;
	private String createdDate;
	private String nickname;
	private String smallPhotoUrl;
	private String isPraise;
	private String isFavorite;
	private String rankID;
	private String status;
	/**
	 * The charge fields and isPay are returned as stored text; nothing here parses them into
	 * numbers or booleans.
	 */
	private String isCharge;
	private String chargeAmount;
	private String chargeCount;
	private String chargeUnit;
	private String isPay;

	private String createdDateDescr;

	/**
	 * Defaults to "0", so getFavoriteCount is non-null on a new instance, unlike the other counts.
	 */
	private String favoriteCount = "0";

	public String getShowID() {
		return showID;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getCreatedDateDescr() {
		return createdDateDescr;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public String getIsCharge() {
		return isCharge;
	}

	public String getChargeAmount() {
		return chargeAmount;
	}

	public String getChargeCount() {
		return chargeCount;
	}

	public String getChargeUnit() {
		return chargeUnit;
	}

	public String getIsPay() {
		return isPay;
	}

	public String getRankID() {
		return rankID;
	}

	public String getStatus() {
		return status;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getJokeID() {
		return jokeID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public String getJokeType() {
		return jokeType;
	}

	public String getContent() {
		return content;
	}

	public List<ReleaseShowTimeFileInfo> getPictureUrl() {
		return pictureUrl;
	}

	public List<ReleaseShowTimeFileInfo> getSoundUrl() {
		return soundUrl;
	}

	public List<ReleaseShowTimeFileInfo> getVideoUrl() {
		return videoUrl;
	}

	public String getLocation() {
		return location;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getVisitRight() {
		return visitRight;
	}

	public String getViewCount() {
		return viewCount;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public String getBadCount() {
		return badCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public String getResendCount() {
		return resendCount;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public String getIsBest() {
		return isBest;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * A null value and values starting with "http:" or "https:" are returned as they are, and
	 * other values get the image host prepended.
	 */
	public String getSmallPhotoUrl() {
		// The prefix test is case-sensitive: "HTTP:" or "Https:" values are treated as relative
		// paths and prefixed.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
				: HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public class ReleaseShowTimeFileInfo implements Serializable {

		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;

		public String getFileID() {
			return fileID;
		}

		public String getSourceFilePath() {
			// There is no null or scheme check, so sourceFilePath and thumbnailImagePath are
			// always treated as host-relative.
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}

		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight(int width) {
			// Scales the stored height by (width - HttpUtilNew.VIEW_MARGIN) over the stored width,
			// where the parameter shadows the field. For a stored 1000x500 image and a usable
			// width of 360: 0.5 * 360 = 180. The cast truncates. A stored width of 0 gives
			// Infinity or NaN instead of an exception, which cast to Integer.MAX_VALUE or 0.
			int mHeight = (int) (((float) height / (float) this.width) * (width - HttpUtilNew.VIEW_MARGIN));
			return mHeight;
		}
	}
}
