/*
 * Turns a JSON string into a FateValuesListBean with a fresh Gson; unknown keys are skipped during
 * parsing.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.FateValuesListBean;

public class FateValuesListJson {
	  
	  public static FateValuesListBean parseJson(String json){
	  		Gson gson = new Gson();
	  		FateValuesListBean beans = gson.fromJson(json, FateValuesListBean.class);
	  		return beans;
	  }

}
