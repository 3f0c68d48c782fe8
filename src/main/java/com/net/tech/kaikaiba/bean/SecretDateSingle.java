/*
 * Holds one date record made of string fields, with picture and video lists of FileInfo and review
 * and status text. There are no setters, so every value has to be assigned to the fields directly.
 * getSmallPhotoUrl is the only getter that alters its field, prefixing host-relative photo paths
 * with HttpUtil.FILE_PREFIX.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class SecretDateSingle implements Serializable {

	private String dateID;
	private String dateTheme;
	private String dateFrom;
	private String dateTo;
	/**
	 * dateFrom, dateTo and dateTime stay raw strings; nothing here parses them or checks that
	 * dateFrom precedes dateTo.
	 */
	private String dateTime;
	private String dateAddress;
	private String dateDescr;
	private List<FileInfo> pictureList;
	private List<FileInfo> videoList;
	private String dateStatus;
	private String createdBy;
	private String createdDate;
	private String reviewStatus;
	private String reviewedDate;
	private String nickname;
	private String smallPhotoUrl;
	private String isPublic;
	private String dateType;
	private String memberDateStatus;

	public String getMemberDateStatus() {
		return memberDateStatus;
	}

	public String getDateType() {
		return dateType;
	}

	public String getDateID() {
		return dateID;
	}

	public String getDateTheme() {
		return dateTheme;
	}

	public String getDateFrom() {
		return dateFrom;
	}

	public String getDateTo() {
		return dateTo;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getDateAddress() {
		return dateAddress;
	}

	public String getDateDescr() {
		return dateDescr;
	}

	public List<FileInfo> getPictureList() {
		return pictureList;
	}

	public List<FileInfo> getVideoList() {
		return videoList;
	}

	public String getIsPublic() {
		return isPublic;
	}

	public String getDateStatus() {
		return dateStatus;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getReviewStatus() {
		return reviewStatus;
	}

	public String getReviewedDate() {
		return reviewedDate;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Returns null if smallPhotoUrl is null. Values starting
	 * with "http:" or "https:" are kept, and anything else is prefixed with the image host.
	 */
	public String getSmallPhotoUrl() {
		// Only lowercase "http:" and "https:" count as absolute, so "HTTP:" is prefixed like a
		// relative path.
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
				: HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

}
