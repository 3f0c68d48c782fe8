/*
 * Builds a MemberPersionBean from JSON with a new Gson; keys unknown to the bean are ignored and
 * malformed input throws.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.MemberPersionBean;

public class MemberPersionJson {
    public static MemberPersionBean parseJson(String jsonStr) {
        Gson gson = new Gson();
        MemberPersionBean memberPersion = gson.fromJson(jsonStr, MemberPersionBean.class);
        return memberPersion;
    }
}
