package com.net.tech.kaikaiba.bean;

import java.util.List;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * Response whose data is a plain list of users, each with a fateValue, with no paging fields.
 */
public class FateValuesListBean extends BaseBean
{
	private List<FateValues> data;

	public List<FateValues> getData()
	{
		return data;
	}

	public class FateValues
	{
		private String smileID;
		private String nickname;
		private String gender;
		private String smallPhotoUrl;
		private String fateValue;

		public String getSmileID()
		{
			return smileID;
		}

		public String getNickname()
		{
			return nickname;
		}

		public String getGender()
		{
			return gender;
		}

		/**
		 * A value starting with "http:" or "https:" is returned as is. A missing value gives an empty string.
		 * Any other value gets the image host prefix.
		 */
		public String getSmallPhotoUrl()
		{
			if (smallPhotoUrl == null)
			{
				return "";
			}
			if (smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:"))
			{
				return smallPhotoUrl;
			} else
			{
				return HttpUtil.FILE_PREFIX + smallPhotoUrl;
			}

		}

		public String getFateValue()
		{
			return fateValue;
		}

	}

}
