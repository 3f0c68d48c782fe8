/*
 * Parses JSON into ShowtimePaymentsListBean with a newly created Gson, returning null for a null
 * string and throwing on malformed input.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.ShowtimePaymentsListBean;

public class ShowTimePaymentsListJson {
	public static ShowtimePaymentsListBean parseJson(String jsonStr) {
		Gson gson = new Gson();
		ShowtimePaymentsListBean paymentsListBean = gson.fromJson(jsonStr, ShowtimePaymentsListBean.class);
		return paymentsListBean;
	}
}
