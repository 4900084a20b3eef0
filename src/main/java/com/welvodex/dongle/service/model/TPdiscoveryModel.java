/*
 * Holds a discovery payload: an int isChannelNumber and a list of TPdiscoveryOneModel entries in
 * matchListMap. isChannelNumber reads 0 when never set.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

public class TPdiscoveryModel implements Serializable{

    /**
     * matchListMap : [{"imgUrl":"图片地址","intro":"赛事简介","matchName":"赛事名称","matchUrl":"赛事URL","matchTime":"赛事时间","matchIntro":"报名介绍","applyUrl":"报名的url","school":"学校或俱乐部","ryNum":"订阅人数"}]
     */

    private int isChannelNumber ;
    /**
     * Stored by reference exactly as passed to the setter. It is null until set, and toString then
     * prints matchListMap=null.
     */
    private List<TPdiscoveryOneModel> matchListMap ;

    @Override
    public String toString() {
        return "TPdiscoveryModel{" +
                "isChannelNumber=" + isChannelNumber +
                ", matchListMap=" + matchListMap +
                '}';
    }

    public int getIsChannelNumber() {
        return isChannelNumber;
    }

    public void setIsChannelNumber(int isChannelNumber) {
        this.isChannelNumber = isChannelNumber;
    }

    public List<TPdiscoveryOneModel> getMatchListMap() {
        return matchListMap;
    }

    public void setMatchListMap(List<TPdiscoveryOneModel> matchListMap) {
        this.matchListMap = matchListMap;
    }
}
