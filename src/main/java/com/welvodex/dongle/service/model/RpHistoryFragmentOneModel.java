/*
 * Serializable history entry for one run that holds its id, training name, distance, duration and
 * move time. All of them are strings, so none is parsed or checked here.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * 历史记录内部
 */

public class RpHistoryFragmentOneModel implements Serializable {
    /**
     * Kept as a String, like the runId in RpColumnFragmentOneModel.
     */
    private String runId;
    private String trainName;
    private String totalKm;
    private String runTimes;
    private String moveTimes;

    public String getRunId() {
        return runId;
    }

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public String getRunTimes() {
        return runTimes;
    }

    public void setRunTimes(String runTimes) {
        this.runTimes = runTimes;
    }

    public String getMoveTimes() {
        return moveTimes;
    }

    public void setMoveTimes(String moveTimes) {
        this.moveTimes = moveTimes;
    }

    @Override
    public String toString() {
        // Puts each value in single quotes. For example, a trainName of 5K appears as
        // trainName='5K', and an unset one as trainName='null'.
        return "RpHistoryFragmentOneModel{" +
                "runId='" + runId + '\'' +
                ", trainName='" + trainName + '\'' +
                ", totalKm='" + totalKm + '\'' +
                ", runTimes='" + runTimes + '\'' +
                ", moveTimes='" + moveTimes + '\'' +
                '}';
    }
}
