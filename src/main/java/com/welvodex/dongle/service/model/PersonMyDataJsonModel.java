/*
 * Personal running statistics: lifetime totals for time, distance and calories, plus four best-run
 * records for distance, pace, time and calories. Each record is its own object that names the run
 * which set it.
 */
package com.welvodex.dongle.service.model;

public class PersonMyDataJsonModel {

    private double sumTime;

    private double sumKm;

    private long sumCalories;

    /**
     * The nested records stay null until set, and toString then prints null for them.
     */
    private MaxDataJsonModel sumMaxKm;

    private MaxPaceJsonModel sumMaxPace;

    private MaxTimeJsonModel sumMaxTime;

    private MaxCalories sumMaxCalories;

    public double getSumTime() {
        return sumTime;
    }

    public void setSumTime(double sumTime) {
        this.sumTime = sumTime;
    }

    public double getSumKm() {
        return sumKm;
    }

    public void setSumKm(double sumKm) {
        this.sumKm = sumKm;
    }

    public long getSumCalories() {
        return sumCalories;
    }

    public void setSumCalories(long sumCalories) {
        this.sumCalories = sumCalories;
    }

    public MaxDataJsonModel getSumMaxKm() {
        return sumMaxKm;
    }

    public void setSumMaxKm(MaxDataJsonModel sumMaxKm) {
        this.sumMaxKm = sumMaxKm;
    }

    public MaxPaceJsonModel getSumMaxPace() {
        return sumMaxPace;
    }

    public void setSumMaxPace(MaxPaceJsonModel sumMaxPace) {
        this.sumMaxPace = sumMaxPace;
    }

    public MaxTimeJsonModel getSumMaxTime() {
        return sumMaxTime;
    }

    public void setSumMaxTime(MaxTimeJsonModel sumMaxTime) {
        this.sumMaxTime = sumMaxTime;
    }

    public MaxCalories getSumMaxCalories() {
        return sumMaxCalories;
    }

    public void setSumMaxCalories(MaxCalories sumMaxCalories) {
        this.sumMaxCalories = sumMaxCalories;
    }

    @Override
    public String toString() {
        // The nested record classes do not override toString, so each one prints as its class name
        // and hash code, not its values. For example, sumKm 12.5 with no records set yields
        // sumKm=12.5 and sumMaxKm=null.
        return "PersonMyDataJsonModel{" +
                "sumTime=" + sumTime +
                ", sumKm=" + sumKm +
                ", sumCalories=" + sumCalories +
                ", sumMaxKm=" + sumMaxKm +
                ", sumMaxPace=" + sumMaxPace +
                ", sumMaxTime=" + sumMaxTime +
                ", sumMaxCalories=" + sumMaxCalories +
                '}';
    }
}
