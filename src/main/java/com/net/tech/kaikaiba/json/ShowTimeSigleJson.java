/*
 * Turns a JSON string into ShowTimeSigleBean using a fresh Gson; null gives null and parse errors
 * reach the caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowTimeSigleBean;

public class ShowTimeSigleJson {
	public static ShowTimeSigleBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ShowTimeSigleBean showTimeSigleBean = gson.fromJson(jsonStr, ShowTimeSigleBean.class);
		return showTimeSigleBean;
	}
}
