/*
 * Wraps one page of jokes as the data field of a BaseBean subclass. JokeData carries the paging
 * and query values, all as strings, together with the page's JokeBean list.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class JokeListBean extends BaseBean {

	private JokeData data;

	public JokeData getData() {
		return data;
	}

	public void setData(JokeData data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each JokeData instance is bound to an enclosing JokeListBean; its
	 * fields have getters only.
	 */
	public class JokeData {
		private String keyword;
		private String orderBy;
		private String orderType;
		private String pageCount;
		private String pageNumber;
		private String pageSize;
		private String property;
		private String totalCount;
		private List<JokeBean> list;
		public List<JokeBean> getList() {
			return list;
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

	}
}
