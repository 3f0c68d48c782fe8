/*
 * Deserializes a JSON string into an AccountRecodsBean using a fresh Gson; malformed text makes
 * Gson throw.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.AccountRecodsBean;

public class AccountRecodsJson {
	
	public static AccountRecodsBean parseJson(String json){
		Gson gson = new Gson();
		AccountRecodsBean beans = gson.fromJson(json, AccountRecodsBean.class);
		return beans;
	}

}
