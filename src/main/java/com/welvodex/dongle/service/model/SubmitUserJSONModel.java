/*
 * Serializable bean with one text flag, which stays null when unset, unlike an int flag.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * flag "0" = the body data was saved.
 */
public class SubmitUserJSONModel implements Serializable {
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
