/*
 * Serializable summary data made of kilometres, a count and a move time, all as strings, plus an
 * integer weight and a list of banner image entries.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

public class MainDataJSONModel implements Serializable{
    private String km;
    private String count;
    private String moveTime;
    /**
     * Stays 0 when never set, while the string fields stay null.
     */
    private int weight;
    /**
     * Java serialization of this model succeeds only if this list and its MainDataBannerArrayModel
     * elements are serializable too.
     */
    private List<MainDataBannerArrayModel> imgPath;




    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }


    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(String moveTime) {
        this.moveTime = moveTime;
    }

    public List<MainDataBannerArrayModel> getImgPath() {
        return imgPath;
    }

    public void setImgPath(List<MainDataBannerArrayModel> imgPath) {
        this.imgPath = imgPath;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

}
