/*
 * Turns JSON into a SearchUserList using a new Gson; null yields null and malformed input throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.SearchUserList;

public class SearchListJson {

	public static SearchUserList parseJson(String jsonStr) {
		Gson gson = new Gson();
		SearchUserList searchUserList = gson.fromJson(jsonStr, SearchUserList.class);
		return searchUserList;
	}
}
