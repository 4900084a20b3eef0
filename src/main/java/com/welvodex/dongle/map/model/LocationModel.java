/*
 * LocationModel is a mutable record for one track point: a map LatLng plus altitude, speed,
 * distances, point type, calorie, heart rate, elapsed run time, accuracy and a timestamp. Each
 * field is set on its own through its setter. Nothing computes or cross-checks one value from
 * another, so keeping runTime, timestamp and the distances consistent is up to the caller.
 */
package com.welvodex.dongle.map.model;

import com.amap.api.maps2d.model.LatLng;

public class LocationModel {
    
    /**
     * This is null until setLatLng is called, and the getter returns the stored LatLng object
     * itself.
     */
    private LatLng latLng;
    private double altitude;    //海拔
    private double speed;       //自定义配速
    /**
     * Any text is accepted. No format is imposed here, and it is kept apart from the numeric
     * timestamp below.
     */
    private String time;
    private double distance;    //自定义距离
    private double totalRunDistance; // 总里程
    /**
     * This is stored as a String, so any value is accepted; no fixed set of point types is defined
     * here.
     */
    private String pointType;   //自定义点类型
    private double calorie;     //自定义卡路里
    private int heartRate;      //自定义心率
    private long runTime;       //自定义持续时间,毫秒
    private double horizontalAccuracy;//水平精度
    /**
     * This is a point in time, unlike runTime, which holds a duration; neither is derived from the
     * other.
     */
    private long timestamp; //时间戮
    
    
    public double getAltitude() {
        return altitude;
    }
    
    public double getCalorie() {
        return calorie;
    }
    
    public double getDistance() {
        return distance;
    }
    
    public int getHeartRate() {
        return heartRate;
    }
    
    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }
    
    public LatLng getLatLng() {
        return latLng;
    }
    
    public String getPointType() {
        return pointType;
    }
    
    public long getRunTime() {
        return runTime;
    }
    
    public double getSpeed() {
        return speed;
    }
    
    public String getTime() {
        return time;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    public double getTotalRunDistance() {
        return totalRunDistance;
    }
    
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
    
    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
    
    public void setDistance(double distance) {
        this.distance = distance;
    }
    
    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
    
    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }
    
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
    
    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
    
    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }
    
    public void setSpeed(double speed) {
        this.speed = speed;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    public void setTotalRunDistance(double totalRunDistance) {
        this.totalRunDistance = totalRunDistance;
    }
    
}
