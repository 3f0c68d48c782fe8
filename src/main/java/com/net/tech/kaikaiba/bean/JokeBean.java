/*
 * Holds one joke post as a serializable value object: the post text, counters, location and
 * attached media lists, plus the poster's profile values and the viewer's flags. Every value,
 * counts included, is kept as a String, so callers parse numbers themselves. Counters and flags
 * with setters can be updated in place. Province, city, area, address, rankID, nickname,
 * categoryID, the three media lists and createdDateDescr have getters only. getSmallPhotoUrl is
 * the one accessor that rewrites its stored value.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without an explicit serialVersionUID, so the default identity is
 * computed from the class's members and changes whenever a field or method is added, removed or
 * renamed.
 */
public class JokeBean implements Serializable {
	private String isPraise;
	private String isFavorite;
	private String isLove;
	private String loveCount;
	/**
	 * Starts as the string "0" rather than null, so getFavoriteCount returns "0" until
	 * setFavoriteCount replaces it.
	 */
	private String favoriteCount = "0";
	private String gender;
	private String nickname;
	private String smallPhotoUrl;
	private String province;
	private String city;
	private String area;
	private String address;
	private String rankID;
	/**
	 * Each media getter returns the stored list itself, not a copy, so changes to the returned
	 * list change this bean; an unset list comes back as null.
	 */
	private List<FileInfo> pictureUrl;
	private List<FileInfo> videoUrl;
	private List<FileInfo> soundUrl;
	private String isFavoriteMember;

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	private String commentsCount;

	public String getCommentsCount() {
		return commentsCount;
	}

	public String getCreatedDateDescr() {
		return createdDateDescr;
	}

	private String createdDateDescr;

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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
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

	public List<FileInfo> getPictureUrl() {
		return pictureUrl;
	}

	public List<FileInfo> getVideoUrl() {
		return videoUrl;
	}

	public List<FileInfo> getSoundUrl() {
		return soundUrl;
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

	public void setIsFavoriteMember(String isFavoriteMember) {
		this.isFavoriteMember = isFavoriteMember;
	}

	public String getIsFavoriteMember() {
		return isFavoriteMember;
	}

	/**
	 * Starts at 2 on every new instance; only getmState and setmState read or write it, and no
	 * other field depends on it.
	 */
	private int mState = 2;

	public int getmState() {
		return mState;
	}

	public void setmState(int mState) {
		this.mState = mState;
	}

	private String badCount;
	private String categoryID;// 笑话目录ID
	private String content;
	private String createdBy;
	private String createdDate;
	private String goodCount;
	private String jokeID;// 笑话编号
	private String jokeType;
	private String latitude;// 纬度
	private String location;
	private String longitude;// 经度
	private String resendCount;// 转发次数
	private String shareCount;// 分享次数
	private String viewCount;// 阅读次数
	private String visitRight;// 浏览权限

	public String getCategoryID() {
		return categoryID;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Never returns null: a null path gives "", a value starting with http: or https: comes back
	 * unchanged, and anything else gets the fixed image host prefix in front, e.g. "/u/7.jpg"
	 * becomes prefix plus "/u/7.jpg". The check is case-sensitive, so "HTTP:" is prefixed too.
	 */
	public String getSmallPhotoUrl() {
		return smallPhotoUrl == null ? ""
				: smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
						: "http://pics.example" + smallPhotoUrl;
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

	public String getJokeID() {
		return jokeID;
	}

	public void setJokeID(String jokeID) {
		this.jokeID = jokeID;
	}

	public String getJokeType() {
		return jokeType;
	}

	public void setJokeType(String jokeType) {
		this.jokeType = jokeType;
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
}
