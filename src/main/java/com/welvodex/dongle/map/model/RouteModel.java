/*
 * RouteModel is mutable state for one run: its list of LocationModel points, route id, GPX file
 * path, last altitude and speed, and running totals for distance, time and calories. All members
 * are plain getters and setters with no derived values, so the caller must keep each total
 * current.
 */
package com.welvodex.dongle.map.model;

import java.util.ArrayList;

public class RouteModel {
    
    
    // 当次跑的路线列表
    private ArrayList<LocationModel> tempLocationList;
    // 行径名称
    private String routeId;
    // gpx文件的路径
    private String gpxPath;
    // 最后一次定位的高程
    private double lastAlititude;
    // 最后一次定位的速度
    private double lastSpeed;
    //累计距离
    private double runDistance;
    //累计时间
    private long runTime;
    //累计卡路里
    private double calorie;
    //累计时间(00:00:00)
    private String runTimeStr;
    
    public double getCalorie() {
        return calorie;
    }
    
    public String getGpxPath() {
        return gpxPath;
    }
    
    public double getLastAlititude() {
        return lastAlititude;
    }
    
    public double getLastSpeed() {
        return lastSpeed;
    }
    
    public String getRouteId() {
        return routeId;
    }
    
    public double getRunDistance() {
        return runDistance;
    }
    
    public long getRunTime() {
        return runTime;
    }
    
    public String getRunTimeStr() {
        return runTimeStr;
    }
    
    /**
     * The getter returns the very list given to the setter, not a copy, so points added through
     * any holder are seen by all of them. It is null until set.
     */
    public ArrayList<LocationModel> getTempLocationList() {
        return tempLocationList;
    }
    
    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
    
    public void setGpxPath(String gpxPath) {
        this.gpxPath = gpxPath;
    }
    
    public void setLastAlititude(double lastAlititude) {
        this.lastAlititude = lastAlititude;
    }
    
    public void setLastSpeed(double lastSpeed) {
        this.lastSpeed = lastSpeed;
    }
    
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
    
    public void setRunDistance(double runDistance) {
        this.runDistance = runDistance;
    }
    
    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }
    
    /**
     * The text is kept apart from the numeric runTime, and updating one does not update the other.
     */
    public void setRunTimeStr(String runTimeStr) {
        this.runTimeStr = runTimeStr;
    }
    
    public void setTempLocationList(ArrayList<LocationModel> tempLocationList) {
        this.tempLocationList = tempLocationList;
    }
    
    
    
}
