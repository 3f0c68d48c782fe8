/*
 * Deserializes a JSON string into ShowTimeMemberBean via a fresh Gson; keys the bean lacks are
 * ignored and malformed JSON throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowTimeMemberBean;

public class ShowTimeMemberJson {
	public static ShowTimeMemberBean parseJson(String jsonStr){
		Gson gson = new Gson();
		ShowTimeMemberBean showTimeMemberBean = gson.fromJson(jsonStr, ShowTimeMemberBean.class);
		return showTimeMemberBean;
	}
}
