package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * isExist "0"/"1": whether the plan was already joined.
 */
public class TPAddChooseAddModel implements Serializable {
    private String isExist;

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
