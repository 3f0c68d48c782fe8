/*
 * Maps a JSON string onto MemberCommonBean with a fresh Gson; null input gives null and malformed
 * input throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.MemberCommonBean;

public class MemberCommonJson {
	public static MemberCommonBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		MemberCommonBean memberCommonBean = gson.fromJson(jsonStr, MemberCommonBean.class);
		return memberCommonBean;
	}
}
