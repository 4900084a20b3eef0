/*
 * RunDoneSpeedModel holds split timing for a run: total and per-km elapsed time, each as a long
 * and as a String, plus a distance. The numeric and text forms are set separately and nothing
 * keeps them in step, so a caller changing one must change the other.
 */
package com.welvodex.dongle.map.model;

public class RunDoneSpeedModel {
    private long totalUsedTimeStamp;
    private String totalUsedTime;
    private String kmUsedTime;
    private double distance;
    private long kmUsedTimeStamp;

    public double getDistance() {
        return distance;
    }

    public long getKmUsedTimeStamp() {
        return kmUsedTimeStamp;
    }

    public String getKmUsedTime() {
        return kmUsedTime;
    }

    public long getTotalUsedTimeStamp() {
        return totalUsedTimeStamp;
    }

    public String getTotalUsedTime() {
        return totalUsedTime;
    }

    public void setDistance(double mDistance) {
        this.distance = mDistance;
    }

    public void setKmUsedTimeStamp(long kmUsedTimeStamp) {
        this.kmUsedTimeStamp = kmUsedTimeStamp;
    }

    public void setKmUsedTime(String kmUsedTime) {
        this.kmUsedTime = kmUsedTime;
    }

    public void setTotalUsedTimeStamp(long totalUsedTimeStamp) {
        this.totalUsedTimeStamp = totalUsedTimeStamp;
    }

    public void setTotalUsedTime(String totalUsedTime) {
        this.totalUsedTime = totalUsedTime;
    }

}
