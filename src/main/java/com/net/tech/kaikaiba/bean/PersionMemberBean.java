/*
 * Carries one member's full account record as the data field of a BaseBean subclass: identity,
 * credential fields, profile, location, rank, state, timestamps and access token, all as strings.
 * Only isFavorite has a setter. getSmallPhotoUrl is the only getter that rewrites its value.
 */
package com.net.tech.kaikaiba.bean;

public class PersionMemberBean extends BaseBean {
	private PersionMember data;

	public PersionMember getData() {
		return data;
	}

	public class PersionMember {
		private String isFavorite;
		private String smileID;
		private String nickname;
		private String password;
		private String md5Tag;
		private String photoUrl;

		public String getAge() {
			return age;
		}

		/**
		 * Defaults to the string "0", so getAge returns "0" rather than null when no age was set.
		 */
		private String age = "0";
		private String smallPhotoUrl;
		private String memberName;
		private String gender;
		private String mobileNum;
		private String birthday;
		private String signature;
		private String longitude;
		private String latitude;
		private String address;
		private String rankID;
		private String state;
		private String registerTime;
		private String lastAccessTime;
		private String accessToken;

		public void setIsFavorite(String isFavorite) {
			this.isFavorite = isFavorite;
		}

		public String getSmileID() {
			return smileID;
		}

		public String getNickname() {
			return nickname;
		}

		public String getPassword() {
			return password;
		}

		public String getMd5Tag() {
			return md5Tag;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}

		/**
		 * A null path returns null. Otherwise an http: or https: URL comes back as is, and a
		 * relative path such as "/s/9.png" gets the fixed image host prefix in front. photoUrl
		 * gets no such rewriting.
		 */
		public String getSmallPhotoUrl() {
			if (smallPhotoUrl == null) {
				return null;
			}
			return smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
					: ("http://pics.example" + smallPhotoUrl);
		}

		public String getMemberName() {
			return memberName;
		}

		public String getGender() {
			return gender;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public String getBirthday() {
			return birthday;
		}

		public String getSignature() {
			return signature;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getAddress() {
			return address;
		}

		public String getRankID() {
			return rankID;
		}

		public String getState() {
			return state;
		}

		public String getRegisterTime() {
			return registerTime;
		}

		public String getLastAccessTime() {
			return lastAccessTime;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getIsFavorite() {
			return isFavorite;
		}
	}
}
