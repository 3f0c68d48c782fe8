/*
 * Wraps one page of show entries under data. ReleaseShowTimeList carries paging and sort values as
 * raw strings beside the list of ReleaseShowTimeBean, and nothing checks them against each other.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class ReleaseShowTimeListBean extends BaseBean {
	/**
	 * Without an initializer or setter, data is null on a newly constructed object.
	 */
	private ReleaseShowTimeList data;

	public ReleaseShowTimeList getData() {
		return data;
	}

	public class ReleaseShowTimeList {
		private String orderBy;
		private String orderType;
		private String pageCount;
		private String pageNumber;
		private String pageSize;
		private String property;
		private String totalCount;
		private String keyword;
		private List<ReleaseShowTimeBean> list;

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

		public List<ReleaseShowTimeBean> getList() {
			return list;
		}
	}
}
