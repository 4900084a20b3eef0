/*
 * Mutable row for one plan in a listing; TPaddJSONModel's userMap holds elements of this type. All
 * eight fields are Strings, including the ids and the progress flag. They are therefore null
 * rather than 0 when unset and need parsing before any numeric use. toString prints every field in
 * declaration order.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPaddModel implements Serializable{
    /**
     * trainName : 训练计划名称
     * trainDifficulty : 训练难度
     * trainAppliance : 适合人群
     * totalDay : 总天数
     * imgAddress : 图片地址
     * flag : 0:未开始;1:进行中;2:完成
     * playId : 训练计划id
     * myId : 自己选择订阅训练计划id
     */

    private String trainName ;
    private String trainDifficulty ;//训练计划难度
    private String trainAppliance ;//训练计划适合人群
    private String totalDay ;//总训练天数
    private String imgAddress ;//图片
    /**
     * Held as text, so "1".equals(getFlag()) copes with an unset flag, while getFlag().equals("1")
     * throws a NullPointerException.
     */
    private String flag ;//0:未开始;1:进行中;2:完成
    /**
     * A String here, whereas TPaddChooseModel and TPContentOneModel keep playId as an int. Passing
     * it between them needs Integer.parseInt, which throws on null or non-numeric text.
     */
    private String playId ;//训练计划id
    /**
     * Separate from playId, and nothing here links the two values.
     */
    private String myId ;//自己选择订阅训练计划id

    public String getMyId() {
        return myId;
    }

    public void setMyId(String myId) {
        this.myId = myId;
    }

    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        this.playId = playId;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainDifficulty() {
        return trainDifficulty;
    }

    public void setTrainDifficulty(String trainDifficulty) {
        this.trainDifficulty = trainDifficulty;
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

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "TPaddModel{" +
                "trainName='" + trainName + '\'' +
                ", trainDifficulty='" + trainDifficulty + '\'' +
                ", trainAppliance='" + trainAppliance + '\'' +
                ", totalDay='" + totalDay + '\'' +
                ", imgAddress='" + imgAddress + '\'' +
                ", flag='" + flag + '\'' +
                ", playId='" + playId + '\'' +
                ", myId='" + myId + '\'' +
                '}';
    }
}
