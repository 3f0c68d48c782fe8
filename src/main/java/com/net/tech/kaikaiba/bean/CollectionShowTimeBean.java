/*
 * Holds one favourited show. The outer object carries the favouriting user, date, favourite ID and
 * source type. getDetail returns a nested record with text, pictures, location, counters, charge
 * fields and author data. Setters exist only for the good, bad, share and favourite counts and the
 * praise and favourite flags, so those are the only detail values that can change after
 * construction. Picture paths and the author photo become full addresses through
 * HttpUtil.FILE_PREFIX, and getCoverPicUrl uses the first picture as the cover.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CollectionShowTimeBean implements Serializable {
	private String createdBy;
	private String favoriteID;
	private String sourceType;
	
	/**
	 * getDetail returns this reference as is, so it is null until set.
	 */
	private CollectionShowTimeDetail details;
	private String createdDate;
	
	public String getCreatedBy() {
		return createdBy;
	}

	public String getFavoriteID() {
		return favoriteID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public CollectionShowTimeDetail getDetail() {
		return details;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * Inner class, so each instance needs an enclosing CollectionShowTimeBean. Counts and flags
	 * are strings, not numbers.
	 */
	public class CollectionShowTimeDetail implements Serializable{
		private String 	showID;
		private String	content;
		private List<CollectionShowTimeFileInfo> pictureUrl;
		private String	location;
		private String	longitude;
		private String	latitude;		
		private String	vvisitRight;// name matches the server's JSON key
		private String	viewCount;
		private String	goodCount;
		private String	badCount;
		private String	shareCount;
		private String	resendCount;
		private String	commentsCount;
		private String	createdBy;
		private String	createdDate;
		private String	nickname;
		private String	smallPhotoUrl;
		private String	isPraise;
		private String	rankID;
		/**
		 * Defaults to "0", so getFavoriteCount returns "0" until setFavoriteCount stores something
		 * else. The other counters start as null.
		 */
		private String  favoriteCount = "0";
		private String isFavorite;
		/**
		 * The charge fields and isPay have getters only, and each returns the raw string as
		 * stored.
		 */
		private String isCharge;
		private String chargeAmount;
		private String chargeCount;
		private String chargeUnit;
		private String createdDateDescr;
		private String isPay;
		
		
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
		public String getCommentsCount() {
			return commentsCount;
		}
		public String getShowID() {
			return showID;
		}
		public String getContent() {
			return content;
		}
		
		public List<CollectionShowTimeFileInfo> getPictureUrl() {
			return pictureUrl;
		}
		/**
		 * Returns "" for a null or empty picture list. Otherwise it returns the first entry's
		 * prefixed source path, so a first path of "a.jpg" gives HttpUtil.FILE_PREFIX + "a.jpg".
		 * Later pictures are never consulted.
		 */
		public String getCoverPicUrl(){
			return pictureUrl==null || pictureUrl.isEmpty() ? "" : pictureUrl.get(0).getSourceFilePath();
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
		public String getVvisitRight() {
			return vvisitRight;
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
			// Values starting with "http:" or "https:" pass through; others get the image host prefixed. A
			// null value is returned as null.
			return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")?smallPhotoUrl:HttpUtil.FILE_PREFIX + smallPhotoUrl;
		}
		public String getIsPraise() {
			return isPraise;
		}
		public String getIsFavorite() {
			return isFavorite;
		}
		/**
		 * Non-static inner class of the detail, so each instance is bound to an enclosing
		 * CollectionShowTimeDetail.
		 */
		public class CollectionShowTimeFileInfo implements Serializable{
			private String fileID;
			private String sourceFilePath;
			private String thumbnailImagePath;
			private int width;
			private int height;
			
			public String getFileID() {
				return fileID;
			}
			public String getSourceFilePath() {
				// Prefixes with no check, so a null path yields the prefix followed by "null". The
				// thumbnail getter behaves the same way.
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
				// HttpUtilNew.VIEW_MARGIN, truncating toward zero. A 300×600 picture has a scale
				// of 2, so the result is (int)(2 × (width − VIEW_MARGIN)). A stored width of 0
				// makes the division infinite or NaN, and the cast then yields an extreme int
				// value or 0.
				float scale = (float) height / (float) this.width;
				int newHeight = (int) (scale * (width - HttpUtilNew.VIEW_MARGIN));
				return newHeight;
			}			
		}
		
	}
}
