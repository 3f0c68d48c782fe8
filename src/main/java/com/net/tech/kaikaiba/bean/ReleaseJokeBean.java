/*
 * Holds one joke entry whose values are Strings returned unchanged, with picture, sound and video
 * lists of FileInfo. Setters exist only for mState and the love, praise, favorite and
 * member-favorite flags. The good, bad, share, favorite, love and comments counts can also be set.
 * Counts are stored as text. getSmallPhotoUrl and the inner file class build full addresses by
 * prepending HttpUtil.FILE_PREFIX, and the inner class also scales an image height to fit a
 * display width.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ReleaseJokeBean implements Serializable {
	private String jokeID;
	private String categoryID;
	private String jokeType;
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

	private String createdDateDescr;

	/**
	 * The only field with a default: "0" instead of null. loveCount and the other counts stay null
	 * until set.
	 */
	private String favoriteCount = "0";

	private String isLove;
	private String loveCount;

	private String gender;

	private String province;
	private String city;
	private String area;
	private String address;

	/**
	 * Starts at 2 on each new instance. Only getmState and setmState touch it, and nothing else in
	 * the class reads its value.
	 */
	private int mState = 2;

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public String getLoveCount() {
		return loveCount;
	}

	public void setLoveCount(String loveCount) {
		this.loveCount = loveCount;
	}

	public String getIsLove() {
		return isLove;
	}

	public void setIsLove(String isLove) {
		this.isLove = isLove;
	}

	public void setIsFavoriteMember(String isFavoriteMember) {
		this.isFavoriteMember = isFavoriteMember;
	}

	public String getIsFavoriteMember() {
		return isFavoriteMember;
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

	public String getGender() {
		return gender;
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

	public String getRankID() {
		return rankID;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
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
	 * Reads the jokeID field directly; it is not derived from any other id.
	 */
	public String getJokeID() {
		return jokeID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	/**
	 * Returns the jokeType field, which is separate from every other text field here.
	 */
	public String getJokeType() {
		return jokeType;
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
	 * A null value and values starting with "http:" or "https:" pass through, and anything
	 * else gets the image host prepended.
	 */
	public String getSmallPhotoUrl() {
		// Only lowercase "http:" and "https:" are recognised, so a value such as "HTTPS:..." gets
		// the prefix as if it were relative.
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
	 * A non-static inner class, so creating one needs an enclosing ReleaseJokeBean, and each
	 * instance keeps a reference to it.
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
			// The prefix is added without a null or scheme check, so both path getters assume
			// host-relative values.
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}

		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight(int width) {
			// The parameter width shadows the field; this.width is the stored width. The result is
			// stored height times (width - HttpUtilNew.VIEW_MARGIN) / stored width, truncated. For
			// a stored 200x100 image and a usable width of 500: 0.5 * 500 = 250. A stored width of
			// 0 yields Infinity or NaN in float, which cast to Integer.MAX_VALUE or 0 instead of
			// throwing.
			int mHeight = (int) (((float) height / (float) this.width) * (width - HttpUtilNew.VIEW_MARGIN));
			return mHeight;
		}
	}
}
