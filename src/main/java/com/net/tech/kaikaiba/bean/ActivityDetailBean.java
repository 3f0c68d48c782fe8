/*
 * Holds one activity post as a model: text, FileInfo media lists, location, visibility, counters,
 * the author's profile and the viewer's praise and favorite flags, all as strings, plus an int
 * view state. It does not extend BaseBean, so it carries no status or error fields of its own. The
 * counters, the flags and a few post fields have setters, so the model can be changed in place
 * after it is filled. getSmallPhotoUrl and the nested ActivityFileInfo turn stored paths into full
 * addresses with HttpUtil.FILE_PREFIX. ActivityFileInfo also scales a media height to the screen
 * width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ActivityDetailBean implements Serializable {

	private String activityID;
	private String participateID;
	private String content;
	/**
	 * The media getters return the stored list itself. Changes made through a returned list
	 * therefore change this bean.
	 */
	private List<FileInfo> pictureUrl;
	private List<FileInfo> soundUrl;
	private List<FileInfo> videoUrl;
	private String longitude;
	private String latitude;
	private String location;
	private String visitRight;
	private String viewCount;
	private String goodCount;
	private String badCount;
	private String shareCount;
	private String resendCount;
	private String createdBy;
	private String createdDate;
	private String nickname;
	private String smallPhotoUrl;
	/**
	 * These flags are strings, not booleans. Their setters store whatever text is given, and
	 * nothing here sends the change anywhere.
	 */
	private String isPraise;
	private String isFavorite;
	/**
	 * 收藏总数
	 */
	private String favoriteCount = "0";
	private String commentsCount;
	private String isFavoriteMember;
	private String rankID;
	private String gender;
	private String province;
	private String city;
	private String area;
	private String address;
	private String createdDateDescr;
	/**
	 * Starts as "1" and has a getter but no setter.
	 */
	private String type = "1";

	/**
	 * A view state kept apart from the string data fields. It starts at 2 and changes only through
	 * setmState.
	 */
	private int mState = 2;

	/**
	 * 获取性别
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * 获取省份
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * 获取城市
	 */
	public String getCity() {
		return city;
	}

	/**
	 * 获取区域
	 */
	public String getArea() {
		return area;
	}

	/**
	 * 获取地址
	 */
	public String getAddress() {
		return address;
	}

	public String getIsFavoriteMember() {
		return isFavoriteMember;
	}

	public void setIsFavoriteMember(String isFavoriteMember) {
		this.isFavoriteMember = isFavoriteMember;
	}

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	/**
	 * Replaces the "0" default. The value stays a string and is not checked.
	 */
	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public String getCreatedDateDescr() {
		return createdDateDescr;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getRankID() {
		return rankID;
	}

	public String getType() {
		return type;
	}

	public String getParticipateID() {
		return participateID;
	}

	public String getActivityID() {
		return activityID;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * The prefix test is case-sensitive, so a value starting with "HTTP:" is prefixed like a
	 * relative path.
	 */
	public String getSmallPhotoUrl() {
		// A null value or one starting with "http:" or "https:" is returned unchanged. Any other
		// value is treated as a path and gets the image host in front.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
				: HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public String getBadCount() {
		return badCount;
	}

	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getGoodCount() {
		return goodCount;
	}

	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public List<FileInfo> getPictureUrl() {
		return pictureUrl;
	}

	public String getResendCount() {
		return resendCount;
	}

	public void setResendCount(String resendCount) {
		this.resendCount = resendCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public List<FileInfo> getSoundUrl() {
		return soundUrl;
	}

	public List<FileInfo> getVideoUrl() {
		return videoUrl;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getVisitRight() {
		return visitRight;
	}

	public void setVisitRight(String visitRight) {
		this.visitRight = visitRight;
	}

	/**
	 * Non-static, so an instance needs an enclosing ActivityDetailBean, and serializing it writes
	 * that outer bean too. Unlike getSmallPhotoUrl, its path getters always add the prefix.
	 */
	public class ActivityFileInfo implements Serializable {
		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;

		public String getFileID() {
			return fileID;
		}

		/**
		 * Always prefixes, with no null or absolute-address check. A null path gives the prefix
		 * followed by the text "null", and a value already starting with "http:" still gets the
		 * prefix in front.
		 */
		public String getSourceFilePath() {
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}

		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}

		public int getWidth() {
			return width;
		}

		/**
		 * Scales the stored height by the ratio of the usable width (screenWidth minus
		 * HttpUtilNew.VIEW_MARGIN) to the stored width, keeping the aspect ratio; the int cast
		 * truncates toward zero. For height 600 and width 800 the result is 0.75 times the usable
		 * width, dropped to an int. If width is 0, the float division gives Infinity, which casts
		 * to Integer.MAX_VALUE for a positive usable width. If height is 0 as well, the result is
		 * NaN, which casts to 0.
		 */
		public int getHeight(int screenWidth) {
			return (int) (((float) height) / width * (screenWidth - HttpUtilNew.VIEW_MARGIN));
		}
	}
}
