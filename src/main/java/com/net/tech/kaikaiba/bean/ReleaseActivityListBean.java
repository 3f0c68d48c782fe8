/*
 * Wraps one page of activity entries under data. The inner ReleaseActivityList carries paging and
 * sort values as unparsed strings next to a list of ReleaseActivityBean, and nothing here checks
 * that they agree.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class ReleaseActivityListBean extends BaseBean {
	/**
	 * Has no initializer and no setter, so it is null on a freshly constructed object.
	 */
	private ReleaseActivityList data;

	public ReleaseActivityList getData() {
		return data;
	}

	public class ReleaseActivityList {
		private String orderBy;
		private String orderType;
		private String pageCount;
		private String pageNumber;
		private String pageSize;
		private String property;
		private String totalCount;
		private String keyword;
		private List<ReleaseActivityBean> list;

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

		public List<ReleaseActivityBean> getList() {
			return list;
		}
	}
}
