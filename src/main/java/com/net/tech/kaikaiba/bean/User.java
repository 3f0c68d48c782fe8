package com.net.tech.kaikaiba.bean;

import java.io.Serializable;

/**
 * One user found by the user search (SearchUserList.userList).
 */
public class User implements Serializable {
	private String smileID;
	private String nickname;

	public String getSmileID() {
		return smileID;
	}

	public String getNickname() {
		return nickname;
	}
}
