/*
 * Holds a list of daily tasks under data. Each DayTask gives ids, a name, progress as completed
 * and total counts, and reward amounts with their limits, all as strings with no setters.
 */
package com.net.tech.kaikaiba.bean;

import java.util.List;

public class DayTaskBean extends BaseBean
{
	/**
	 * A bare list with no paging block, unlike the comment list wrappers.
	 */
	private List<DayTask> data;

	public List<DayTask> getData()
	{
		return data;
	}
	
	public class DayTask
	{
		private String taskID;
		private String taskName;
		private String operID;
		/**
		 * completedNum and totalNum are strings, so progress such as "2" of "5" must be parsed
		 * before any comparison.
		 */
		private String completedNum;
		private String totalNum;
		private String smileID;
		private String createDate;
		private String rewardSmileCoins;
		private String rewardExperValue;
		private String rewardSmileCoinsLimit;
		private String rewardExperValueLimit;
		
		public String getTaskID()
		{
			return taskID;
		}
		public String getTaskName()
		{
			return taskName;
		}
		public String getOperID()
		{
			return operID;
		}
		public String getCompletedNum()
		{
			return completedNum;
		}
		public String getTotalNum()
		{
			return totalNum;
		}
		public String getSmileID()
		{
			return smileID;
		}
		public String getCreateDate()
		{
			return createDate;
		}
		public String getRewardSmileCoins()
		{
			return rewardSmileCoins;
		}
		public String getRewardExperValue()
		{
			return rewardExperValue;
		}
		public String getRewardSmileCoinsLimit()
		{
			return rewardSmileCoinsLimit;
		}
		public String getRewardExperValueLimit()
		{
			return rewardExperValueLimit;
		}
	}
}
