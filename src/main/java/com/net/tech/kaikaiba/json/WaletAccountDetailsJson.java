/*
 * Maps a JSON string onto a WalletAccountDetails object through a new Gson instance, keeping no
 * state.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.WalletAccountDetails;

/**
 * 用户钱包详情的Json解析
 */
public class WaletAccountDetailsJson {
	
	public static WalletAccountDetails parseJson(String json){
		Gson gson = new Gson();
		// A null string gives null, and malformed JSON makes Gson throw JsonSyntaxException.
		WalletAccountDetails bean = gson.fromJson(json, WalletAccountDetails.class);
		return bean;
	}

}
