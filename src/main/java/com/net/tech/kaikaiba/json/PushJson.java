/*
 * Parses JSON into PushBean, catching any exception, printing its stack trace and returning null,
 * so malformed JSON yields null rather than an exception.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.PushBean;

public class PushJson {

    public static PushBean parseJson(String jsonStr) {
        PushBean dataBean = null;
        try {
            Gson gson = new Gson();
            dataBean = gson.fromJson(jsonStr, PushBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBean;
    }

}
