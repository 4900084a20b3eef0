/*
 * Mutable record for one video entry in a training plan; TPContentOneModel's voidList holds
 * elements of this type. Every field is a String, including the flags isRuning, isEnd and isSkip
 * and the coded values levels and exercise. No range or format is enforced, and each setter keeps
 * its argument exactly as given. Unset fields read null, not a default code.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPContentOneVidelModel implements Serializable{

    private String videoName ;
    private String videoExplain ;
    private String picturePath ;
    private String videoId ;
    private String video ;
    /**
     * isRuning and isEnd have no default and are null until set, so compare them in the form
     * "1".equals(getIsEnd()) to avoid a NullPointerException.
     */
    private String isRuning ;
    private String isEnd ;
    private String videoLength ;
    private String intervalTime ;
    private String distance ;
    private String consume ;
    /**
     * Stored as text, so a check for one of the listed environment codes must compare against a
     * String such as "3", not the int 3.
     */
    private String levels ;//环境1 日环境 2 夜环境 3 室内环境
    private String exercise ;//环节 0未知环节 1准备环节 2正课环节 3放松环节
    private String targetSpeed;//目标速度
    private String targetPace ;//目标配速
    /**
     * Text as well. A caller that needs a numeric sport type must parse it, and Integer.parseInt
     * throws on null or non-numeric input.
     */
    private String numberSports; //手环运动类型

    /**
     * A String here, whereas UserIsSkipJsonModel keeps its isSkip as an int. Moving a value
     * between the two needs an explicit conversion.
     */
    private String isSkip ;//视频是否可跳过

    public String getNumberSports() {
        return numberSports;
    }

    public void setNumberSports(String numberSports) {
        this.numberSports = numberSports;
    }

    public String getTargetSpeed() {
        return targetSpeed;
    }

    public void setTargetSpeed(String targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public String getTargetPace() {
        return targetPace;
    }

    public void setTargetPace(String targetPace) {
        this.targetPace = targetPace;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(String isSkip) {
        this.isSkip = isSkip;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoExplain() {
        return videoExplain;
    }

    public void setVideoExplain(String videoExplain) {
        this.videoExplain = videoExplain;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIsRuning() {
        return isRuning;
    }

    public void setIsRuning(String isRuning) {
        this.isRuning = isRuning;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(String intervalTime) {
        this.intervalTime = intervalTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Output covers videoName through distance in declaration order. Read the remaining fields
        // through their getters rather than from this text.
        return "TPContentOneVidelModel{" +
                "videoName='" + videoName + '\'' +
                ", videoExplain='" + videoExplain + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", videoId='" + videoId + '\'' +
                ", video='" + video + '\'' +
                ", isRuning='" + isRuning + '\'' +
                ", isEnd='" + isEnd + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", intervalTime='" + intervalTime + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
