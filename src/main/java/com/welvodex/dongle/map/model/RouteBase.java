/*
 * RouteBase holds a run's cumulative distance and elapsed time and is extended by TempRouteModel.
 * RunDoneRouteModel.parseJson fills both fields, storing the elapsed time as the record duration
 * times 1000.
 */
package com.welvodex.dongle.map.model;

public class RouteBase {
    private double totalRunDistance; // 总里程
    private long totalRunTimeStamp; // 开始至此时的总时常
    
    public double getTotalRunDistance() {
        return totalRunDistance;
    }
    
    public long getTotalRunTimeStamp() {
        return totalRunTimeStamp;
    }
    
    public void setTotalRunDistance(double totalRunDistance) {
        this.totalRunDistance = totalRunDistance;
    }
    
    public void setTotalRunTimeStamp(long totalRunTimeStamp) {
        this.totalRunTimeStamp = totalRunTimeStamp;
    }
    
}
