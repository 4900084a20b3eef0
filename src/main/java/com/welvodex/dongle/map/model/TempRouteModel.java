/*
 * TempRouteModel is the live state of a run in progress, built on RouteBase's total distance and
 * time. It adds creation and end times, city, run type and state, last location, point counts,
 * altitude and speed extremes, calories, heart rate, steps, pace text, a pace distance and pause
 * time. Every field is a plain value with a getter and setter. Nothing here updates counters or
 * extremes, so code that records points must read, change and write them back. RunDoneRouteModel
 * extends it for finished runs.
 */
package com.welvodex.dongle.map.model;

public class TempRouteModel extends RouteBase {
    private long createTime;
    private long endTime;
    private String city;
    private int runType;
    /**
     * The field stores the reference it is given, so later changes to that RunLocationModel show
     * through here. It is null until set.
     */
    private RunLocationModel lastLocation; // 最后一次定位信息
    /**
     * There is no increment method. A point is added with
     * setTotalPointCounts(getTotalPointCounts() + 1), and the same pattern applies to
     * invaildPointCounts.
     */
    private int totalPointCounts; // 该跑次总的定位点数
    private int invaildPointCounts; // 无效定位点数
    private int runState; // 跑步状态
    private double accHigh; // 海拔增加
    private double startAlitude; // 起始点海拔
    private double maxAlitude; // 最大海拔
    private double maxSpeed; // 最大速度
    /**
     * This starts at 0 like the other numbers. Code that keeps a running minimum must seed it
     * before comparing, or no later speed will ever be lower.
     */
    private double minSpeed; // 最小速度
    private double calorie; // 卡路里
    private int heartRate; // 心率
    private int stepCount; // 步数
    /**
     * The pace is held only as text; no numeric pace is stored beside it.
     */
    private String argsUtime; // 配速
    //需记录均配速类别：
    private double needRecordTimeDistance;

    public String getArgsUtime() {
        return argsUtime;
    }

    public double getCalorie() {
        return calorie;
    }
    
    public String getCity() {
        return city;
    }

    public long getCreateTime() {
        return createTime;
    }
    
    public int getHeartRate() {
        return heartRate;
    }
    public double getMaxAlitude() {
        return maxAlitude;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getRunState() {
        return runState;
    }

    public int getRunType() {
        return runType;
    }

    public double getStartAlitude() {
        return startAlitude;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getTotalPointCounts() {
        return totalPointCounts;
    }
    
    public void setArgsUtime(String argsUtime) {
        this.argsUtime = argsUtime;
    }
    
   
    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
    
    public void setCity(String city) {
        this.city = city;
    }


    
    public void setRunType(int runType) {
        this.runType = runType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
    
    public void setMaxAlitude(double maxAlitude) {
        this.maxAlitude = maxAlitude;
    }
    
    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }
    
    public void setRunState(int runState) {
        this.runState = runState;
    }
    
    public void setStartAlitude(double startAlitude) {
        this.startAlitude = startAlitude;
    }
    
    public void setStepCount(int stepsCount) {
        this.stepCount = stepsCount;
    }
    
    public void setTotalPointCounts(int totalPointCounts) {
        this.totalPointCounts = totalPointCounts;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    public double getAccHigh() {
        return accHigh;
    }
    
    public int getInvaildPointCounts() {
        return invaildPointCounts;
    }
    
    public double getMinSpeed() {
        return minSpeed;
    }
    
    public double getNeedRecordTimeDistance() {
        return needRecordTimeDistance;
    }
    
    public void setAccHigh(double accHigh) {
        this.accHigh = accHigh;
    }
    
    public void setInvaildPointCounts(int invaildPointCounts) {
        this.invaildPointCounts = invaildPointCounts;
    }
    
    public void setMinSpeed(double minSpeed) {
        this.minSpeed = minSpeed;
    }
    
    /**
     * Any double is accepted, and no check limits it to a fixed set of distances.
     */
    public void setNeedRecordTimeDistance(double needRecordTimeDistance) {
        this.needRecordTimeDistance = needRecordTimeDistance;
    }
    
    public RunLocationModel getLastLocation() {
        return lastLocation;
    }
    
    public void setLastLocation(RunLocationModel lastLocation) {
        this.lastLocation = lastLocation;
    }

    /**
     * 记录暂停时长
     */
    private long pauseTime;

    /**
     * This is a per-run value, separate from the static MapConfig.pauseTime, and changing one does
     * not change the other.
     */
    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }
}
