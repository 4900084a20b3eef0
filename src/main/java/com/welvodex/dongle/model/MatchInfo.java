/*
 * Maps a match record from JSON into public fields, one key per field, and builds lists of such
 * records from a JSON array. listFromJson calls fromJson for each element, so both use the same
 * key mapping.
 */
package com.welvodex.dongle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchInfo implements Serializable {

  public int id;
  public int seriesId;
  public String name;
  public String pic;
  public String html1;
  public String html2;
  public String signBegin;
  public String signEnd;
  public String matchDate;
  public int matchStatus;
  public String matchStatusName;
  public String suppliesUrl;
  /**
   * These defaults only hold for instances made directly. fromJson always overwrites them, with an
   * empty string or 0 when the key is missing.
   */
  public int drawTime = 0;
  public String drawDate = "";
  public String drawDate2 = "";
  public String payDateEnd = "";
  public String payDateEnd2 = "";
  public int level;
  public long remainTime;

  /**
   * Missing keys become empty strings or 0. remain_time is read as a long, so values beyond the
   * int range are kept.
   */
  public static MatchInfo fromJson(JSONObject jsonObject) {
    MatchInfo info = new MatchInfo();
    info.id = jsonObject.optInt("id");
    info.seriesId = jsonObject.optInt("series_id");
    info.name = jsonObject.optString("name");
    info.pic = jsonObject.optString("pic");
    info.html1 = jsonObject.optString("html_1");
    info.html2 = jsonObject.optString("html_2");
    info.signBegin = jsonObject.optString("sign_begin");
    info.signEnd = jsonObject.optString("sign_end");
    info.matchDate = jsonObject.optString("match_date");
    info.matchStatus = jsonObject.optInt("match_status");
    info.matchStatusName = jsonObject.optString("match_status_name");
    info.suppliesUrl = jsonObject.optString("supplies_url");
    info.drawTime = jsonObject.optInt("draw_time");
    info.drawDate = jsonObject.optString("draw_date");
    info.drawDate2 = jsonObject.optString("draw_date_2");
    info.payDateEnd = jsonObject.optString("pay_date_end");
    info.payDateEnd2 = jsonObject.optString("pay_date_end_2");
    info.level = jsonObject.optInt("level");
    info.remainTime = jsonObject.optLong("remain_time");
    return info;
  }

  public static List<MatchInfo> listFromJson(JSONArray array) {
    List<MatchInfo> list = new ArrayList<MatchInfo>();
    for (int i = 0; i < array.length(); i++) {
      // An element that is not a JSON object makes getJSONObject throw. The error is printed and
      // that element skipped, so the list can be shorter than the array, e.g. three elements with
      // one bad yield two matches.
      try {
        list.add(fromJson(array.getJSONObject(i)));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return list;
  }
}
