/*
 * Serializable bean with one int flag; since int defaults to 0, an unset flag reads as 0.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * flag 0 = the plan was restarted.
 */
public class RestartPlanJsonModel implements Serializable {
    private int flag;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
