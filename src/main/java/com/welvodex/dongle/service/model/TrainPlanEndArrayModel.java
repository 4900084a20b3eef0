/*
 * One row of a finished-plan summary; TrainPlanEndJsonModel's runRunningList holds elements of
 * this type. All six fields are Strings, so the millisecond, kilometre and calorie values and the
 * completion code stay as text. The class has no toString override.
 */
package com.welvodex.dongle.service.model;

public class TrainPlanEndArrayModel {
    /**
     * isComplete : 是否完成 1.是 2.否
     * moveTime : 移动时间 毫秒
     * totalKm : 总公里数 公里
     * calories : 卡路里 大卡
     * trainName : 训练名字
     * runningFlag : 1==正式课;2==全身课;3==腹肌课;4==背肌课;5==耐力课;6==速度课;7==下肢课
     * ;8==上肢课;9==交叉课
     */

    private String isComplete ;
    /**
     * Milliseconds as text. For example, "90000" parses to 90000 ms, which is 90 seconds or 1.5
     * minutes.
     */
    private String moveTime ;
    /**
     * Kilometres as text, so "5.2" needs Double.parseDouble. Integer parsing would throw on the
     * decimal point.
     */
    private String totalKm ;
    private String calories ;
    private String trainName ;
    private String runningFlag ;

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(String moveTime) {
        this.moveTime = moveTime;
    }

    public String getTotalKm() {
        return totalKm;
    }

    public void setTotalKm(String totalKm) {
        this.totalKm = totalKm;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getRunningFlag() {
        return runningFlag;
    }

    public void setRunningFlag(String runningFlag) {
        this.runningFlag = runningFlag;
    }
}
