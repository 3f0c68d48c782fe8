/*
 * Holds a page of CommentBean entries under data, with paging, keyword and sort strings kept
 * beside the list, all read-only from this class.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class CommentListBean extends BaseBean
{
	private CommentData data;

	public CommentData getData()
	{
		return data;
	}

	/**
	 * CommentData does not implement Serializable itself, unlike the nested page classes of the
	 * joke and show-time lists, and as an inner class it needs an enclosing CommentListBean.
	 */
	public class CommentData
	{
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<CommentBean> list;

		public List<CommentBean> getList()
		{
			return list;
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

		public String getPageCount()
		{
			return pageCount;
		}

		public String getPageNumber()
		{
			return pageNumber;
		}

		public String getPageSize()
		{
			return pageSize;
		}

		public String getProperty()
		{
			return property;
		}

		public String getTotalCount()
		{
			return totalCount;
		}

	}
}
