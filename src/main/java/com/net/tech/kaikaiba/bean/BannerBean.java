/*
 * Models a reply whose payload is a list of banners, with BaseBean's status and errors. Each
 * Banner holds its id, module ids and name, a target, a link, a background image and a state as
 * strings. Only the image getter changes its value, turning relative paths into full addresses
 * with HttpUtil.FILE_PREFIX.
 */
package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class BannerBean extends BaseBean implements Serializable {

	/**
	 * Held directly as a list with no paging wrapper, and it may be null.
	 */
	private List<Banner> data;

	public List<Banner> getData() {
		return data;
	}

	public class Banner implements Serializable {
		private String id;
		private String moduleID;
		private String moduleName;
		private String parentModuleID;
		private String target;
		private String link;
		private String backImage;
		private String state;

		public String getLink() {
			return link;
		}

		/**
		 * Matching is case-sensitive: a value starting with "HTTP:" is treated as a path and
		 * prefixed.
		 */
		public String getBackImage() {
			// A null value and values starting with "http:" or "https:" pass through, and other
			// values get the image host in front.
			return backImage == null || backImage.startsWith("http:") || backImage.startsWith("https:") ? backImage
					: HttpUtil.FILE_PREFIX + backImage;
		}

		public String getState() {
			return state;
		}

		public String getId() {
			return id;
		}

		public String getParentModuleID() {
			return parentModuleID;
		}

		public String getModuleID() {
			return moduleID;
		}

		public String getModuleName() {
			return moduleName;
		}

		public String getTarget() {
			return target;
		}
	}
}
