/*
 * Turns a JSON array of card groups into CardGroup objects. parseList parses each element, and
 * parse takes the person type and passes the "list" array to FormField.parseList with server
 * config on, so every group's selector options come from each item's own JSON.
 */
package com.welvodex.dongle.sports.model;

import com.welvodex.dongle.ZmApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：CardGroup
 * @description: 表单分组
 */

public class CardGroup {
    public int groupId;
    // 成员类型
    public int personType;
    public String groupTitle;
    // 表单项们
    public List<FormField> formItems = new ArrayList<>();

    /**
     * 1 gives the adult-card label, 2 the child-card label, and any other number an empty string.
     */
    public static String cardTypeName(int cardType) {
        String display = "";
        switch (cardType) {
            case 1:
                display = "成人卡";
                break;
            case 2:
                display = "儿童卡";
                break;
        }
        return display;
    }

    /**
     * groupId and groupTitle stay at their defaults; formItems is replaced by the parsed list.
     */
    public static CardGroup parse(JSONObject jo) {
        CardGroup cGroup = new CardGroup();
        cGroup.personType = jo.optInt("person_type");
        JSONArray ja = jo.optJSONArray("list");
        cGroup.formItems = FormField.parseList(ZmApplication.getInstance(), ja, true);
        return cGroup;
    }

    public static List<CardGroup> parseList(JSONArray ja) {
        List<CardGroup> cardGroups = new ArrayList<>();
        int len = ja.length();
        for (int i = 0; i < len; i++) {
            cardGroups.add(parse(ja.optJSONObject(i)));
        }
        return cardGroups;
    }
}
