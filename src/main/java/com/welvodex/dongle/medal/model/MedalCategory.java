/*
 * Parses one category object, taking the name from "name" and the medals from the "medals" array.
 * A missing array leaves an empty list and entries that are not objects are skipped, so medals is
 * never null after fromJson.
 */
package com.welvodex.dongle.medal.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of medals, one row of the medal list.
 */
public class MedalCategory {
    public String name;
    public List<MedalInfo> medals = new ArrayList<>();

    public static MedalCategory fromJson(JSONObject object) {
        MedalCategory category = new MedalCategory();
        category.name = object.optString("name");
        JSONArray array = object.optJSONArray("medals");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject medal = array.optJSONObject(i);
                if (medal != null) {
                    category.medals.add(MedalInfo.fromJson(medal));
                }
            }
        }
        return category;
    }
}
