/*
 * Mutable holder for one lap's figures: count, distance, duration, speed and pace values, and the
 * lap's index. It has no logic; each setter stores its argument unchanged with no range checks,
 * and every field reads 0 until it is set.
 */
package com.welvodex.dongle.map.entity;

public class RunLapStats {
    /**
     * lapCount and lapIndex are separate fields with separate accessors; setting one never changes
     * the other.
     */
    private int lapCount;
    private double lapDistance;
    private long lapDuration;
    /**
     * Speed and pace figures are independent doubles; nothing here derives one from the other or
     * keeps the minimum at or below the maximum.
     */
    private double avgSpeed;
    private double maxSpeed;
    private double minSpeed;
    private double avgPace;
    private double maxPace;
    private int lapIndex;

    public int getLapIndex() {
        return lapIndex;
    }

    public void setLapDistance(double lapDistance) {
        this.lapDistance = lapDistance;
    }

    public void setLapIndex(int lapIndex) {
        this.lapIndex = lapIndex;
    }

    public void setLapDuration(long lapDuration) {
        this.lapDuration = lapDuration;
    }

    public double getLapDistance() {
        return lapDistance;
    }

    public void setAvgSpeed(double averSpeed) {
        this.avgSpeed = averSpeed;
    }

    public void setLapCount(int lapCount) {
        this.lapCount = lapCount;
    }

    public long getLapDuration() {
        return lapDuration;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public double getAvgSpeed() {
        return this.avgSpeed;
    }

    public void setMinSpeed(double miniSpeed) {
        this.minSpeed = miniSpeed;
    }

    public double getMaxSpeed() {
        return this.maxSpeed;
    }

    public void setAvgPace(double avgPace) {
        this.avgPace = avgPace;
    }

    public double getMinSpeed() {
        return minSpeed;
    }

    public void setMaxPace(double maxPace) {
        this.maxPace = maxPace;
    }

    public double getAvgPace() {
        return avgPace;
    }

    public double getMaxPace() {
        return this.maxPace;
    }
}
