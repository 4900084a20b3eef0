package com.welvodex.dongle.medal.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One medal: status 1 means the user has won it. Medals of the same sub type are the levels of one
 * medal.
 */
public class MedalInfo implements Serializable {
    public int status;
    public String name;
    public String desc;
    private String imageUrl;
    private String subType;

    public static MedalInfo fromJson(JSONObject object) {
        MedalInfo info = new MedalInfo();
        info.status = object.optInt("status");
        info.name = object.optString("name");
        info.desc = object.optString("desc");
        info.imageUrl = object.optString("image_url");
        info.subType = object.optString("sub_type");
        return info;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubType() {
        return subType;
    }

    public boolean isWon() {
        return status == 1;
    }

    @Override
    public String toString() {
        return "MedalInfo{name='" + name + "', status=" + status + ", subType='" + subType + "', imageUrl='" + imageUrl + "'}";
    }
}
