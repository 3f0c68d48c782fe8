/*
 * Wraps one page of ShowTimeBean entries: getData gives the paging and sort values plus the list.
 * ShowTimeData is an inner class and does not implement Serializable, while each ShowTimeBean in
 * its list does.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class ShowTimeListBean extends BaseBean {

	private ShowTimeData data;
	
	public ShowTimeData getData() {
		return data;
	}

	public class ShowTimeData {
		
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		
		/**
		 * Returned as stored by getList, so it may be null and callers share the same list.
		 */
		private List<ShowTimeBean> list;
		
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

		public List<ShowTimeBean> getList() {
			return list;
		}

	}
	
}
