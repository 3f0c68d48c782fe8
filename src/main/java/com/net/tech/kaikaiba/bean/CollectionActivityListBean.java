/*
 * Models a paged list of favorites with BaseBean's status and errors. CollectionActivityList holds
 * paging, search and sort values as strings and a list of CollectionActivityBean entries, each
 * carrying its saved detail.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class CollectionActivityListBean extends BaseBean {

	private CollectionActivityList data;

	public CollectionActivityList getData() {
		return data;
	}

	public class CollectionActivityList{
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		/**
		 * Entries are the top-level CollectionActivityBean class, not an inner class, so they hold
		 * no reference back to this page.
		 */
		private List<CollectionActivityBean> list;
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
		/**
		 * Returns the stored list itself, which may be null. Changes made through it show up in
		 * this bean.
		 */
		public  List<CollectionActivityBean> getList() {
			return list;
		}
		
	}
	
}
