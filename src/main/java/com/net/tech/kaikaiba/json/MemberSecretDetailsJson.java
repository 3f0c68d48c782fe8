/*
 * Parses JSON into MemberSecretDetailsBean through a newly created Gson, returning null for a null
 * string and throwing on malformed input.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.MemberSecretDetailsBean;

public class MemberSecretDetailsJson {
	public static MemberSecretDetailsBean parseJson(String jsonStr){
		Gson gson = new Gson();
		MemberSecretDetailsBean memberSecretDetailsBean = gson.fromJson(jsonStr, MemberSecretDetailsBean.class);
		return memberSecretDetailsBean;
	}
}
