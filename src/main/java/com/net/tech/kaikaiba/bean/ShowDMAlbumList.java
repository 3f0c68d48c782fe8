/*
 * Holds one page of album entries: the outer ShowDMAlbumList exposes a ShowDMAlbum paging object
 * whose list holds Album items. Only Album has setters; the outer data field and the paging fields
 * have getters alone and are never assigned in this class. Album and ShowDMAlbum are inner
 * classes, so each instance is bound to its enclosing object.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class ShowDMAlbumList extends BaseBean implements Serializable{
    
	/**
	 * Has no setter here, so getData returns null unless something assigns the field directly.
	 */
	private ShowDMAlbum data;

	public ShowDMAlbum getData() {
		return data;
	}

	public class ShowDMAlbum implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<Album> list;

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

		public List<Album> getList() {
			return list;
		}

		public class Album implements Serializable {

			private String albumID;
			private String albumName;
			/**
			 * isCharge, chargeAmount, chargeCount and chargeUnit are plain strings; no price
			 * arithmetic or unit handling happens in this class.
			 */
			private String isCharge;
			private String chargeAmount;
			private String chargeCount;
			private String chargeUnit;
			private String descr;
			private String coverImage;
			private String createdBy;
			private String createdDate;
			private String totalNum;
			private String type;
			
			public void setAlbumID(String albumID) {
				this.albumID = albumID;
			}
			public void setType(String type) {
				this.type = type;
			}
			public void setAlbumName(String albumName) {
				this.albumName = albumName;
			}
			public void setIsCharge(String isCharge) {
				this.isCharge = isCharge;
			}
			public void setChargeAmount(String chargeAmount) {
				this.chargeAmount = chargeAmount;
			}
			public void setChargeCount(String chargeCount) {
				this.chargeCount = chargeCount;
			}
			public void setChargeUnit(String chargeUnit) {
				this.chargeUnit = chargeUnit;
			}
			public void setDescr(String descr) {
				this.descr = descr;
			}
			public void setCreatedBy(String createdBy) {
				this.createdBy = createdBy;
			}
			public void setCreatedDate(String createdDate) {
				this.createdDate = createdDate;
			}
			public void setTotalNum(String totalNum) {
				this.totalNum = totalNum;
			}
			public String getCoverImage() {
				// Always puts HttpUtil.FILE_PREFIX in front, with no test for a full address or
				// for null, unlike the getSmallPhotoUrl variants in the other beans. Example: a
				// stored "cover/1.jpg" comes back as FILE_PREFIX + "cover/1.jpg", and a null field
				// comes back as FILE_PREFIX + "null".
				return HttpUtil.FILE_PREFIX + coverImage;
			}
			public void setCoverImage(String coverImage) {
				// Stores the path as given; the prefix is added only on read, so storing an
				// already prefixed value would prefix it twice.
				this.coverImage = coverImage;
			}
			
			public String getAlbumID() {
				return albumID;
			}
			public String getType() {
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
			public String getChargeCount() {
				return chargeCount;
			}
			public String getChargeUnit() {
				return chargeUnit;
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
		}
	}

}
