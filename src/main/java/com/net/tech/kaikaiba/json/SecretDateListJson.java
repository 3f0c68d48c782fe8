/*
 * Maps JSON onto SecretDateList with a fresh Gson per call; null gives null and malformed JSON
 * throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.SecretDateList;

public class SecretDateListJson {
	public static SecretDateList parseJson(String jsonStr){
		Gson gson = new Gson();
		SecretDateList secretDateList = gson.fromJson(jsonStr, SecretDateList.class);
		return secretDateList;
	}
}
