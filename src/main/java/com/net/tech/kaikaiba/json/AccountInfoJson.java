/*
 * Builds an AccountInfoBean from a JSON string with a new Gson instance and its default field
 * mapping.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.AccountInfoBean;

public class AccountInfoJson {
	
	public static AccountInfoBean parseJson(String json){
		Gson gson = new Gson();
		AccountInfoBean beans = gson.fromJson(json, AccountInfoBean.class);
		return beans;
	}

}
