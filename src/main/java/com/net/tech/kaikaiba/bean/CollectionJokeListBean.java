/*
 * Wraps one page of favourited jokes. getData returns the paging block, whose getters return the
 * page number, page size, total and page counts, sort field, sort order and keyword as raw
 * strings. Its list holds the CollectionJokeBean entries in the order stored.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class CollectionJokeListBean extends BaseBean{
	private CollectionJokeList data;

	public CollectionJokeList getData() {
		return data;
	}
	
	/**
	 * Non-static inner class, so each instance is bound to an enclosing CollectionJokeListBean.
	 */
	public class CollectionJokeList{
		private String orderBy;
		private String orderType;
		private String pageCount;
		private String pageNumber;
		private String pageSize;
		private String property;
		private String totalCount;
		private String keyword;
		private List<CollectionJokeBean> list;
		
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
		public List<CollectionJokeBean> getList() {
			return list;
		}
	}
}
