/*
 * Parses JSON into PsersionShowDMListBean with a fresh Gson; no exception is caught, so malformed
 * input throws to the caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.PsersionShowDMListBean;

public class PersionShowDMListJson {
	
	public static PsersionShowDMListBean parseJson(String jsonStr){
		Gson gson = new Gson();
		PsersionShowDMListBean dmlistBean = gson.fromJson(jsonStr, PsersionShowDMListBean.class);
		return dmlistBean;
	}

}
