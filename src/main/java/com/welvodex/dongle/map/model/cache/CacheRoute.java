/*
 * Plain holder for a cached run's summary: city, start and end times, and integer totals for
 * distance, calories, duration, heart rate and run type. It parallels Track but keeps distance,
 * kcal and duration as int where Track uses double or float.
 */
package com.welvodex.dongle.map.model.cache;

public class CacheRoute {
    private String city;

    private long startTime;

    private long endTime;

    private int distance;// 距离

    private int kcal;// 健身卡路里

    /**
     * Because this is an int field, a fractional duration has to be rounded or cut by the caller
     * before setDuration, since Java won't narrow a float implicitly.
     */
    private int duration;// 跑步时间

    private int heartRate;//心率

    private int runType;// 跑步类型

    public String getCity() {
        return city;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getKcal() {
        return kcal;
    }

    public int getRunType() {
        return runType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
