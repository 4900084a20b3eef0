/*
 * Save result for a run map: a text flag and the run's numeric id, which stays 0 if never set.
 */
package com.welvodex.dongle.service.model;

public class RunningSaveMapJSONModel {

    private String flag;

    private long runId;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public long getRunId() {
        return runId;
    }

    public void setRunId(long runId) {
        this.runId = runId;
    }
}
