/*
 * Setters for a run summary screen, each taking already formatted text for one figure: distance,
 * time, hourly speed, speed, calories, height, step count and step frequency.
 */
package com.welvodex.dongle.map.view.callback;

public interface RunDoneDetailView {

    public abstract void setTotalDistance(String distance);

    public abstract void setTotalTime(String time);

    public abstract void setHourSpeed(String speed);

    public abstract void setSpeed(String speed);

    public abstract void setCalorie(String calorie);

    public abstract void setTotalHeight(String height);

    public abstract void setStepNum(String stepNum);

    public abstract void setStepFrequency(String stepFrequency);

}
