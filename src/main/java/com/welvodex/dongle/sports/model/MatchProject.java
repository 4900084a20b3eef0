/*
 * Parses match projects from JSON into serializable objects. Whether sign-up is open is derived
 * from the project status, and nested sign-up rules are parsed through SignRule.
 */
package com.welvodex.dongle.sports.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：MatchProject
 * @description: 比赛项目
 */

public class MatchProject implements Serializable {

    // 比赛id
    public String matchId;
    // 项目id
    public String id;
    // 比赛名称
    public String matchName;
    // 项目名称
    public String projectName;
    // 项目描述
    public String projectDesc;
    // 项目状态
    public int projectStatus;
    // 是否可报名
    public int signable;
    public String signReason;
    // 支付类型
    public int payType;
    // 参加费
    public double price;
    // 报名规则
    public SignRule signRules;
    public String grabPayDateEnd = "";
    public int drawTime = 0;
    public String drawDate = "";
    public String drawDate2 = "";
    public String payDateEnd = "";
    public String payDateEnd2 = "";


    /**
     * Missing string keys become empty strings, and project_price becomes NaN when absent because
     * optDouble returns NaN by default.
     */
    public static MatchProject parse(JSONObject jo) {
        MatchProject mp = new MatchProject();

        mp.matchId = jo.optString("match_id");
        mp.id = jo.optString("id");
        mp.matchName = jo.optString("match_name");
        mp.projectName = jo.optString("project_name");
        mp.projectDesc = jo.optString("project_desc");
        mp.projectStatus = jo.optInt("project_status");
        // 可以报名的状态
        if (mp.projectStatus == 103 || mp.projectStatus == 203) {
            // signable is not read from JSON: it is 1 only for status 103 or 203 and otherwise
            // stays 0.
            mp.signable = 1;
        }
        mp.signReason = jo.optString("sign_reason");
        mp.payType = jo.optInt("pay_type");
        mp.price = jo.optDouble("project_price");
        mp.drawTime = jo.optInt("draw_time");
        mp.drawDate = jo.optString("draw_date");
        mp.drawDate2 = jo.optString("draw_date_2");
        mp.payDateEnd = jo.optString("pay_date_end");
        mp.payDateEnd2 = jo.optString("pay_date_end_2");
        mp.grabPayDateEnd = jo.optString("grab_pay_date_end");
        // signRules stays null unless sign_rules is present. A present but non-object value passes
        // null to SignRule.parse, which yields an empty rule.
        if(jo.has("sign_rules")) {
            mp.signRules = SignRule.parse(jo.optJSONObject("sign_rules"));
        }
        return mp;
    }

    /**
     * A null array gives an empty list. An element that is not a JSON object makes getJSONObject
     * throw, and that element is skipped.
     */
    public static List<MatchProject> parseList(JSONArray ja) {
        List<MatchProject> projectList = new ArrayList<>();
        if(ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                try {
                    JSONObject jo = ja.getJSONObject(i);
                    MatchProject mp = parse(jo);
                    projectList.add(mp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return projectList;
    }
}
