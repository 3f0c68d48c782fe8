/*
 * Wraps one page of reward entries. data holds a RewardList whose paging and sort values are
 * strings, together with nested RewardBean items. Each item has a rank, an id, a total and a photo
 * path that getSmallPhotoUrl turns into a full address. Both nested classes are non-static, so
 * each RewardBean is tied to a RewardList, which in turn is tied to the outer bean.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

// 打赏列表
public class RewardListBean extends BaseBean {
	/**
	 * No initializer or setter exists, so this is null on a new instance.
	 */
	private RewardList data;

	public RewardList getData() {
		return data;
	}

	public class RewardList implements Serializable {
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String orderBy;
		private String orderType;
		private String keyword;
		private List<RewardBean> list;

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

		public List<RewardBean> getList() {
			return list;
		}

		public class RewardBean implements Serializable {
			private String rankID;
			private String smileID;
			/**
			 * Returned exactly as stored; no sum is computed from the list here.
			 */
			private String total;
			private String smallPhotoUrl;
			private String nickname;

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
			 * A null value and values starting with "http:" or "https:" pass through, and any
			 * other value gets the image host prepended.
			 */
			public String getSmallPhotoUrl() {
				// The scheme check is case-sensitive, so "HTTP:" values are prefixed like relative
				// paths.
				return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
						: HttpUtil.FILE_PREFIX + smallPhotoUrl;
			}

			public String getTotal() {
				return total;
			}
		}
	}
}
