/*
 * Mutable summary of one chosen training plan: identity and text, a progress flag, consumption
 * totals and a list of TPaddChooserunOneModel entries. Its counters are primitives, unlike the
 * String-based plan models nearby. An unset flag, day_flag, totalDay or count therefore reads 0
 * rather than null, and for flag 0 is the value its comment lists as not started. Setters store
 * values unchanged with no range check.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

public class TPaddChooseModel implements Serializable{
    private int playId ;//训练id
    private String imgBg ;//训练计划图片
    /**
     * Kept by reference as passed in. It is null until setRunTrainingPlan is called, and toString
     * then prints runTrainingPlan=null.
     */
    private List<TPaddChooserunOneModel> runTrainingPlan ;
    private String depict ;//训练计划简介
    private int flag ; //0表示未开始 1表示进行中 2表示完成 3 计划生成中
    private int totalConsume ;//训练总消耗 单位大卡
    /**
     * A double, while totalConsume is an int. Nothing here derives one from the other, so
     * totalConsume 300 with totalDay 10 still leaves dayAvg at 0.0 until it is set.
     */
    private double dayAvg ;//日均消耗 单位大卡
    private String trainName ;//训练计划名字
    /**
     * Set independently of runTrainingPlan, so it is not tied to that list's size.
     */
    private int count ;
    private int day_flag ;//今天是否训练完成 1 完成 0 未完成
    private int totalDay ;//总天数

    public int getDay_flag() {
        return day_flag;
    }

    public void setDay_flag(int day_flag) {
        this.day_flag = day_flag;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public String getImgBg() {
        return imgBg;
    }

    public void setImgBg(String imgBg) {
        this.imgBg = imgBg;
    }

    public List<TPaddChooserunOneModel> getRunTrainingPlan() {
        return runTrainingPlan;
    }

    public void setRunTrainingPlan(List<TPaddChooserunOneModel> runTrainingPlan) {
        this.runTrainingPlan = runTrainingPlan;
    }

    public String getDepict() {
        return depict;
    }

    public void setDepict(String depict) {
        this.depict = depict;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTotalConsume() {
        return totalConsume;
    }

    public void setTotalConsume(int totalConsume) {
        this.totalConsume = totalConsume;
    }

    public double getDayAvg() {
        return dayAvg;
    }

    public void setDayAvg(double dayAvg) {
        this.dayAvg = dayAvg;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    @Override
    public String toString() {
        return "TPaddChooseModel{" +
                "playId=" + playId +
                ", imgBg='" + imgBg + '\'' +
                ", runTrainingPlan=" + runTrainingPlan +
                ", depict='" + depict + '\'' +
                ", flag=" + flag +
                ", totalConsume=" + totalConsume +
                ", dayAvg=" + dayAvg +
                ", trainName='" + trainName + '\'' +
                ", count=" + count +
                ", day_flag=" + day_flag +
                ", totalDay=" + totalDay +
                '}';
    }
}
