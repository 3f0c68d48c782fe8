/*
 * Holds one page of member entries: ShowTimeMemberBean exposes a ShowTimeMember paging object
 * whose list holds ShowTimeMemberSingle items with nickname, signature, rank and photo path. All
 * fields have getters only and none is assigned in this class. The nested types are inner classes
 * bound to their enclosing object.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * 秀时光会员列表
 *
 */

public class ShowTimeMemberBean extends BaseBean {

	private ShowTimeMember data;
	
	public ShowTimeMember getData() {
		return data;
	}

	public class ShowTimeMember implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<ShowTimeMemberSingle> list;
		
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
		public List<ShowTimeMemberSingle> getList() {
			return list;
		}



		
		
		public class ShowTimeMemberSingle implements Serializable {
			private String createdDate;
			/**
			 * createdDateDescr is stored beside createdDate; this class does not derive one from
			 * the other.
			 */
			private String createdDateDescr;
			private String nickname;
			private String smallPhotoUrl;
			private String signature;
			private String rankID;
			private String smileID;
			
			public String getCreatedDate() {
				return createdDate;
			}
			public String getCreatedDateDescr() {
				return createdDateDescr;
			}
			public String getRankID() {
				return rankID;
			}
			public String getSmileID() {
				return smileID;
			}
			public String getNickname() {
				return nickname;
			}
			/**
			 * A null value or one starting with "http:" or "https:" is returned unchanged. Any
			 * other value gets the image host put in front.
			 */
			public String getSmallPhotoUrl() {
				// Callers must handle null themselves, since it is not mapped to "" as in
				// ShowTimeCommentListBean. Example: "u/9.jpg" gives HttpUtil.FILE_PREFIX +
				// "u/9.jpg".
				return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl : HttpUtil.FILE_PREFIX + smallPhotoUrl;
			}
			public String getSignature() {
				return signature;
			}
			
		}
	}
}
