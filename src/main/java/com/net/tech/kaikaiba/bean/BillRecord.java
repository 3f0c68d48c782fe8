/*
 * Models a bill record reply: BaseBean's status and errors, then BillRecordInfo with total-in and
 * total-out values and a pager. The pager holds paging, search and sort values and a list of
 * entries. Each entry has an id, an in/out type, a value, a time, a display time and a memo. All
 * values are strings exposed by getters.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

/**
 * 账单记录
 */
public class BillRecord extends BaseBean {

	private BillRecordInfo data;

	public BillRecordInfo getData() {
		return data;
	}

	public class BillRecordInfo {

		/**
		 * Totals are kept as received strings and are not computed from the entries in the pager.
		 */
		private String totalAccountIn;
		private String totalAccountOut;
		private BillRecordPage pager;

		public String getTotalAccountIn() {
			return totalAccountIn;
		}

		public String getTotalAccountOut() {
			return totalAccountOut;
		}

		public BillRecordPage getPager() {
			return pager;
		}

		/**
		 * Three levels of non-static nesting: each entry references its page, the page references
		 * BillRecordInfo, and BillRecordInfo references BillRecord.
		 */
		public class BillRecordPage {

			private String pageNumber;
			private String pageSize;
			private String totalCount;
			private String pageCount;
			private String property;
			private String keyword;
			private String orderBy;
			private String orderType;
			private List<BillRecordPageSingle> list;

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

			public List<BillRecordPageSingle> getList() {
				return list;
			}

			public class BillRecordPageSingle {

				private String recordID;
				private String inOutType;
				private String modValue;
				private String operTime;
				private String operTimeDescr;
				private String memo;

				/**
				 * operTimeDescr is a separate string stored next to operTime, and no conversion
				 * between the two happens here.
				 */
				public String getOperTimeDescr() {
					return operTimeDescr;
				}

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

}
