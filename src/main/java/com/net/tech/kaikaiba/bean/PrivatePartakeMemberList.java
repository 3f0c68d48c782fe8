/*
 * Describes one page of member entries, each tied to a dateID, as the data field of a BaseBean
 * subclass. PrivatePartakeMember holds the paging and query values and the member list. Each
 * PartakeMember holds the date id, member id, creator, status and selection flags, creation date,
 * nickname, photo path and rank. All values are strings with getters only.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class PrivatePartakeMemberList extends BaseBean {
	private PrivatePartakeMember data;

	public PrivatePartakeMember getData() {
		return data;
	}

	public class PrivatePartakeMember {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String keyword;
		private String orderBy;
		private String orderType;
		private String property;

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

		private List<PartakeMember> list;

		public List<PartakeMember> getList() {
			return list;
		}

		public class PartakeMember {
			public String getDateID() {
				return dateID;
			}

			public String getSmileID() {
				return smileID;
			}

			private String dateID;
			private String smileID;
			/**
			 * isCreator, dateStatus and isSelected are strings, so callers compare text rather
			 * than booleans or numbers.
			 */
			private String isCreator;
			private String dateStatus;
			private String isSelected;
			private String createDate;
			private String nickname;
			private String smallPhotoUrl;

			public String getRankID() {
				return rankID;
			}

			private String rankID;

			public String getIsCreator() {
				return isCreator;
			}

			public String getDateStatus() {
				return dateStatus;
			}

			public String getIsSelected() {
				return isSelected;
			}

			public String getCreateDate() {
				return createDate;
			}

			public String getNickname() {
				return nickname;
			}

			/**
			 * Returns the stored value as is: no host prefix is added, and null passes through.
			 */
			public String getSmallPhotoUrl() {
				return smallPhotoUrl;
			}
		}
	}
}
