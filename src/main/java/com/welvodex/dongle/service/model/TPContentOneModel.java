/*
 * Mutable holder for one training plan's details: descriptive text, numeric ids and counts, and a
 * list of TPContentOneVidelModel video entries. Every field goes through a plain getter and setter
 * with no validation or conversion. Values such as totalDay, consume and projectNum are Strings,
 * so any numeric use needs parsing by the caller. trainId is a long with two setters, one for int
 * and one for long, and both write the same field. toString lists all fields and renders voidList
 * through each element's own toString.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

public class TPContentOneModel implements Serializable{
    private String trainDifficulty;//训练难度
    private String trainName;//训练名称
    private String trainAppliance;//适合人群
    private String totalDay ;//总天数
    private String imgBg ;//图片
    private String consume ;//总共消耗：大卡 单位千卡
    private String sportsTime ;//总训练时长
    private String distance ;
    private String projectNum ;//训练项目数量
    /**
     * Separate from totalDay. days is an int that reads 0 when never set, while totalDay is a
     * String that reads null.
     */
    private int days ;
    private String depict ;//训练介绍
    private int userSum ;//训练用户个数
    private int myId ;//我的训练表主键
    private int userId ;//用户id
    /**
     * playId and trainId are independent fields with separate setters, so setting one never
     * changes the other.
     */
    private int playId ;//训练id 服务器上保存的训练计划
    private long trainId ;//训练id 服务器上保存的训练计划

    /**
     * Stored by reference exactly as passed to setVoidList and returned as is by getVoidList, so a
     * change made through either side is seen by the other. It is null until set.
     */
    private List<TPContentOneVidelModel> voidList ;

    public String getTrainDifficulty() {
        return trainDifficulty;
    }

    public void setTrainDifficulty(String trainDifficulty) {
        this.trainDifficulty = trainDifficulty;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainAppliance() {
        return trainAppliance;
    }

    public void setTrainAppliance(String trainAppliance) {
        this.trainAppliance = trainAppliance;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public String getImgBg() {
        return imgBg;
    }

    public void setImgBg(String imgBg) {
        this.imgBg = imgBg;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getSportsTime() {
        return sportsTime;
    }

    public void setSportsTime(String sportsTime) {
        this.sportsTime = sportsTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public int getUserSum() {
        return userSum;
    }

    public void setUserSum(int userSum) {
        this.userSum = userSum;
    }

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    /**
     * Int overload. The value is widened to long before storing, so setTrainId(42) and
     * setTrainId(42L) leave the same trainId of 42.
     */
    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public List<TPContentOneVidelModel> getVoidList() {
        return voidList;
    }

    public void setVoidList(List<TPContentOneVidelModel> voidList) {
        this.voidList = voidList;
    }

    public long getTrainId() {
        return trainId;
    }

    public void setTrainId(long trainId) {
        this.trainId = trainId;
    }

    @Override
    public String toString() {
        // Produces output like TPContentOneModel{trainDifficulty='...', ..., days=0, ...}. An
        // unset String field prints inside quotes as 'null', for example trainName='null'.
        return "TPContentOneModel{" +
                "trainDifficulty='" + trainDifficulty + '\'' +
                ", trainName='" + trainName + '\'' +
                ", trainAppliance='" + trainAppliance + '\'' +
                ", totalDay='" + totalDay + '\'' +
                ", imgBg='" + imgBg + '\'' +
                ", consume='" + consume + '\'' +
                ", sportsTime='" + sportsTime + '\'' +
                ", distance='" + distance + '\'' +
                ", projectNum='" + projectNum + '\'' +
                ", days=" + days +
                ", depict='" + depict + '\'' +
                ", userSum=" + userSum +
                ", myId=" + myId +
                ", userId=" + userId +
                ", playId=" + playId +
                ", trainId=" + trainId +
                ", voidList=" + voidList +
                '}';
    }
}
