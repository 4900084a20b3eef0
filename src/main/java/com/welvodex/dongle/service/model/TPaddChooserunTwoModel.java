/*
 * Mutable record for one video step. It is a smaller, String-only counterpart of
 * TPContentOneVidelModel and reuses that class's field names for every field they share. Each
 * setter stores its argument as given, so values such as videoLength and distance keep whatever
 * text format they arrived in. toString prints every field in declaration order.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPaddChooserunTwoModel implements Serializable{
    /**
     * videoName : 视频名称
     * picturePath : 视频封面地址
     * videoId : 视频id
     * videoLength : 视频时长
     * distance : 建议距离
     * consume : 消耗
     * isRuning : 完成情况
     * exercise : 训练环节
     * numberSports : 手环运动类型
     */

    private String videoName ;
    private String picturePath ;
    private String videoId ;
    private String videoLength ;
    private String distance ;
    private String consume ;
    /**
     * Completion state held as text. It is null until set, so a caller must check for null before
     * comparing it.
     */
    private String isRuning ;
    /**
     * The training-section code is text. Compare it as a String, for example
     * "2".equals(getExercise()).
     */
    private String exercise ;
    private String numberSports ;

    public String getNumberSports() {
        return numberSports;
    }

    public void setNumberSports(String numberSports) {
        this.numberSports = numberSports;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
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

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getIsRuning() {
        return isRuning;
    }

    public void setIsRuning(String isRuning) {
        this.isRuning = isRuning;
    }

    @Override
    public String toString() {
        // Produces output like TPaddChooserunTwoModel{videoName='...', ..., numberSports='null'},
        // where any unset field appears as 'null' in quotes.
        return "TPaddChooserunTwoModel{" +
                "videoName='" + videoName + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoLength='" + videoLength + '\'' +
                ", distance='" + distance + '\'' +
                ", consume='" + consume + '\'' +
                ", isRuning='" + isRuning + '\'' +
                ", exercise='" + exercise + '\'' +
                ", numberSports='" + numberSports + '\'' +
                '}';
    }
}
