/*
 * Parses a JSON string into SecretDateSingleData through a newly created Gson, letting any parse
 * exception propagate to the caller.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.SecretDateSingleData;

public class SecretDateDetailsJson {
	public static SecretDateSingleData parseJson(String jsonStr){
		Gson gson = new Gson();
		SecretDateSingleData secretDateSingleData = gson.fromJson(jsonStr, SecretDateSingleData.class);
		return secretDateSingleData;
	}
}
