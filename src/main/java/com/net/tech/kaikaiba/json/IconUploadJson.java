/*
 * Parses a JSON string into an IconUploadBean with Gson; malformed text raises JsonSyntaxException
 * instead of returning null.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.IconUploadBean;

/**
 * 头像上传json器
 * @ClassName: IconUploadJson
 */
public class IconUploadJson {
	
	public static IconUploadBean parseJson(String json){
		Gson gson = new Gson();
		IconUploadBean beans = gson.fromJson(json, IconUploadBean.class);
		return beans;
	}

}
