/*
 * Serializable bean for one plan day. It holds the day, time, distance and consumption as text,
 * the complete state, and the day's list of TPaddChooserunTwoModel entries; getters return the
 * fields as stored.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a plan: complete "0" open, "1" running, "2" locked.
 */
public class TPaddChooserunOneModel implements Serializable {
    private String days;
    private String sportsTime;
    private String distance;
    private String consume;
    /**
     * Compare as text, because the states are the strings "0", "1" and "2", not numbers.
     */
    private String complete;
    /**
     * Stays null unless set, so check it before iterating.
     */
    private List<TPaddChooserunTwoModel> voidList;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getSportsTime() {
        return sportsTime;
    }

    public void setSportsTime(String sportsTime) {
        this.sportsTime = sportsTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getComplete() {
        return complete;
    }

    public void setComplete(String complete) {
        this.complete = complete;
    }

    public List<TPaddChooserunTwoModel> getVoidList() {
        return voidList;
    }

    public void setVoidList(List<TPaddChooserunTwoModel> voidList) {
        this.voidList = voidList;
    }
}
