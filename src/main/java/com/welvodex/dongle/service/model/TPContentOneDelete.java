/*
 * Serializable bean for the quit-plan reply; deleteFlag is an int, so an unset value reads as 0.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * deleteFlag 0 = the plan was quit.
 */
public class TPContentOneDelete implements Serializable {
    private int deleteFlag;

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
}
