/*
 * Carries a server reply whose payload is one account snapshot. BaseBean supplies the success
 * flag, message and error list. AccountInfo holds the account values, all as strings, with getters
 * and no setters.
 */
package com.net.tech.kaikaiba.bean;

public class AccountInfoBean extends BaseBean {
	
	private AccountInfo data;

	public AccountInfo getData() {
		return data;
	}

	/**
	 * This class is non-static, so every instance keeps a hidden reference to an enclosing
	 * AccountInfoBean. Creating one outside that bean needs an outer instance.
	 */
	public class AccountInfo{
		private String smileID;
		private String balance;
		private String smileCoins;
		private String createDate;
		private String updateDate;
		private String totalPraiseNum;
		private String availablePraiseNum;
		public String getSmileID() {
			return smileID;
		}
		public String getBalance() {
			return balance;
		}
		public String getSmileCoins() {
			return smileCoins;
		}
		public String getCreateDate() {
			return createDate;
		}
		public String getUpdateDate() {
			return updateDate;
		}
		public String getTotalPraiseNum() {
			return totalPraiseNum;
		}
		public String getAvailablePraiseNum() {
			return availablePraiseNum;
		}
	}
}
