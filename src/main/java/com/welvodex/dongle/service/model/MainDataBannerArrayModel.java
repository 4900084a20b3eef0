package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One home banner picture, relative to the run host.
 */
public class MainDataBannerArrayModel implements Serializable {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
