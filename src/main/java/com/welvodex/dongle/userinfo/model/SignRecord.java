/*
 * Holds one match sign-up of the user, parsed from a server JSON object and Serializable so it can
 * be passed whole. parseJsonObject picks different keys for team and individual entries: the
 * sign-up id, the sign number and the member list all depend on is_team, and the pay deadline
 * depends on the project type. parseJsonArray applies it to each array element.
 */
package com.welvodex.dongle.userinfo.model;

import com.welvodex.dongle.racecard.member.RaceCardSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignRecord implements Serializable {
    public String signId;
    public int matchId;
    public int projectId;
    public String matchName = "";
    public String projectName = "";
    public double price;
    public int projectType;//项目类型
    /**
     * The default 1 lasts only for objects built directly; parseJsonObject overwrites it with
     * optInt, which gives 0 when sign_status is absent.
     */
    public int signStatus = 1;
    public String signStatusInfo = "";
    public int projectStatus;
    public String matchDate;
    public String signNum = "";//赛事号码
    public int drawTime = 0;//摇签时间
    public String drawDate;//摇签日期
    public String payDateEnd;//支付截止时间
    public String suppliesUrl;
    public String realName;
    public boolean team = false; //是否为团队赛
    public String teamName = "";
    public boolean leader = false; //是否为队长
    /**
     * One entry per person from the sign-up detail array; starts empty, so a record without
     * details has an empty list.
     */
    public List<RaceCardSummary> members = new ArrayList<>();
    public int paying;
    public int recordId;
    public int signType = 1;

    /**
     * getJSONObject throws for entries that are not JSON objects; the catch logs and skips them,
     * so the result can be shorter than the array. A null array gives an empty list.
     */
    public static List<SignRecord> parseJsonArray(JSONArray array){
        List<SignRecord> list = new ArrayList<>();
        if(array!=null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject object = array.getJSONObject(i);
                    SignRecord record = parseJsonObject(object);
                    list.add(record);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static SignRecord parseJsonObject(JSONObject object){
        SignRecord record = new SignRecord();
        record.signId = object.optString("id");
        record.matchId = object.optInt("match_id");
        record.projectId = object.optInt("project_id");
        record.matchName = object.optString("match_name");
        record.projectName = object.optString("project_name");
        // optDouble yields NaN when rmb is missing.
        record.price = object.optDouble("rmb");
        record.projectType = object.optInt("project_type");
        record.matchDate = object.optString("match_date");
        record.signStatus = object.optInt("sign_status");
        record.signStatusInfo = object.optString("sign_status_info");
        record.drawTime = object.optInt("draw_time");
        record.drawDate = object.optString("draw_date");
        // Project type 3 takes its pay deadline from grab_pay_date_end; every other type uses
        // pay_date_end.
        if(record.projectType == 3){
            record.payDateEnd = object.optString("grab_pay_date_end");
        }else{
            record.payDateEnd = object.optString("pay_date_end");
        }
        record.suppliesUrl = object.optString("supplies_url");
        record.realName = object.optString("real_name");
        record.paying = object.optInt("is_paying");
        record.teamName = object.optString("team_name");
        // Only is_team equal to 1 marks a team. sign_num is read only for individual records, so a
        // team record keeps the empty default sign number.
        if(object.optInt("is_team")==1){
            record.team = true;
        }else{
            record.team = false;
            record.signNum = object.optString("sign_num");
        }
        if(object.optInt("is_leader")==1){
            record.leader = true;
        }else{
            record.leader = false;
        }
        // Team records replace the id read above with team_sign_id, so signId holds a different
        // kind of id depending on team.
        if(record.team){
            record.signId = object.optString("team_sign_id");
        }
        record.projectStatus = object.optInt("project_status");
        JSONArray array = null;
        // Team and individual records list their people under different keys.
        if(record.team){
            array = object.optJSONArray("sign_team_detail");
        }else{
            array = object.optJSONArray("sign_person_detail");
        }
        if(array!=null){
            for(int i=0;i<array.length();i++){
                try {
                    JSONObject data = array.getJSONObject(i);
                    // Member keys map onto RaceCardSummary fields as they stand: username to name,
                    // card_type to status, card_number to location, sign_num to date, is_leader
                    // equal to 1 to enabled, sign_confirm_url to note.
                    RaceCardSummary summary = new RaceCardSummary();
                    summary.name = data.optString("username");
                    summary.status = data.optInt("card_type");
                    summary.location = data.optString("card_number");
                    summary.date = data.optString("sign_num");
                    summary.enabled = data.optInt("is_leader") == 1; //是否为队长
                    summary.note = data.optString("sign_confirm_url");
                    record.members.add(summary);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        record.recordId = object.optInt("record_id");
        // The has check keeps the default 1 when sign_type is absent, since optInt would give 0.
        if(object.has("sign_type")){
            record.signType = object.optInt("sign_type");
        }
        return record;
    }
}
