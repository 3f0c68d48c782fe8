/*
 * Carries a member's favorite flag and favorites count, both as strings, as the data field of a
 * BaseBean subclass. FavoritesCount has a getter and a setter for each, so either value can be
 * updated in place.
 */
package com.net.tech.kaikaiba.bean;

public class MemberFavoritesCount extends BaseBean {
	private static final long serialVersionUID = 1L;

	private FavoritesCount data;

	public FavoritesCount getData() {
		return data;
	}

	public void setData(FavoritesCount data) {
		this.data = data;
	}

	public class FavoritesCount {
		private String isFavorite;
		private String memberFavoritesCount;

		public void setIsFavorite(String isFavorite) {
			this.isFavorite = isFavorite;
		}

		public void setMemberFavoritesCount(String memberFavoritesCount) {
			this.memberFavoritesCount = memberFavoritesCount;
		}

		public String getIsFavorite() {
			return isFavorite;
		}

		public String getMemberFavoritesCount() {
			return memberFavoritesCount;
		}
	}

}
