/*
 * Turns a JSON string into MemberFavoritesCount with a fresh Gson per call; null yields null and
 * malformed JSON raises JsonSyntaxException.
 */
package com.net.tech.kaikaiba.json;

import com.google.gson.Gson;
import com.net.tech.kaikaiba.bean.MemberFavoritesCount;

public class MemberFavoritesCountJson {

    public static MemberFavoritesCount parseJson(String jsonStr) {
        Gson gson = new Gson();
        MemberFavoritesCount favoritesCountBean = gson.fromJson(jsonStr, MemberFavoritesCount.class);
        return favoritesCountBean;
    }
}
