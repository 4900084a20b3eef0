/*
 * Serializable bean with the user's birthday and gender, both text and null until set; no format
 * is checked here.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * Body data already known of the user.
 */
public class TrainPlanUserInfoJsonModel implements Serializable {
    private String birthDayStr;
    private String gender;

    public String getBirthDayStr() {
        return birthDayStr;
    }

    public void setBirthDayStr(String birthDayStr) {
        this.birthDayStr = birthDayStr;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
