/*
 * Four text setters for a run's distance, duration, pace and calories, each taking a preformatted
 * string.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneStatsView {

    public abstract void setDistance(String str);

    public abstract void setDuration(String str);

    public abstract void setPace(String str);

    public abstract void setCalories(String str);

}
