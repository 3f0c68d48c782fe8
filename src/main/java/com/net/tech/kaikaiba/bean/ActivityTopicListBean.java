/*
 * Models a paged list of activity topics with BaseBean's status and errors. ActivityTopicBean
 * holds paging, search and sort values as strings and a list of ActivityTopic entries. Each
 * ActivityTopic holds a topic's title, description, images, state, dates, reward, rules, creator,
 * target and link, all as strings with getters only. The two image getters build full addresses
 * differently: the photo always gets HttpUtil.FILE_PREFIX, while the small photo keeps null and
 * absolute values unchanged.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ActivityTopicListBean extends BaseBean {

	private ActivityTopicBean data;

	public ActivityTopicBean getData() {
		return data;
	}

	/**
	 * Non-static and Serializable, so serializing it writes the enclosing ActivityTopicListBean
	 * too, which is Serializable through BaseBean.
	 */
	public class ActivityTopicBean implements Serializable {

		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<ActivityTopic> list;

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

		/**
		 * Returns the stored list itself, which may be null.
		 */
		public List<ActivityTopic> getList() {
			return list;
		}

		/**
		 * Nested two levels deep and non-static. An instance needs an ActivityTopicBean, which in
		 * turn needs an ActivityTopicListBean. Outside code names this type
		 * ActivityTopicListBean.ActivityTopicBean.ActivityTopic.
		 */
		public class ActivityTopic implements Serializable {
			private String activityID;
			private String title;
			private String photoUrl;
			private String smallPhotoUrl;
			private String descr;
			private String participants;
			private String state;
			private String createTime;
			private String expireDate;
			private String activityReward;
			private String activityRules;
			private String createdBy;
			private String target;
			private String link;
			public String getTarget() {
				return target;
			}


			public String getLink() {
				return link;
			}


			public String getActivityID() {
				return activityID;
			}

			public String getActivityReward() {
				return activityReward;
			}

			public String getActivityRules() {
				return activityRules;
			}

			public String getCreateTime() {
				return createTime;
			}

			public String getCreatedBy() {
				return createdBy;
			}

			public String getDescr() {
				return descr;
			}

			public String getExpireDate() {
				return expireDate;
			}

			public String getParticipants() {
				return participants;
			}

			public String getState() {
				return state;
			}

			/**
			 * Always adds the prefix, even to an already absolute value. A null photoUrl yields
			 * the prefix followed by "null".
			 */
			public String getPhotoUrl() {
				return HttpUtil.FILE_PREFIX + photoUrl;
			}

			/**
			 * Returns null and values starting with "http:" or "https:" unchanged, and prefixes
			 * anything else. The check is case-sensitive.
			 */
			public String getSmallPhotoUrl() {
				return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
						: HttpUtil.FILE_PREFIX + smallPhotoUrl;
			}

			public String getTitle() {
				return title;
			}
		}

	}

}
