/*
 * Wraps one page of activity comments. getData returns the paging block, whose getters return the
 * page number, page size, total and page counts, sort field, sort order and keyword as raw
 * strings. Its list holds the CommentActivityBean entries in the order stored.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class CommentActivityListBean extends BaseBean implements Serializable{
	private CommentActivityList data;

	public CommentActivityList getData() {
		return data;
	}
	
	/**
	 * Declared Serializable like the enclosing class. As an inner class, it is serialized together
	 * with its enclosing CommentActivityListBean.
	 */
	public class CommentActivityList implements Serializable{

		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<CommentActivityBean> list;
		
		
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

		public List<CommentActivityBean> getList() {
			return list;
		}
	
		
	}
}
