/*
 * Longest-duration record: a duration value plus the id and the time string of the run that set
 * it.
 */
package com.welvodex.dongle.service.model;

/**
 * 最长用时
 */

public class MaxTimeJsonModel {

    /**
     * Kept as a double so fractional durations are not lost; no unit is fixed here.
     */
    private double maxTime;

    private long runId;

    private String runTime;

    public double getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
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
