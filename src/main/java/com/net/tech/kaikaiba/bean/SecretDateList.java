/*
 * Wraps one page of date entries. data holds a SecretDate with paging and sort values as unparsed
 * strings plus a list of SecretDateSingle records.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class SecretDateList extends BaseBean {
	/**
	 * There is no setter or initializer, so getData returns null on a freshly constructed object.
	 */
	private SecretDate data;

	public SecretDate getData() {
		return data;
	}

	public class SecretDate {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String orderBy;
		private String orderType;
		private String keyword;
		private List<SecretDateSingle> list;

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

		public List<SecretDateSingle> getList() {
			return list;
		}
	}
}
