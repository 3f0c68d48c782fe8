/*
 * Models one favorite entry: who saved it and when, its source type and favorite id, an int view
 * state, and the saved item in CollectionActivityDetail. The detail holds the same kinds of fields
 * as ActivityDetailBean: text, media lists, location, counters, author profile and the viewer's
 * flags. Its counters and flags have setters, so they can change locally. The photo getter adds
 * HttpUtil.FILE_PREFIX to relative paths, and CollectionActivityFileInfo scales a media height to
 * the screen width. CollectionActivityListBean holds these as its list entries.
 */
package com.net.tech.kaikaiba.bean;

import com.net.tech.kaikaiba.http.HttpUtilNew;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CollectionActivityBean implements Serializable {
	private String sourceType;
	private String createdBy;
	private String createdDate; // 收藏时间
	private CollectionActivityDetail details; // 收藏的动态或者活动详情
	private String favoriteID;

	/**
	 * A view state kept apart from the favorite data. It starts at 2 and changes only through
	 * setmState.
	 */
	private int mState = 2;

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

	/**
	 * The getter name differs from the field: it returns details.
	 */
	public CollectionActivityDetail getDetail() {
		return details;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	/**
	 * Non-static, so an instance needs an enclosing CollectionActivityBean, and serializing it
	 * writes that bean too. Fields and methods are interleaved, and their order has no effect on
	 * behavior.
	 */
	public class CollectionActivityDetail implements Serializable {

		private String activityID;

		/**
		 * Reads participateID, which is declared just below; a method may use a field declared
		 * later in the class.
		 */
		public String getParticipateID() {
			return participateID;
		}

		private String participateID;

		public String getType() {
			return type;
		}

		private String type;
		private String content;
		private List<FileInfo> pictureUrl;
		private List<FileInfo> soundUrl;
		private List<FileInfo> videoUrl;
		private String longitude;
		private String latitude;
		private String location;
		private String visitRight;
		private String viewCount;
		private String goodCount;
		private String badCount;
		private String shareCount;
		private String resendCount;
		private String createdBy;
		private String createdDate;
		private String nickname;
		private String smallPhotoUrl;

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

		public String getFavoriteCount() {
			return favoriteCount;
		}

		public void setFavoriteCount(String favoriteCount) {
			this.favoriteCount = favoriteCount;
		}

		public String getRankID() {
			return rankID;
		}

		public void setCommentsCount(String commentsCount) {
			this.commentsCount = commentsCount;
		}

		public String getCommentsCount() {
			return commentsCount;
		}

		public void setIsPraise(String isPraise) {
			this.isPraise = isPraise;
		}

		public void setIsFavorite(String isFavorite) {
			this.isFavorite = isFavorite;
		}

		/**
		 * isPraise and isFavorite are strings, not booleans. The setters above store whatever text
		 * is given.
		 */
		private String isPraise;
		private String isFavorite;
		/**
		 * 总收藏数
		 */
		private String favoriteCount = "0";
		private String commentsCount;
		private String isFavoriteMember;
		private String rankID;
		
		private String province;
		private String city;
		private String area;
		private String address;
		/**
		 * 获取性别
		 */
		public String getGender() {
			return gender;
		}
		/**
		 * 获取省份
		 */
		public String getProvince() {
			return province;
		}

		/**
		 * 获取城市
		 */
		public String getCity() {
			return city;
		}

		/**
		 * 获取区域
		 */
		public String getArea() {
			return area;
		}
		/**
		 * 获取地址
		 */
		public String getAddress() {
			return address;
		}

		private String gender;
		private String createdDateDescr;

		public String getActivityID() {
			return activityID;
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
		 * The prefix check is case-sensitive, so values starting with "HTTP:" get the prefix like
		 * relative paths.
		 */
		public String getSmallPhotoUrl() {
			// A null value or one starting with "http:" or "https:" is returned unchanged, and
			// anything else gets the image host in front.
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
		 * Non-static inside CollectionActivityDetail, so an instance needs a detail and, through
		 * it, a CollectionActivityBean. Serializing one writes both.
		 */
		public class CollectionActivityFileInfo implements Serializable {
			private String fileID;
			private String sourceFilePath;
			private String thumbnailImagePath;
			private int width;
			private int height;

			public String getFileID() {
				return fileID;
			}

			/**
			 * Always adds the prefix. A null path yields the prefix followed by "null".
			 */
			public String getSourceFilePath() {
				return HttpUtil.FILE_PREFIX + sourceFilePath;
			}

			public String getThumbnailImagePath() {
				return HttpUtil.FILE_PREFIX + thumbnailImagePath;
			}

			public int getWidth() {
				return width;
			}

			/**
			 * Returns the height scaled by the ratio of the usable width (screenWidth minus
			 * HttpUtilNew.VIEW_MARGIN) to the stored width. For height 300 and width 400, the
			 * result is 0.75 times the usable width, truncated. Width 0 gives Integer.MAX_VALUE
			 * from Infinity for a positive usable width, and 0 from NaN when height is 0 too.
			 */
			public int getHeight(int screenWidth) {
				return (int) (((float) height) / width * (screenWidth - HttpUtilNew.VIEW_MARGIN));
			}
		}
	}
}
