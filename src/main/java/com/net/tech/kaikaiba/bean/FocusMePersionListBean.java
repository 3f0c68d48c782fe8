/*
 * Wraps a page of user entries under data. The nested FocusMePersionBean holds paging, keyword and
 * sort strings plus a list of FocusMePersion records, each with an id, a creation date and its
 * text form, a nickname, rank, signature and photo path. Only the photo getter computes anything,
 * adding HttpUtil.FILE_PREFIX to relative paths, and no field has a setter.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class FocusMePersionListBean extends BaseBean
{
	private FocusMePersionBean data;

	public FocusMePersionBean getData()
	{
		return data;
	}

	public class FocusMePersionBean
	{
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<FocusMePersion> list;

		public String getOrderBy()
		{
			return orderBy;
		}

		public String getOrderType()
		{
			return orderType;
		}

		public String getPageCount()
		{
			return pageCount;
		}

		public String getPageNumber()
		{
			return pageNumber;
		}

		public String getPageSize()
		{
			return pageSize;
		}

		public String getProperty()
		{
			return property;
		}

		public String getTotalCount()
		{
			return totalCount;
		}

		public String getKeyword()
		{
			return keyword;
		}

		public List<FocusMePersion> getList()
		{
			return list;
		}

		/**
		 * Inner class of an inner class, so each record is tied to an enclosing page object and
		 * needs one to be created.
		 */
		public class FocusMePersion
		{
			private String smileID;
			private String createdDate;
			private String createdDateDescr;
			private String nickname;
			private String rankID;
			private String signature;
			private String smallPhotoUrl;

			public String getCreatedDate()
			{
				return createdDate;
			}

			public String getCreatedDateDescr()
			{
				return createdDateDescr;
			}

			public String getNickname()
			{
				return nickname;
			}

			public String getRankID()
			{
				return rankID;
			}

			public String getSignature()
			{
				return signature;
			}

			/**
			 * A null photo path gives "". A value starting with "http:" or "https:" passes through. Anything
			 * else gets the image host prefix.
			 */
			public String getSmallPhotoUrl()
			{
				String tempUrl = "";
				if(smallPhotoUrl == null){
					tempUrl = "";
				}else{
					if(smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:")){
						tempUrl = smallPhotoUrl;
					}else{
						tempUrl = HttpUtil.FILE_PREFIX + smallPhotoUrl;
					}
				}
				return tempUrl;
			}

			public String getSmileID()
			{
				return smileID;
			}

		}
	}
}
