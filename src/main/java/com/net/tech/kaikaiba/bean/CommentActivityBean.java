/*
 * Holds one entry of an activity's comment feed. It pairs the comment ID, text and date with the
 * commented content, its media lists, author, location and counters. Setters exist for the
 * comment, good, bad, share and favourite counts and for the praise, favourite and
 * favourite-member flags, so those can be updated in place on the same instance. getSmallPhotoUrl
 * and the nested file-info getters turn stored paths into full addresses with
 * HttpUtil.FILE_PREFIX.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CommentActivityBean implements Serializable{

	private String type;
	private String commentID;
	private String commentContent;
	private String commentDate;
	private String content;
	/**
	 * The media list getters return these same List objects, so any change a caller makes to a
	 * returned list shows up in this bean.
	 */
	private List<FileInfo> pictureUrl;
	private List<FileInfo> soundUrl;
	private List<FileInfo> videoUrl;
	private String createdBy;
	private String nickname;
	private String smallPhotoUrl;
	private String goodCount;
	private String badCount;
	private String commentsCount;
	private String isPraise;
	private String isFavorite;
	private String shareCount;
	private String province;
	private String city;
	private String area;
	private String address;
	private String longitude;
	private String gender;
	/**
	 * The only counter with a default. It starts at "0" instead of null, so getFavoriteCount
	 * returns "0" when no value was set.
	 */
	private String favoriteCount="0";
	private String viewCount;
	private String rankID;
	private String isFavoriteMember;
	/**
	 * Has a getter but no setter, so it keeps the value the object was built with.
	 */
	private String participateID;
	
	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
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
	public String getLongitude() {
		return longitude;
	}
	public String getGender() {
		return gender;
	}
	public String getViewCount() {
		return viewCount;
	}
	public void setIsFavoriteMember(String isFavoriteMember) {
		this.isFavoriteMember = isFavoriteMember;
	}
	public String getIsFavoriteMember() {
		return isFavoriteMember;
	}
	public String getShareCount() {
		return shareCount;
	}
	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}
	public String getFavoriteCount() {
		return favoriteCount;
	}
	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}
	
	public void setGoodCount(String goodCount) {
		this.goodCount = goodCount;
	}
	
	public void setBadCount(String badCount) {
		this.badCount = badCount;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}
	
	public String getGoodCount() {
		return goodCount;
	}
	public String getBadCount() {
		return badCount;
	}
	public String getCommentsCount() {
		return commentsCount;
	}
	public String getRankID() {
		return rankID;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getIsFavorite() {
		return isFavorite;
	}
	public String getParticipateID() {
		return participateID;
	}
	public String getType() {
		return type;
	}
	public String getCommentID() {
		return commentID;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public String getCommentDate() {
		return commentDate;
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
	public String getCreatedBy() {
		return createdBy;
	}
	public String getNickname() {
		return nickname;
	}
	public String getSmallPhotoUrl() {
		// A null value and values starting with "http:" or "https:" pass through unchanged; any
		// other value gets the image host prefixed as a path.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")?smallPhotoUrl:HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

	/**
	 * Inner class, so each instance needs an enclosing CommentActivityBean. It holds a source and
	 * thumbnail path plus the pixel size used for layout.
	 */
	public class CommentActivityFileInfo implements Serializable{
		private String fileID;
		private String sourceFilePath;
		private String thumbnailImagePath;
		private int width;
		private int height;
		
		public String getFileID() {
			return fileID;
		}
		public String getSourceFilePath() {
			// Prefixes unconditionally, so a null path becomes the prefix plus "null", and a full
			// URL also gets the prefix. The thumbnail getter does the same.
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}
		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}
		public int getWidth() {
			return width;
		}
		public int getHeight(int width) {
			// Computes a height for a view of the given width: scale = stored height / stored
			// width, applied to width − HttpUtilNew.VIEW_MARGIN and truncated. For a 500×250
			// picture and a width of 800 that is (int)(0.5 × (800 − VIEW_MARGIN)). A stored width
			// of 0 gives an infinite or NaN scale, which the cast turns into an extreme int value
			// or 0.
			float scale = (float) height / (float) this.width;
			int newHeight = (int) (scale * (width - HttpUtilNew.VIEW_MARGIN));
			return newHeight;
		}			
	}		
}
