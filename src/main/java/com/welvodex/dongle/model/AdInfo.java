/*
 * Holds one advertisement read from JSON and orders advertisements by their position value.
 * fromJsonArray builds the list, and compareTo hands off to compareByPosition so a list of them
 * can be sorted.
 */
package com.welvodex.dongle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdInfo implements Serializable, Comparable {

  public String adId;
  public String pic;
  public String description;
  public String url;
  public int blank;
  public int position;
  // 显示时间
  public int time;

  /**
   * Reads the elements in array order. A key missing from an element leaves an empty string or 0,
   * since optString and optInt fall back to those.
   */
  public static List<AdInfo> fromJsonArray(JSONArray jsonArray) {
    List<AdInfo> infos = new ArrayList<AdInfo>();
    for (int i = 0; i < jsonArray.length(); i++) {
      JSONObject object = jsonArray.optJSONObject(i);
      AdInfo adInfo = new AdInfo();
      adInfo.adId = object.optString("ad_id");
      adInfo.description = object.optString("ad_description");
      adInfo.pic = object.optString("ad_pic");
      adInfo.url = object.optString("ad_url");
      adInfo.blank = object.optInt("ad_blank");
      adInfo.position = object.optInt("ad_position");
      adInfo.time = object.optInt("ad_time");
      infos.add(adInfo);
    }
    return infos;
  }

  /**
   * 根据广告位置进行排序
   */
  public int compareByPosition(AdInfo other) {
    // A null argument counts as equal. Otherwise the difference orders by ascending position, e.g.
    // 1 against 3 gives -2, so position 1 sorts first.
    if (null != other) {
      return this.position - other.position;
    }
    return 0;
  }

  /**
   * True when ad_blank is 0, which includes a missing ad_blank key.
   */
  public boolean isBlank() {
    return 0 == blank;
  }


  @Override
  public int compareTo(Object another) {
    return compareByPosition((AdInfo) another);
  }
}
