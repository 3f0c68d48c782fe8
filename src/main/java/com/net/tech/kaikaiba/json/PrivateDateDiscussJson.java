/*
 * Deserializes a JSON string into PrivateDateDiscussListBean using a new Gson instance; a null
 * string yields null and malformed JSON throws JsonSyntaxException.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.PrivateDateDiscussListBean;

public class PrivateDateDiscussJson {

    public static PrivateDateDiscussListBean parseJson(String jsonStr) {

        Gson gson = new Gson();
        PrivateDateDiscussListBean discussListBean = gson.fromJson(jsonStr, PrivateDateDiscussListBean.class);
        return discussListBean;
    }
}
