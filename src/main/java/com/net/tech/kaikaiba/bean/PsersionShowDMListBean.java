/*
 * Describes one page of albums as the data field of a BaseBean subclass. PsersionShowDMBean holds
 * the paging and query values and the album list. Each PsersionShowDMSingle holds an album's id,
 * name, type, charge flag, amount and unit, cover image, description, creator, creation date and
 * item count. All values are strings with getters only.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class PsersionShowDMListBean extends BaseBean {
	private PsersionShowDMBean data;

	public PsersionShowDMBean getData() {
		return data;
	}

	public class PsersionShowDMBean {

		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String keyword;
		private String orderBy;
		private String orderType;
		private String property;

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

		private List<PsersionShowDMSingle> list;
		
		public List<PsersionShowDMSingle> getList() {
			return list;
		}

		public class PsersionShowDMSingle {
			private String albumID;
			private String albumName;
			private String isCharge;
			private String chargeAmount;
			private String chargeUnit;
			private String coverImage;
			private String descr;
			private String createdBy;
			private String createdDate;
			private String totalNum;

			public String getAlbumID() {
				return albumID;
			}
			
			public String getType(){
				return type;
			}

			public String getAlbumName() {
				return albumName;
			}

			public String getIsCharge() {
				return isCharge;
			}

			public String getChargeAmount() {
				return chargeAmount;
			}

			public String getChargeUnit() {
				return chargeUnit;
			}

			/**
			 * Always prepends the fixed image host prefix. A path "/c/1.jpg" becomes prefix plus
			 * "/c/1.jpg", an absolute URL is prefixed as well, and a null coverImage yields the
			 * prefix followed by the text null.
			 */
			public String getCoverImage() {
				return "http://pics.example" + coverImage;
			}

			public String getDescr() {
				return descr;
			}

			public String getCreatedBy() {
				return createdBy;
			}

			public String getCreatedDate() {
				return createdDate;
			}

			public String getTotalNum() {
				return totalNum;
			}
			
			private String type;
		}

	}

}
