/*
 * Holds one page of show entries as an object tree: the outer bean carries a ShowDMAlbumInfoList,
 * which carries the paging and sort values and a list of ShowDMAlbumInfo items. Data enters
 * through setData, setList or the item setters, and readers walk down through getData().getList().
 * Every nested class is an inner (non-static) class, so each item is tied to an enclosing page
 * object and each page to an enclosing bean. Counts, flags, coordinates and dates are all kept as
 * strings, so callers must parse them before any arithmetic or comparison.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ShowDMAlbumInfoListBean extends BaseBean {
	/**
	 * Fixed at 1 so a serialized form stays readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until setData is called; getData returns this same reference, so changes made through
	 * it show up here.
	 */
	private ShowDMAlbumInfoList data;

	public ShowDMAlbumInfoList getData() {
		return data;
	}

	public void setData(ShowDMAlbumInfoList data) {
		this.data = data;
	}

	/**
	 * The paging and sort values have getters only and nothing in this class assigns them; only
	 * the item list can be replaced, through setList.
	 */
	public class ShowDMAlbumInfoList implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		/**
		 * May be null or empty; getList returns the stored reference itself, so a caller that adds
		 * or removes items changes this page.
		 */
		private List<ShowDMAlbumInfo> list;
		
		public List<ShowDMAlbumInfo> getList() {
			return list;
		}
		public void setList(List<ShowDMAlbumInfo> list) {
			this.list = list;
		}
		public String getPageNumber() {
			return pageNumber;
		}
		public String getPageSize() {
			return pageSize;
		}
		public String getTotalCount() {
			return totalCount;
		}
		public String getPageCount() {
			return pageCount;
		}
		public String getProperty() {
			return property;
		}
		public String getKeyword() {
			return keyword;
		}
		public String getOrderBy() {
			return orderBy;
		}
		public String getOrderType() {
			return orderType;
		}
		/**
		 * One entry of the page; media come as FileInfo objects, while the poster's nickname, rank
		 * and small photo path are stored on the entry itself.
		 */
		public class ShowDMAlbumInfo implements Serializable {
			private String showID;
			private String content;
			private FileInfo pictureUrl;
			private FileInfo videoUrl;
			private FileInfo soundUrl;
			private String location;
			private String longitude;
			private String latitude;
			private String visitRight;
			private String viewCount;
			private String goodCount;
			private String badCount;
			private String shareCount;
			private String sendFlowers;
			private String flowersCount;
			private String resendCount;
			private String commentsCount;
			private String status;
			/**
			 * Item-level pageCount, kept apart from the page object's pageCount; neither is copied
			 * into the other here.
			 */
			private String pageCount;
			private String createdBy;
			private String createdDate;
			private String isPay;
			private String nickname;
			private String smallPhotoUrl;
			private String rankID;
			/**
			 * isPraise and isFavorite are flag strings; nothing here turns them into booleans, so
			 * callers compare the text.
			 */
			private String isPraise;
			private String isFavorite;
			private String favoriteCount;
			/**
			 * The only primitive field, so it is false until setChecked runs; being public, it can
			 * also be changed directly without the setter.
			 */
			public boolean isChecked;


			public FileInfo getVideoUrl() {
				return videoUrl;
			}
			public void setVideoUrl(FileInfo videoUrl) {
				this.videoUrl = videoUrl;
			}
			public FileInfo getSoundUrl() {
				return soundUrl;
			}
			public void setSoundUrl(FileInfo soundUrl) {
				this.soundUrl = soundUrl;
			}
			public String getFlowersCount() {
				return flowersCount;
			}
			public void setFlowersCount(String flowersCount) {
				this.flowersCount = flowersCount;
			}
			public String getSendFlowers() {
				return sendFlowers;
			}
			public void setSendFlowers(String sendFlowers) {
				this.sendFlowers = sendFlowers;
			}
			public String getIsPay() {
				return isPay;
			}
			public void setIsPay(String isPay) {
				this.isPay = isPay;
			}
			public String getFavoriteCount() {
				return favoriteCount;
			}
			public void setFavoriteCount(String favoriteCount) {
				this.favoriteCount = favoriteCount;
			}
			public void setShowID(String showID) {
				this.showID = showID;
			}
			public void setContent(String content) {
				this.content = content;
			}
			public void setPictureUrl(FileInfo pictureUrl) {
				this.pictureUrl = pictureUrl;
			}
			public void setLocation(String location) {
				this.location = location;
			}
			public void setLongitude(String longitude) {
				this.longitude = longitude;
			}
			public void setLatitude(String latitude) {
				this.latitude = latitude;
			}
			public void setVisitRight(String visitRight) {
				this.visitRight = visitRight;
			}
			public void setViewCount(String viewCount) {
				this.viewCount = viewCount;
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
			public void setResendCount(String resendCount) {
				this.resendCount = resendCount;
			}
			public void setCommentsCount(String commentsCount) {
				this.commentsCount = commentsCount;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public void setPageCount(String pageCount) {
				this.pageCount = pageCount;
			}
			public void setCreatedBy(String createdBy) {
				this.createdBy = createdBy;
			}
			public void setCreatedDate(String createdDate) {
				this.createdDate = createdDate;
			}
			public void setNickname(String nickname) {
				this.nickname = nickname;
			}
			public void setSmallPhotoUrl(String smallPhotoUrl) {
				this.smallPhotoUrl = smallPhotoUrl;
			}
			public void setRankID(String rankID) {
				this.rankID = rankID;
			}
			public void setIsPraise(String isPraise) {
				this.isPraise = isPraise;
			}
			public void setIsFavorite(String isFavorite) {
				this.isFavorite = isFavorite;
			}
			public boolean isChecked() {
				return isChecked;
			}
			public void setChecked(boolean isChecked) {
				this.isChecked = isChecked;
			}
			public String getShowID() {
				return showID;
			}
			public String getContent() {
				return content;
			}
			public FileInfo getPictureUrl() {
				return pictureUrl;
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
			public String getStatus() {
				return status;
			}
			public String getPageCount() {
				return pageCount;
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
			 * Returns "" when no photo path is set, so callers can use the result without a null
			 * check. A value starting with "http:" or "https:" is taken as a full address and
			 * passes through unchanged. Any other value is taken as a path and gets the image host
			 * put in front.
			 */
			public String getSmallPhotoUrl() {
				// Null is tested first so startsWith is never called on null, and only then does
				// the scheme test run. Example: "img/a.jpg" becomes HttpUtil.FILE_PREFIX +
				// "img/a.jpg", while a value starting with "https:" comes back as is. The match is
				// case-sensitive, so a value starting with "HTTP:" still gets the prefix.
				return smallPhotoUrl == null? "" : (smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl);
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
		}
	}
}
