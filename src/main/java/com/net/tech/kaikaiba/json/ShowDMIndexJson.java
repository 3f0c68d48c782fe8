/*
 * Parses JSON into ShowDMIndexListBean through a new Gson instance; null input gives null and
 * parse errors propagate.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowDMIndexListBean;

public class ShowDMIndexJson {
	public static ShowDMIndexListBean parseJson(String jsonStr){
		Gson gson = new Gson();
		ShowDMIndexListBean listBean = gson.fromJson(jsonStr, ShowDMIndexListBean.class);
		return listBean;
	}
}
