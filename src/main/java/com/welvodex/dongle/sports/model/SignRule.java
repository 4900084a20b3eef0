/*
 * Parses sign-up rules: a rule name, a person count, and a list of per-person sex and type
 * requirements, each stored as a map.
 */
package com.welvodex.dongle.sports.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：SignRule
 * @description: 报名规则
 */

public class SignRule implements Serializable{

    // 规则名
    public String ruleName;
    // 报名人数
    public int signPersonCount;

    /**
     * Each map has exactly the keys "sex" and "type", set to 0 when the entry lacks them.
     */
    public List<Map<String, Integer>> rules = new ArrayList<>();

    /**
     * A null object gives an empty rule with a null name and a count of 0. A "rules" value that is
     * not an array adds no entries.
     */
    public static SignRule parse(JSONObject jo) {
        SignRule signRule = new SignRule();
        if (jo != null) {
            signRule.ruleName = jo.optString("rule_name");
            signRule.signPersonCount = jo.optInt("sign_person_count");
            if (jo.has("rules")) {
                JSONArray ja = jo.optJSONArray("rules");
                for (int i = 0; ja != null && i < ja.length(); i++) {
                    JSONObject o = ja.optJSONObject(i);
                    Map<String, Integer> map = new HashMap<>();
                    map.put("sex", o.optInt("sex"));
                    map.put("type", o.optInt("type"));
                    signRule.rules.add(map);
                }
            }
        }
        return signRule;
    }
}
