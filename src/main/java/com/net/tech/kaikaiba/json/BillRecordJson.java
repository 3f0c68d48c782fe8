/*
 * Reads a JSON string into a BillRecord through Gson; keys with no matching field are ignored.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.BillRecord;

public class BillRecordJson {
	
	public static BillRecord parseJson(String json){
		Gson gson = new Gson();
		BillRecord beans = gson.fromJson(json, BillRecord.class);
		return beans;
	}

}
