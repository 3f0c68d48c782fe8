/*
 * Carries a member's summary profile, balances and counters as the data field of a BaseBean
 * subclass. All values are strings and read-only except isFavorite, which setIsFavorite can change
 * in place.
 */
package com.net.tech.kaikaiba.bean;

public class MemberCommonBean extends BaseBean {
	private MemberCommon data;

	public MemberCommon getData() {
		return data;
	}

	public class MemberCommon {
		private String loveCount;
		private String smileID;
		private String totalAccount;
		private String nickname;
		private String signature;
		private String gender;
		private String smallPhotoUrl;
		private String fateValue;
		private String balance;
		private String smileCoins;
		private String favoriteCount;
		private String isFavorite;
		private String totalPraiseNum;
		private String availablePraiseNum;

		public String getLoveCount() {
			return loveCount;
		}

		public void setIsFavorite(String isFavorite) {
			this.isFavorite = isFavorite;
		}

		public String getTotalAccount() {
			return totalAccount;
		}

		public String getIsFavorite() {
			return isFavorite;
		}

		public String getFavoriteCount() {
			return favoriteCount;
		}

		public String getSmileID() {
			return smileID;
		}

		public String getNickname() {
			return nickname;
		}

		/**
		 * Returns null when unset, and an http: or https: value unchanged. Any other value, e.g.
		 * "/p/1.jpg", gets the fixed image host prefix in front. Unlike JokeBean, a null path
		 * stays null here.
		 */
		public String getSmallPhotoUrl() {
			return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:")
					|| smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
					: ("http://pics.example" + smallPhotoUrl);
		}

		public String getGender() {
			return gender;
		}

		public String getSignature() {
			return signature;
		}

		public String getFateValue() {
			return fateValue;
		}

		public String getBalance() {
			return balance;
		}

		public String getSmileCoins() {
			return smileCoins;
		}

		public String getTotalPraiseNum() {
			return totalPraiseNum;
		}

		public String getAvailablePraiseNum() {
			return availablePraiseNum;
		}

		/**
		 * Reads totalAccount, the same field getTotalAccount returns, so both getters always
		 * agree.
		 */
		public String getTotalAmount() {
			return totalAccount;
		}
	}
}
