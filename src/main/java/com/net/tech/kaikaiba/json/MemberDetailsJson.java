/*
 * Deserializes a JSON string into MemberDetailsBean via a new Gson; a null string returns null and
 * malformed JSON throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.MemberDetailsBean;

public class MemberDetailsJson {
	
public static MemberDetailsBean parseJson(String jsonStr){
	Gson gson = new Gson();
	MemberDetailsBean memberdetails = gson.fromJson(jsonStr, MemberDetailsBean.class);
	 return memberdetails;
}

}
