/*
 * Best pace record: a fractional pace value plus the id and the time string of the run that set
 * it.
 */
package com.welvodex.dongle.service.model;

/**
 * 最大配速
 */

public class MaxPaceJsonModel {

    /**
     * Fractional, unlike the whole-number figure in MaxCalories.
     */
    private double maxPace;

    private long runId;

    private String runTime;

    public double getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(double maxPace) {
        this.maxPace = maxPace;
    }

    public long getRunId() {
        return runId;
    }

    public void setRunId(long runId) {
        this.runId = runId;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }
}
