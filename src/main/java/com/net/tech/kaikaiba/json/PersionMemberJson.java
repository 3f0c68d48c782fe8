/*
 * Converts JSON into PersionMemberBean via a new Gson on each call; null gives null and parse
 * errors propagate.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.PersionMemberBean;

public class PersionMemberJson {

	public static PersionMemberBean parseJson(String jsonStr){
		Gson gson = new Gson();
		PersionMemberBean personMemberBean = gson.fromJson(jsonStr, PersionMemberBean.class);
		return personMemberBean;
	}
}
