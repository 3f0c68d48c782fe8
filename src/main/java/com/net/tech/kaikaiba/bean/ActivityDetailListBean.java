package com.net.tech.kaikaiba.bean;

import java.util.List;

/**
 * Paged list of the entries posted to one activity. The page metadata and the entries sit in data.
 */
public class ActivityDetailListBean extends BaseBean {

	private ActivityData data;

	public ActivityData getData() {
		return data;
	}

	/**
	 * Non-static inner class like the other list pages. Paging values stay strings.
	 */
	public class ActivityData {
		private String pageCount;
		private String pageNumber;
		private List<ActivityDetailBean> list;

		public List<ActivityDetailBean> getList() {
			return list;
		}

		public String getPageCount() {
			return pageCount;
		}

		public String getPageNumber() {
			return pageNumber;
		}
	}
}
