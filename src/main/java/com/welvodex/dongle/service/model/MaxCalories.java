/*
 * Best calorie record: a whole-number calorie figure plus the id and the time string of the run
 * that set it.
 */
package com.welvodex.dongle.service.model;

/**
 * 最大热量
 */

public class MaxCalories {
    /**
     * When unset, this and runId stay 0 and runTime stays null.
     */
    private long maxCalories;

    private long runId;

    private String runTime;

    public long getMaxCalories() {
        return maxCalories;
    }

    public void setMaxCalories(long maxCalories) {
        this.maxCalories = maxCalories;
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
