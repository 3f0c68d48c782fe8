/*
 * Models a paged list of account records. BaseBean holds the status and errors, and RecodsBean
 * holds the page's paging, search and sort values plus the record list. Each Record holds an id,
 * an in/out type, a value, a time and a memo. All data values are strings with getters and no
 * setters, and all three levels implement Serializable.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;

public class AccountRecodsBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private RecodsBean data;

	public RecodsBean getData() {
		return data;
	}

	/**
	 * RecodsBean is non-static, so serializing one also writes its enclosing AccountRecodsBean
	 * through the hidden outer reference. That works because the outer class is Serializable as
	 * well.
	 */
	public class RecodsBean implements Serializable {
		/**
		 * Paging counts arrive as strings, so arithmetic on them needs parsing first.
		 * Integer.parseInt throws on null or non-numeric text.
		 */
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<Record> list;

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

		/**
		 * Returns the field as is, so it can be null when no list was set. There is no fallback to
		 * an empty list.
		 */
		public List<Record> getList() {
			return list;
		}

		/**
		 * Like RecodsBean, each Record carries a hidden reference to its enclosing page.
		 * Serializing one record therefore writes that page and the outer bean too.
		 */
		public class Record implements Serializable {
			private String recordID;
			private String inOutType;
			private String modValue;
			private String operTime;
			private String memo;
			public String getRecordID() {
				return recordID;
			}
			public String getInOutType() {
				return inOutType;
			}
			public String getModValue() {
				return modValue;
			}
			public String getOperTime() {
				return operTime;
			}
			public String getMemo() {
				return memo;
			}
			
		}
	}
}
