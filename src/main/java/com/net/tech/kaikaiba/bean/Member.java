package com.net.tech.kaikaiba.bean;

import java.io.Serializable;
import com.net.tech.kaikaiba.http.HttpUtil;

/**
 * The logged-in member carried by the login answer (UserLoginBean.data). Serializable, because it
 * is kept with SharepreferenceUtil.saveObject under LOGIN_MEMBER_BEAN_INFO.
 */
public class Member implements Serializable {

	private static final long serialVersionUID = 1L;
	private String smileID;//笑魔ID
	private String accessToken;
	private String nickname;
	private String smallPhotoUrl;
	private String gender;//0男 1女 2保密
	private String mobileNum;
	private String birthday;
	private String signature;
	private String rankID;
	private String profileIntegrity;//资料完整度
	private String alipayAccount;

	public String getSmileID() {
		return smileID;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Values starting with "http:" or "https:" are returned unchanged; a server path gets the image host in
	 * front, as in the other member beans.
	 */
	public String getSmallPhotoUrl() {
		return smallPhotoUrl == null || smallPhotoUrl.startsWith("http:") || smallPhotoUrl.startsWith("https:") ? smallPhotoUrl
				: HttpUtil.FILE_PREFIX + smallPhotoUrl;
	}

	public void setSmallPhotoUrl(String smallPhotoUrl) {
		this.smallPhotoUrl = smallPhotoUrl;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRankID() {
		return rankID;
	}

	public String getProfileIntegrity() {
		return profileIntegrity;
	}

	public String getAlipayAccount() {
		return alipayAccount;
	}
}
