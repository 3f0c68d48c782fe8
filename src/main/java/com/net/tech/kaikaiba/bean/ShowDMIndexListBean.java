/*
 * Holds one page of show entries with place and album details: ShowDMIndexListBean carries a
 * ShowDMIndex paging object whose list holds ShowDMSingle items. Data comes in through setData,
 * and for an item only through setVideoUrl and setSoundUrl; every other field has a getter alone.
 * All nested classes are inner classes, so each item is tied to its page object and each page to
 * the bean. Numbers, flags and coordinates stay strings for callers to parse.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * 秀秀吧DM秀页面对应的Bean
 *
 */

public class ShowDMIndexListBean extends BaseBean{

	/**
	 * Null until setData runs; getData returns this same reference.
	 */
	private ShowDMIndex data;

	public ShowDMIndex getData() {
		return data;
	}

	public void setData(ShowDMIndex data) {
		this.data = data;
	}

	public class ShowDMIndex implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		/**
		 * Returned as stored by getList, so it may be null, and changes to the returned list
		 * change this page.
		 */
		private List<ShowDMSingle> list;
		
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
		public List<ShowDMSingle> getList() {
			return list;
		}
		public class ShowDMSingle implements Serializable {
			private String showID;
			private String content;
			private FileInfo pictureUrl;
			private FileInfo videoUrl;
			/**
			 * Public unlike its neighbours, so it can be read or replaced directly as well as
			 * through getSoundUrl and setSoundUrl.
			 */
			public FileInfo soundUrl;
			private String location;
			private String longitude;
			private String latitude;
			/**
			 * province, city, area and address sit beside location and the coordinates; none is
			 * derived from another in this class.
			 */
			private String province;
			private String city;
			private String area;
			private String address;
			private String visitRight;
			private String viewCount;
			private String goodCount;
			private String badCount;
			private String shareCount;
			private String resendCount;
			private String commentsCount;
			private String status;
			private String sendFlowers;
			private String flowersCount;
			private String createdBy;
			private String createdDate;
			/**
			 * totalNum, albumID and albumName have getters only and are never set by this class.
			 */
			private String totalNum;
			private String nickname;
			private String smallPhotoUrl;
			private String rankID;
			private String albumID;
			private String albumName;
			
			public String getAlbumName() {
				return albumName;
			}
			public String getAlbumID() {
				return albumID;
			}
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
			public String getSendFlowers() {
				return sendFlowers;
			}
			public String getFlowersCount() {
				return flowersCount;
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
			public String getCreatedBy() {
				return createdBy;
			}
			public String getCreatedDate() {
				return createdDate;
			}
			public String getTotalNum() {
				return totalNum;
			}
			public String getNickname() {
				return nickname;
			}
			/**
			 * A null path gives "". A value starting with "http:" or "https:" is returned as is.
			 * Anything else is taken as a path under the image host.
			 */
			public String getSmallPhotoUrl() {
				// Null is tested first so startsWith never runs on null. Example: "p/1.png" gives
				// HttpUtil.FILE_PREFIX + "p/1.png", while a value already starting with "http:" is
				// left alone.
				return smallPhotoUrl == null? "" : (smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl);
			}
			public String getRankID() {
				return rankID;
			}
			
		}
	}
}
