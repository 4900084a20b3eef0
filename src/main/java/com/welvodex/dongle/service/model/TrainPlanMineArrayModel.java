/*
 * Mutable row describing one of the user's own plans. It holds nine String fields, so ids,
 * totalDay and flag are all null rather than 0 when unset. Setters store values as given, and
 * toString prints every field in declaration order.
 */
package com.welvodex.dongle.service.model;

public class TrainPlanMineArrayModel {
    /**
     * playId : id
     * trainName : 训练计划名称
     * trainDifficulty : 训练难度
     * trainAppliance : 适合人群
     * totalDay : 总天数
     * imgBg : 图片地址
     * flag : 0:未开始;1:进行中;2:完成
     * imgAddress : 图片地址
     * myId : 自己选择订阅训练计划id
     */

    private String playId ;
    private String trainName ;
    private String trainDifficulty;
    private String trainAppliance ;
    private String totalDay ;
    /**
     * imgBg and imgAddress are independent fields with separate setters. Nothing copies one into
     * the other, so one can be null while the other is set.
     */
    private String imgBg ;
    /**
     * Text, so compare it as "2".equals(getFlag()) to handle an unset value without throwing.
     */
    private String flag ;
    private String imgAddress ;
    private String myId ;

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

    public String getImgBg() {
        return imgBg;
    }

    public void setImgBg(String imgBg) {
        this.imgBg = imgBg;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    @Override
    public String toString() {
        // Produces output like TrainPlanMineArrayModel{playId='null', ..., myId='null'} for a
        // fresh instance.
        return "TrainPlanMineArrayModel{" +
                "playId='" + playId + '\'' +
                ", trainName='" + trainName + '\'' +
                ", trainDifficulty='" + trainDifficulty + '\'' +
                ", trainAppliance='" + trainAppliance + '\'' +
                ", totalDay='" + totalDay + '\'' +
                ", imgBg='" + imgBg + '\'' +
                ", flag='" + flag + '\'' +
                ", imgAddress='" + imgAddress + '\'' +
                ", myId='" + myId + '\'' +
                '}';
    }
}
