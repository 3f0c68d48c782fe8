/*
 * Holds one favourited person. The outer object records who favourited, when, the favourite ID, a
 * source type and a display form of the date. getDetail returns a nested member record with
 * profile, account and location fields, and nothing in this file changes any of them after
 * construction. Only getSmallPhotoUrl transforms its value, turning a stored path into a full
 * address with HttpUtil.FILE_PREFIX.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CollectionPersionBean implements Serializable {
	private String createdBy;
	private String favoriteID;
	private String sourceType;
	/**
	 * Returned unchanged by getDetail, and null if never set.
	 */
	private CollectionPersionDetail details;
	private String createdDate;
	/**
	 * Kept separately from createdDate. Both are returned as raw strings, with no conversion
	 * between them.
	 */
	private String createdDateDescr;
	
	
	public String getCreatedBy() {
		return createdBy;
	}

	public String getFavoriteID() {
		return favoriteID;
	}

	public String getSourceType() {
		return sourceType;
	}

	public CollectionPersionDetail getDetail() {
		return details;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getCreatedDateDescr() {
		return createdDateDescr;
	}


	/**
	 * Inner class, so each instance is tied to an enclosing CollectionPersionBean. Every getter
	 * but getSmallPhotoUrl returns its field exactly as stored.
	 */
	public class CollectionPersionDetail implements Serializable{
		private String accessToken;
		private String smileID;
		private String nickname;
		private String password;
		private String md5Tag;
		private String photoUrl;
		private String smallPhotoUrl;
		private String memberName;
		private String gender;
		private String mobileNum;
		private String birthday;
		private String signature;
		private String longitude;
		private String latitude;
		private String address;
		private String rankID;
		private String state;
		private String registerTime;
		private String lastAccessTime;
		
		public String getAccessToken() {
			return accessToken;
		}
		public String getSmileID() {
			return smileID;
		}
		public String getNickname() {
			return nickname;
		}
		public String getPassword() {
			return password;
		}
		public String getMd5Tag() {
			return md5Tag;
		}
		/**
		 * Unlike getSmallPhotoUrl, this adds no prefix, so a relative path comes back still
		 * relative.
		 */
		public String getPhotoUrl() {
			return photoUrl;
		}
		public String getSmallPhotoUrl() {
			// A null value and values starting with "http:" or "https:" are returned unchanged; any
			// other value gets the image host prefixed as a path.
			return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")?smallPhotoUrl:HttpUtil.FILE_PREFIX + smallPhotoUrl;
		}
		public String getMemberName() {
			return memberName;
		}
		public String getGender() {
			return gender;
		}
		public String getMobileNum() {
			return mobileNum;
		}
		public String getBirthday() {
			return birthday;
		}
		public String getSignature() {
			return signature;
		}
		public String getLongitude() {
			return longitude;
		}
		public String getLatitude() {
			return latitude;
		}
		public String getAddress() {
			return address;
		}
		public String getRankID() {
			return rankID;
		}
		public String getState() {
			return state;
		}
		public String getRegisterTime() {
			return registerTime;
		}
		public String getLastAccessTime() {
			return lastAccessTime;
		}
		
		
	}
}
