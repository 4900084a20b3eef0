/*
 * Summary payload at the end of a training plan: a String data field, a list of
 * TrainPlanEndArrayModel rows, a url, a trainName and a long day counter. Getters and setters pass
 * values through unchanged.
 */
package com.welvodex.dongle.service.model;

import java.util.List;

public class TrainPlanEndJsonModel {
    /**
     * data : 数据 moveTime 总时间（毫秒）creartTime 创建时间
     * runRunningList : [{"isComplete":"是否完成 1.是 2.否","moveTime":"移动时间 毫秒","totalKm":"总公里数
     * 公里","calories":"卡路里
     * 大卡","trainName":"训练名字","runningFlag":"1==正式课;2==全身课;3==腹肌课;4==背肌课;5==耐力课;6==速度课;7==下肢课;8==上肢课;9==交叉课"}]
     * trainName : 训练名字
     * day : 当前第几天自增
     */
    private String data ;
    /**
     * Null until set. An empty list and null are different states for any caller that iterates it.
     */
    private List<TrainPlanEndArrayModel> runRunningList;
    private String url ;
    private String trainName ;
    /**
     * A long, so unlike the String counters elsewhere it reads 0 when unset and needs no parsing.
     */
    private long day ;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<TrainPlanEndArrayModel> getRunRunningList() {
        return runRunningList;
    }

    public void setRunRunningList(List<TrainPlanEndArrayModel> runRunningList) {
        this.runRunningList = runRunningList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }
}
