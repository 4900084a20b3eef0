/*
 * Groups a plan listing: a list of TPaddLeiXingModel types, an int count and a list of TPaddModel
 * plans in userMap. count is set independently of both lists, so nothing keeps it equal to their
 * sizes. When never set, count is 0 and both lists are null.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

public class TPaddJSONModel implements Serializable{
    private List<TPaddLeiXingModel> typeList ;

    private int count ;

    private List<TPaddModel> userMap ;

    public List<TPaddLeiXingModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TPaddLeiXingModel> typeList) {
        this.typeList = typeList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TPaddModel> getUserMap() {
        return userMap;
    }

    public void setUserMap(List<TPaddModel> userMap) {
        this.userMap = userMap;
    }

    @Override
    public String toString() {
        return "TPaddJSONModel{" +
                "typeList=" + typeList +
                ", count=" + count +
                ", userMap=" + userMap +
                '}';
    }
}
