/*
 * Maps a JSON string onto ReChargeBuildOrderBean with a fresh Gson; null input gives null and
 * malformed input throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ReChargeBuildOrderBean;

public class ReChargeBuildOrderJson {
	public static ReChargeBuildOrderBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ReChargeBuildOrderBean bean = gson.fromJson(jsonStr, ReChargeBuildOrderBean.class);
		return bean;
	}
}
