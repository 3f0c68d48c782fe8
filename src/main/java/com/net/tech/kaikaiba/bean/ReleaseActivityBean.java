/*
 * Holds one activity entry. Nearly every field is a String returned unchanged, and the three media
 * lists hold FileInfo items. Only mState, the praise, favorite and member-favorite flags, and the
 * good, bad, share, favorite and comments counts have setters. Counts are kept as text, so any
 * arithmetic needs a parse first. getSmallPhotoUrl and the inner file class turn stored paths into
 * full addresses with HttpUtil.FILE_PREFIX, and the inner class also scales an image height to a
 * display width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ReleaseActivityBean implements Serializable {
	private String activityID;
	private String categoryID;
	private String type;
	private String content;
	private List<FileInfo> pictureUrl;
	private List<FileInfo> soundUrl;
	private List<FileInfo> videoUrl;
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
	private String isFavoriteMember;
	private String participateID;
	private String createdDateDescr;

	/**
	 * Starts as "0" rather than null, so getFavoriteCount returns "0" on a new instance until
	 * setFavoriteCount runs. The other counts have no default and read as null.
	 */
	private String favoriteCount = "0";

	private String province;
	private String city;
	private String area;
	private String address;

	public String getIsFavoriteMember() {
		return isFavoriteMember;
	}

	public void setIsFavoriteMember(String isFavoriteMember) {
		this.isFavoriteMember = isFavoriteMember;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getType() {
		return type;
	}

	/**
	 * Defaults to 2 on each new instance. Within this class only getmState reads it and only
	 * setmState writes it; no other member depends on its value.
	 */
	private int mState = 2;

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public String getParticipateID() {
		return participateID;
	}

	public String getActivityID() {
		return activityID;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getCreatedDateDescr() {
		return createdDateDescr;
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

	/**
	 * Returns participateID rather than a field of its own, so it always equals
	 * getParticipateID().
	 */
	public String getJokeID() {
		return participateID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	/**
	 * Reads the same type field as getType().
	 */
	public String getJokeType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public List<FileInfo> getPictureUrl() {
		return pictureUrl;
	}

	public List<FileInfo> getSoundUrl() {
		return soundUrl;
	}

	public List<FileInfo> getVideoUrl() {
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

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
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
	 * A null value or one beginning with "http:" or "https:" is returned unchanged, and any
	 * other value is treated as a path on the image host.
	 */
	public String getSmallPhotoUrl() {
		// The scheme test is case-sensitive, so a value starting with "HTTP:" or "Https:" is
		// prefixed as if it were a relative path.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
				: HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	/**
	 * A non-static inner class, so each instance carries a reference to an enclosing
	 * ReleaseActivityBean. It holds one file's id, its relative paths and its stored pixel size.
	 */
	public class ReleaseJokeFileInfo implements Serializable {

		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;

		public String getFileID() {
			return fileID;
		}

		public String getSourceFilePath() {
			// Unlike getSmallPhotoUrl, this has no null or scheme check, so sourceFilePath is
			// always treated as a host-relative path; the thumbnail getter below follows the same
			// rule.
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}

		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight(int width) {
			// Keeps the aspect ratio. The parameter shadows the field, so the usable width is the
			// argument minus HttpUtilNew.VIEW_MARGIN, and the stored height is scaled by usable
			// width over stored width. For a stored 400x300 image and a usable width of 600, that
			// is 0.75 * 600 = 450. The cast truncates. A stored width of 0 does not throw: the
			// float division gives Infinity or NaN, which cast to Integer.MAX_VALUE or 0.
			int mHeight = (int) (((float) height / (float) this.width) * (width - HttpUtilNew.VIEW_MARGIN));
			return mHeight;
		}
	}
}
