/*
 * Serializable record for one run in which every value is kept as text, from distance and duration
 * to week, speed, pace, calories and move time. Callers must parse any value before computing with
 * it.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * 今日跑步内部第一部分
 */

public class RpColumnFragmentOneModel implements Serializable {
    /**
     * Kept as text here, while RunningSaveMapJSONModel keeps runId as a long, so ids from the two
     * need converting before they are compared.
     */
    private String runId;
    private String totalKm;
    private String runTimes;
    private String week;
    private String speed;
    private String pace;
    private String calories;
    private String moveTimes;

    public String getRunId() {
        return runId;
    }

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public String getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(String runTimes) {
        this.runTimes = runTimes;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getMoveTimes() {
        return moveTimes;
    }

    public void setMoveTimes(String moveTimes) {
        this.moveTimes = moveTimes;
    }

    @Override
    public String toString() {
        // Puts each value in single quotes and prints unset fields as 'null'. For example, with
        // only speed set to 10.2 the output holds speed='10.2' and runId='null'.
        return "RpColumnFragmentOneModel{" +
                "runId='" + runId + '\'' +
                ", totalKm='" + totalKm + '\'' +
                ", runTimes='" +runTimes  + '\'' +
                ", week='" + week + '\'' +
                ", speed='" + speed + '\'' +
                ", pace='" + pace + '\'' +
                ", calories='" + calories + '\'' +
                ", moveTimes='" + moveTimes + '\'' +
                '}';
    }
}
