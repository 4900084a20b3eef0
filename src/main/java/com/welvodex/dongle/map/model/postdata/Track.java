/*
 * Summary of a finished run: encoded route string, city, start and end times, distance, step
 * count, calories, duration, heart rate, run type and three further double measures.
 * GreendaoTrackConverter copies every field into a RunRecord, putting acc_high into avgSpeed and
 * max_speed and min_speed into maxAltitude and minAltitude.
 */
package com.welvodex.dongle.map.model.postdata;

public class Track {
    private double acc_high;

    /**
     * Encoded route text, which the converter passes unchanged to RunRecord.setEncodedRoute.
     */
    private String args_utime;// 编码轨迹

    private String city;

    private long startTime;

    private long endTime;

    /**
     * Distance is a double here, whereas CacheRoute keeps it as an int.
     */
    private double distance;// 距离

    private long stepCount;//步数

    private double kcal;// 健身卡路里

    /**
     * GreendaoTrackConverter rounds this float with Math.rint before it becomes RunRecord's int
     * duration.
     */
    private float duration;// 跑步时间

    private int heartRate;//心率

    private int runType;// 跑步类型

    private double max_speed;

    private double min_speed;


    public double getAcc_high() {
        return acc_high;
    }

    public String getArgs_utime() {
        return args_utime;
    }

    public String getCity() {
        return city;
    }

    public double getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getKcal() {
        return kcal;
    }

    public double getMax_speed() {
        return max_speed;
    }

    public double getMin_speed() {
        return min_speed;
    }

    public int getRunType() {
        return runType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getStepCount() {
        return stepCount;
    }

    public void setAcc_high(double acc_high) {
        this.acc_high = acc_high;
    }

    public void setArgs_utime(String args_utime) {
        this.args_utime = args_utime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Widens the int to float; above 2^24 the nearest float can differ from the int, so for
     * example 16777217 is stored as 16777216.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setKcal(double kcal) {
        this.kcal = kcal;
    }

    public void setMax_speed(double max_speed) {
        this.max_speed = max_speed;
    }

    public void setMin_speed(double min_speed) {
        this.min_speed = min_speed;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }
}
