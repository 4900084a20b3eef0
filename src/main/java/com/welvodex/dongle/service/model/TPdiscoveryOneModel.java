/*
 * Serializable bean for one recommended match: theme image, name, start time, matched count and
 * status, all kept as text with plain accessors.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One recommended match; status "0".."4", matchStartTime in ms.
 */
public class TPdiscoveryOneModel implements Serializable {
    private String themeChart;
    private String name;
    /**
     * Milliseconds held as a string, so parse it to long first; "1000" is one second after the
     * epoch.
     */
    private String matchStartTime;
    private String matchedCount;
    /**
     * The codes are text "0" to "4" and must be compared as strings.
     */
    private String status;

    public String getThemeChart() {
        return themeChart;
    }

    public void setThemeChart(String themeChart) {
        this.themeChart = themeChart;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getMatchedCount() {
        return matchedCount;
    }

    public void setMatchedCount(String matchedCount) {
        this.matchedCount = matchedCount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
