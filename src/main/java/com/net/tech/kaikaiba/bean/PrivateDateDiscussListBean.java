/*
 * Describes one page of discussion posts that share a dateID, as the data field of a BaseBean
 * subclass. PrivateDateDiscuss holds the paging and query values and the post list. Each
 * PrivateDiscuss holds one post's id, type, content, media lists, location, counters and poster
 * profile. Everything is a String except the media lists and mState, and setmState is the only
 * setter.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class PrivateDateDiscussListBean extends BaseBean {
	private PrivateDateDiscuss data;

	public PrivateDateDiscuss getData() {
		return data;
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing
	 * PrivateDateDiscussListBean, and each PrivateDiscuss in turn keeps one to its
	 * PrivateDateDiscuss.
	 */
	public class PrivateDateDiscuss {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String keyword;
		private String orderBy;
		private String orderType;
		private String property;

		private List<PrivateDiscuss> list;

		public List<PrivateDiscuss> getList() {
			return list;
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

		public String getPageCount() {
			return pageCount;
		}

		public String getPageNumber() {
			return pageNumber;
		}

		public String getPageSize() {
			return pageSize;
		}

		public String getProperty() {
			return property;
		}

		public String getTotalCount() {
			return totalCount;
		}

		public class PrivateDiscuss {
			private String province;
			private String city;
			private String area;
			private String address;
			private String longitude;
			private String latitude;
			private String viewCount;
			private String shareCount;
			private String flowersCount;
			private String createdBy;
			private String createdDate;
			private String nickname;
			private String gender;
			private String smallPhotoUrl;

			public String getRankID() {
				return rankID;
			}

			private String rankID;

			/**
			 * The video list is named videoList, while the picture and sound lists keep the Url
			 * suffix of JokeBean. Getters return the stored lists themselves, or null if unset.
			 */
			private List<FileInfo> videoList;
			private List<FileInfo> pictureUrl;
			private List<FileInfo> soundUrl;

			private String id;
			private String dateID;
			private String type;
			private String content;

			public String getId() {
				return id;
			}

			public String getDateID() {
				return dateID;
			}

			public String getType() {
				return type;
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

			public List<FileInfo> getVideoList() {
				return videoList;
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

			public String getLatitude() {
				return latitude;
			}

			public String getViewCount() {
				return viewCount;
			}

			public String getShareCount() {
				return shareCount;
			}

			public String getFlowersCount() {
				return flowersCount;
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

			public String getGender() {
				return gender;
			}

			/**
			 * Returns the raw stored value, with no host prefix and no null handling, unlike
			 * JokeBean.getSmallPhotoUrl.
			 */
			public String getSmallPhotoUrl() {
				return smallPhotoUrl;
			}

			/**
			 * Starts at 2 for each new post; only getmState and setmState read or write it.
			 */
			private int mState = 2;

			public int getmState() {
				return mState;
			}

			public void setmState(int mState) {
				this.mState = mState;
			}
		}
	}
}
