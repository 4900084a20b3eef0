/*
 * Mutable holder for a run's summary figures: distance, calories, total and start time, speeds,
 * altitude gain and loss, and step count. Every setter stores its value as given without checks,
 * and unset fields read as 0.
 */
package com.welvodex.dongle.map.entity;

public class RunMetrics {

    private double distance;
    private double calories;
    /**
     * totalTime and startTime are long while stepCount is int, so a step count beyond the int
     * range cannot be held here.
     */
    private long totalTime;
    private double avgSpeed;
    /**
     * avgSpeed and maxSpeed are set independently; nothing keeps the average at or below the
     * maximum.
     */
    private double maxSpeed;
    /**
     * Gain and loss are kept as two separate values rather than as one signed net change.
     */
    private double altitudeGain;
    private double altitudeLoss;
    private int stepCount;
    private long startTime;

    public int getStepCount() {
        return stepCount;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public void setAvgSpeed(double averSpeed) {
        this.avgSpeed = averSpeed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setCalories(double caloreis) {
        this.calories = caloreis;
    }

    public double getAvgSpeed() {
        return this.avgSpeed;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalories() {
        return this.calories;
    }

    public void setAltitudeGain(double altitudeGain) {
        this.altitudeGain = altitudeGain;
    }

    public double getDistance() {
        return this.distance;
    }

    public void setAltitudeLoss(double altitudeLoss) {
        this.altitudeLoss = altitudeLoss;
    }

    public double getAltitudeGain() {
        return altitudeGain;
    }

    public double getAltitudeLoss() {
        return altitudeLoss;
    }

    public long getStartTime() {
        return startTime;
    }
}
