/*
 * RunLocationModel extends LocationBase with run data for one point: city, a map LatLng, elapsed
 * run time, total distance, calories, heart rate and step count.
 */
package com.welvodex.dongle.map.model;

import com.amap.api.maps2d.model.LatLng;

public class RunLocationModel extends LocationBase {
    private String city;              // 所在城市
    /**
     * This field is separate from the inherited lat and lng fields. Setting one does not update
     * the other, so callers must keep them matching.
     */
    private LatLng latLng;            // 地理位置
    /**
     * This is how far into the run the point falls, distinct from the inherited locationTimeStamp,
     * which marks the fix itself.
     */
    private long runTimeStamp;        // 跑步进行时间
    private double totalRunDistance;  // 总里程
    private double calorie;           // 卡路里
    private int heartRate;            // 心率
    private int stepCount;


    public double getCalorie() {
        return calorie;
    }

    public String getCity() {
        return city;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public long getRunTimeStamp() {
        return runTimeStamp;
    }

    public double getTotalRunDistance() {
        return totalRunDistance;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setRunTimeStamp(long runTimeStamp) {
        this.runTimeStamp = runTimeStamp;
    }

    public void setTotalRunDistance(double totalRunDistance) {
        this.totalRunDistance = totalRunDistance;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
