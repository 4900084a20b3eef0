/*
 * Serializable bean holding one run's summary values as text, with plain getters and setters and
 * no checks; map carries the track unparsed, its points having the fields of StepDataArrayModel.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One run's totals; map is the track as JSON text [{la,lo,speed,isSport}].
 */
public class CheckMapDataJson implements Serializable {
    private String totalKm;
    private String calories;
    private String moveTimes;
    private String pace;
    private String speed;
    /**
     * Kept as raw JSON text that callers parse themselves; it stays null until set.
     */
    private String map;

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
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

    public String getPace() {
        return pace;
    }

    public void setPace(String pace) {
        this.pace = pace;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }
}
