/*
 * Deserializes JSON into ReChargeOrderListBean through a new Gson; nothing is caught, so parse
 * errors reach the caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ReChargeOrderListBean;

public class ReChargeOrderListJson {
	public static ReChargeOrderListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ReChargeOrderListBean bean = gson.fromJson(jsonStr, ReChargeOrderListBean.class);
		return bean;
	}
}
