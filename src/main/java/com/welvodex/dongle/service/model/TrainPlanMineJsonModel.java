/*
 * Serializable bean for the my-plans page: the list of plans plus totals for count, calories,
 * days, time and distance. The numeric totals are primitives and read 0 when unset, while totalKm
 * is text and stays null.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * My plans page with the totals of all my plan runs.
 */
public class TrainPlanMineJsonModel implements Serializable {
    private List<TrainPlanMineArrayModel> myTrainingMap;
    private long count;
    private int calories;
    private long days;
    /**
     * The accessors keep the spelling moveYime, and as a double it keeps fractional values.
     */
    private double moveYime;
    private String totalKm;

    public List<TrainPlanMineArrayModel> getMyTrainingMap() {
        return myTrainingMap;
    }

    public void setMyTrainingMap(List<TrainPlanMineArrayModel> myTrainingMap) {
        this.myTrainingMap = myTrainingMap;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public long getDays() {
        return days;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public double getMoveYime() {
        return moveYime;
    }

    public void setMoveYime(double moveYime) {
        this.moveYime = moveYime;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }
}
