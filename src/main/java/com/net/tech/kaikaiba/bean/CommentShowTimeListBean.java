/*
 * Wraps one page of CommentShowTimeBean items under data, with paging, keyword and sort strings
 * kept beside the list and no setters.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class CommentShowTimeListBean extends BaseBean implements Serializable
{
	private CommentShowTimeList data;

	public CommentShowTimeList getData()
	{
		return data;
	}

	public class CommentShowTimeList implements Serializable
	{
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		/**
		 * Has no initializer, so it stays null unless filled, and callers should check for null
		 * before iterating.
		 */
		private List<CommentShowTimeBean> list;

		public String getPageNumber()
		{
			return pageNumber;
		}

		public String getPageSize()
		{
			return pageSize;
		}

		public String getTotalCount()
		{
			return totalCount;
		}

		public String getPageCount()
		{
			return pageCount;
		}

		public String getProperty()
		{
			return property;
		}

		public String getKeyword()
		{
			return keyword;
		}

		public String getOrderBy()
		{
			return orderBy;
		}

		public String getOrderType()
		{
			return orderType;
		}

		public List<CommentShowTimeBean> getList()
		{
			return list;
		}
	}
}
