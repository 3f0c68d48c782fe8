/*
 * Wraps one page of joke entries under data. ReleaseJokeList pairs paging and sort values, all
 * kept as strings, with the list of ReleaseJokeBean; no consistency is enforced between them.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class ReleaseJokeListBean extends BaseBean {
	/**
	 * No initializer or setter exists, so getData returns null on a freshly constructed object.
	 */
	private ReleaseJokeList data;

	public ReleaseJokeList getData() {
		return data;
	}

	public class ReleaseJokeList {
		private String orderBy;
		private String orderType;
		private String pageCount;
		private String pageNumber;
		private String pageSize;
		private String property;
		private String totalCount;
		private String keyword;
		private List<ReleaseJokeBean> list;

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

		public String getKeyword() {
			return keyword;
		}

		public List<ReleaseJokeBean> getList() {
			return list;
		}
	}
}
