/*
 * RunHistoryModel summarizes one past run: the route id, creation time as a number and as text,
 * run time, distance, GPX path, an upload flag and a validity flag. It is filled either through
 * setters or from a JSON object by convertJson.
 */
package com.welvodex.dongle.map.model;

import org.json.JSONObject;

public class RunHistoryModel {
    /**
     * 1)长跑id，唯一标记
     * 2)id同时作为跑步历史的唯一标号
     */
    private String routeId;
    private long createTimeStamp;
    private String createTime;
    private long runTime;
    private double distance;
    private String gpxFilePath;
    private boolean upload; // 标记是否上传

    private boolean valid;// 跑步是否有效

    public String getCreateTime() {
        return createTime;
    }
    
    public long getCreateTimeStamp() {
        return createTimeStamp;
    }
    
    public double getDistance() {
        return distance;
    }
    
    public String getGpxFilePath() {
        return gpxFilePath;
    }
    
    public String getRouteId() {
        return routeId;
    }
    
    public long getRunTime() {
        return runTime;
    }
    
    public boolean isUpload() {
        return upload;
    }
    
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    
    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }
    
    public void setDistance(double distance) {
        this.distance = distance;
    }
    
    public void setGpxFilePath(String gpxFilePath) {
        this.gpxFilePath = gpxFilePath;
    }
    
    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }
    
    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }
    
    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * create_time is read with optLong, giving 0 if absent, and its decimal text becomes
     * createTime. Distance is divided by 1000 (5230 becomes 5.23), and runtime is multiplied by
     * 1000 and truncated (1800.5 becomes 1800500). A missing key makes optDouble return NaN, which
     * stays NaN for distance but casts to 0 for runTime. A run is valid only when run_type is 0,
     * which also holds when the key is missing.
     */
    public void convertJson(JSONObject data) {
        setCreateTimeStamp(data.optLong("create_time"));
        setCreateTime(String.valueOf(getCreateTimeStamp()));
        setDistance(data.optDouble("distance") / 1000.0);
        setRunTime((long) (data.optDouble("runtime") * 1000));
        setRouteId(data.optString("id"));
        setValid(data.optInt("run_type") == 0);
    }
}
