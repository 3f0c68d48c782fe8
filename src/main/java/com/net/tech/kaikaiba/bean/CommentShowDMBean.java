/*
 * Wraps a page of show comments in three levels: the outer bean's data holds paging, filter and
 * sort strings and a list of CommentShowDMSingle entries. Each entry carries its media addresses
 * as plain strings rather than FileInfo objects and builds a full photo URL on request. data is
 * the only field with a setter, so a caller can replace the whole page, while everything below it
 * is read-only here.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

public class CommentShowDMBean extends BaseBean
{
	private CommentShowDMListBean data;

	public CommentShowDMListBean getData()
	{
		return data;
	}

	public void setData(CommentShowDMListBean data)
	{
		this.data = data;
	}

	public class CommentShowDMListBean
	{
		private String pageNumber;
		private String pageSize;
		private String totalCount;
		private String pageCount;
		private String property;
		private String keyword;
		private String orderBy;
		private String orderType;
		private List<CommentShowDMSingle> list;

		public String getPageNumber()
		{
			return pageNumber;
		}

		public String getPageSize()
		{
			return pageSize;
		}

		public String getTotalCount()
		{
			return totalCount;
		}

		public String getPageCount()
		{
			return pageCount;
		}

		public String getProperty()
		{
			return property;
		}

		public String getKeyword()
		{
			return keyword;
		}

		public String getOrderBy()
		{
			return orderBy;
		}

		public String getOrderType()
		{
			return orderType;
		}

		public List<CommentShowDMSingle> getList()
		{
			return list;
		}

		/**
		 * Inner class of an inner class, so each entry is tied to an enclosing page object; its
		 * picture, sound and video fields are raw strings and get no FILE_PREFIX handling.
		 */
		public class CommentShowDMSingle
		{
			private String commentID;
			private String showID;
			private String content;
			private String pictureUrl;
			private String soundUrl;
			private String videoUrl;
			private String createdBy;
			private String createdDate;
			private String nickname;
			private String smallPhotoUrl;
			private String rankID;

			public String getCommentID()
			{
				return commentID;
			}

			public String getShowID()
			{
				return showID;
			}

			public String getContent()
			{
				return content;
			}

			public String getPictureUrl()
			{
				return pictureUrl;
			}

			public String getSoundUrl()
			{
				return soundUrl;
			}

			public String getVideoUrl()
			{
				return videoUrl;
			}

			public String getCreatedBy()
			{
				return createdBy;
			}

			public String getCreatedDate()
			{
				return createdDate;
			}

			public String getNickname()
			{
				return nickname;
			}

			/**
			 * A null smallPhotoUrl yields "" rather than a URL. A value starting with "http:" or "https:" is
			 * returned as is. Any other value is treated as a path under the image host.
			 */
			public String getSmallPhotoUrl()
			{
				String tempUrl = "";
				// Checked first so startsWith never runs on null; the initial "" is overwritten on
				// every branch.
				if (smallPhotoUrl == null)
				{
					tempUrl = "";
				} else
				{
					if (smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:"))
					{
						tempUrl = smallPhotoUrl;
					} else
					{
						tempUrl = HttpUtil.FILE_PREFIX + smallPhotoUrl;
					}
				}
				return tempUrl;
			}

			public String getRankID()
			{
				return rankID;
			}
		}
	}
}
