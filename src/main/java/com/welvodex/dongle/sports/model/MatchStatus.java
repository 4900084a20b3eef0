/*
 * Parses a match's status, its sign-up and result flags, and the related ids from one JSON object.
 */
package com.welvodex.dongle.sports.model;

import org.json.JSONObject;

/**
 * @className：MatchStatus
 * @description: 比赛各状态
 */

public class MatchStatus {
    public int matchStatus;
    public String matchStatusName;
    // 是否报名
    public boolean signed;
    // 是否有成绩
    public boolean hasRecord;
    // 报名id
    public String signId;
    // 成绩id
    public String recordId;

    public static MatchStatus parse(JSONObject jo) {
        MatchStatus ms = new MatchStatus();
        ms.matchStatus = jo.optInt("match_status");
        ms.matchStatusName = jo.optString("match_status_name");
        // Only the value 1 counts as true; a missing key or any other value gives false.
        ms.signed = jo.optInt("is_sign") == 1;
        ms.hasRecord = jo.optInt("has_record") == 1;
        // 报名id
        ms.signId = jo.optString("sign_id");
        // 成绩id
        ms.recordId = jo.optString("record_id");
        return ms;
    }
}
