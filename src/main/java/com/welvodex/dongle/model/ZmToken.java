/*
 * Reads zm_id and access_token from a JSON object, giving empty strings when either is absent.
 */
package com.welvodex.dongle.model;

import org.json.JSONObject;

public class ZmToken {

  public String zmId;
  public String accessToken;

  public static ZmToken fromJson(JSONObject object) {
    ZmToken token = new ZmToken();
    token.zmId = object.optString("zm_id");
    token.accessToken = object.optString("access_token");
    return token;
  }
}
