/*
 * Builds a PrivatePartakeMemberList from JSON with a newly created Gson; null input returns null
 * and parse failures propagate uncaught to callers.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.PrivatePartakeMemberList;

public class PrivatePartakeMemberListJson {

    public static PrivatePartakeMemberList parseJson(String jsonStr) {

        Gson gson = new Gson();
        PrivatePartakeMemberList partakeMemberList = gson.fromJson(jsonStr, PrivatePartakeMemberList.class);
        return partakeMemberList;
    }
}
