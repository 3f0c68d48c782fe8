/*
 * Describes one show entry with its pictures, counters, poster details and charging fields;
 * ShowTimeListBean uses it as a list item and ShowTimeSigleBean as its single data object. The
 * picture list holds ShowTimeFileInfo objects, and getCoverPicUrl and the file-info getters turn
 * stored paths into addresses by putting HttpUtil.FILE_PREFIX in front on read. Only a few
 * counters and flags have setters, so those are the values a caller can change after the object is
 * filled.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ShowTimeBean implements Serializable{
	private String showID;
	private String content;
	private List<ShowTimeFileInfo> pictureUrl;
	private String location;
	private String longitude;
	private String latitude;
	private String visitRight;
	private String viewCount;
	private String goodCount;
	private String badCount;
	private String shareCount;
	private String resendCount;
	private String commentsCount;//评论的数量
	private String createdBy;
	private String createdDate;
	private String nickname;
	private String smallPhotoUrl;
	private String isPraise;
	private String isFavorite;
	private String rankID;
	private String isCharge;	// 是否收费
	private String chargeAmount;// 收费价格
	private String chargeCount;// 收费数量
	private String chargeUnit;//收费单位
	private String isPay;//是否支付的标记
	/**
	 * Starts as "0", so getFavoriteCount gives "0" rather than null until something assigns the
	 * field.
	 */
	private String favoriteCount = "0";
	/**
	 * Has a getter only; nothing in this class derives it from createdDate.
	 */
	private String createdDateDescr;


    public String getCommentsCount() {
        return commentsCount;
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
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	public String getRankID() {
		return rankID;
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
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}
	public String getShowID() {
		return showID;
	}
	public String getContent() {
		return content;
	}
	public List<ShowTimeFileInfo> getPictureUrl() {
		return pictureUrl;
	}
	
	public String getCoverPicUrl() {
		// Uses only the first picture, through getSourceFilePath, so the result carries the image
		// host prefix. A null or empty list gives "" instead; with three pictures, the result is
		// FILE_PREFIX plus the first picture's source path.
		return (pictureUrl == null || pictureUrl.size() < 1)? "" : pictureUrl.get(0).getSourceFilePath();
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
	 * A value starting with "http:" or "https:" is returned unchanged. Anything else is taken as a path under
	 * the image host.
	 */
	public String getSmallPhotoUrl() {
		// Unlike the comment-list variant, a null value comes back as null, not "", because the
		// null test sits in the same condition as the scheme tests.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}
	public String getIsPraise() {
		return isPraise;
	}
	public String getIsFavorite() {
		return isFavorite;
	}
	/**
	 * Inner class, so each file entry is tied to the ShowTimeBean that holds it in pictureUrl.
	 */
	public class ShowTimeFileInfo implements Serializable {

		private String fileID;
		// 原始文件路径
		private String sourceFilePath;
		// 略缩图文件路径
		private String thumbnailImagePath;
		//宽
		private int width;
		//高
		private int height;
		
		public String getSourceFilePath() {
			return HttpUtil.FILE_PREFIX + sourceFilePath;
		}
		public String getFileID() {
			return fileID;
		}
		public int getHeight(int screenWidth) {
			// Scales the stored height to the width left after subtracting
			// HttpUtilNew.VIEW_MARGIN, keeping the aspect ratio, then truncates toward zero.
			// Example: width 400 and height 300 give 0.75 times the available width. A width of 0
			// makes the float division infinite, or NaN if height is 0 too, and for a positive
			// available width the int cast then yields Integer.MAX_VALUE or 0.
			return (int) ((float) height / width * (screenWidth - HttpUtilNew.VIEW_MARGIN));
		}
		public int getWidth() {
			return width;
		}
		/**
		 * 返回缩略图路径
		 */
		public String getThumbnailImagePath() {
			return HttpUtil.FILE_PREFIX + thumbnailImagePath;
		}
		
	}
	
}
