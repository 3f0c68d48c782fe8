/*
 * Holds one favourited joke. The outer object records who favourited it, when, the favourite ID
 * and a source type. getDetail returns a nested joke record with its text, media lists, location,
 * counters, flags and author data. Most fields have getters only. Setters exist only for mState
 * and for the detail's counters and its praise, favourite, love and favourite-member flags, so
 * only those values can change on the same instance. Both nested classes are non-static inner
 * classes, so each instance holds a reference to its enclosing object, and serializing one also
 * serializes that object.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CollectionJokeBean implements Serializable {
	/**
	 * Starts at 2 and changes only through setmState. No other code in this class reads or writes
	 * it.
	 */
	private int mState = 2;
	
	private String createdBy;
	private String favoriteID;
	private String sourceType;
	
	/**
	 * getDetail hands back this same reference, so it is null until set, and changes made through
	 * the detail's setters are seen by every holder of this bean.
	 */
	private CollectionJokeDetail details;
	private String createdDate;

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getFavoriteID() {
		return favoriteID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public CollectionJokeDetail getDetail() {
		return details;
	}

	public String getCreatedDate() {
		return createdDate;
	}
	
	/**
	 * All counts and flags here are strings rather than numbers, so callers must handle null and
	 * parse the text before doing any arithmetic.
	 */
	public class CollectionJokeDetail implements Serializable{
		private String 	jokeID;
		private String	categoryID;
		private String	jokeType;
		private String	content;
		private List<FileInfo> pictureUrl;
		private List<FileInfo> soundUrl;
		private List<FileInfo> videoUrl;
		private String	location;
		private String	longitude;
		private String	latitude;
		private String	visitRight;
		private String	viewCount;
		private String	goodCount;
		private String	badCount;
		private String	shareCount;
		private String	resendCount;
		private String	commentsCount;
		private String isBest;
		private String	isPraise;
		private String createdBy;
		private String createdDate;
		private String	nickname;
		private String	smallPhotoUrl;
		/**
		 * Defaults to "0", so getFavoriteCount returns "0" rather than null when no value was set.
		 * The other counters have no default and start as null.
		 */
		private String favoriteCount = "0"; 
		private String isFavorite;
		private String isLove;
		 private String loveCount;
		 private String createdDateDescr;
		 private String province;
		 private String city;
		 private String area;
		 private String address;
		 private String gender;
		 private String rankID;
		 private String isFavoriteMember;
		 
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
		public String getGender() {
			return gender;
		}
		public String getRankID() {
			return rankID;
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
		
		public void setCommentsCount(String commentsCount) {
			this.commentsCount = commentsCount;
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
		public String getSmallPhotoUrl() {
			// Values starting with "http:" or "https:" pass through unchanged. Anything else is taken as a
			// path and gets the image host prefixed, so "/a.jpg" becomes the host followed by
			// "/a.jpg". A null value is returned as null.
			return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")?smallPhotoUrl:HttpUtil.FILE_PREFIX + smallPhotoUrl;
		}
		public String getIsPraise() {
			return isPraise;
		}
		public String getIsFavorite() {
			return isFavorite;
		}
		/**
		 * Media entry with a source path and a thumbnail path relative to HttpUtil.FILE_PREFIX,
		 * plus a stored pixel width and height used to size a view by aspect ratio.
		 */
		public class CollectionJokeFileInfo implements Serializable{
			private String fileID;
			private String sourceFilePath;
			private String thumbnailImagePath;
			private int width;
			private int height;
			
			public String getFileID() {
				return fileID;
			}
			public String getSourceFilePath() {
				// Prefixes HttpUtil.FILE_PREFIX with no check on the value. A null path therefore
				// becomes the prefix followed by the text "null", and a value that is already a
				// full URL gets the prefix too. The thumbnail getter below works the same way.
				return HttpUtil.FILE_PREFIX + sourceFilePath;
			}
			public String getThumbnailImagePath() {
				return HttpUtil.FILE_PREFIX + thumbnailImagePath;
			}
			public int getWidth() {
				return width;
			}
			public int getHeight(int width) {
				// Scales the stored height-to-width ratio to the given width minus
				// HttpUtilNew.VIEW_MARGIN, truncating toward zero. For a 400×200 picture the scale
				// is 0.5, so a width of 1000 gives (int)(0.5 × (1000 − VIEW_MARGIN)). A stored
				// width of 0 makes the division infinite or NaN, and the int cast then yields an
				// extreme int value or 0.
				float scale = (float) height / (float) this.width;
				int newHeight = (int) (scale * (width - HttpUtilNew.VIEW_MARGIN));
				return newHeight;
			}			
		}		
	}	
}
