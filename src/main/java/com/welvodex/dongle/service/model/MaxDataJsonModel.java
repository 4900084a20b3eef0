/*
 * Best distance record: a fractional kilometre value plus the id and the time string of the run
 * that set it.
 */
package com.welvodex.dongle.service.model;

/**
 * 最大公里数
 */

public class MaxDataJsonModel {

    private double maxKm;

    /**
     * Stays 0 when unset, as maxKm does.
     */
    private long runId;

    private String runTime;

    public double getMaxKm() {
        return maxKm;
    }

    public void setMaxKm(double maxKm) {
        this.maxKm = maxKm;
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
