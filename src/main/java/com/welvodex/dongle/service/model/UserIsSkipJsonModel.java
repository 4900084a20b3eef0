/*
 * Holds one int isSkip flag. When never set it reads 0, the value documented below as yes.
 */
package com.welvodex.dongle.service.model;

public class UserIsSkipJsonModel {
    /**
     * isSkip : 是否跳过 1否 0是
     */
    private int isSkip ;

    public int getIsSkip() {
        return isSkip;
    }

    public void setIsSkip(int isSkip) {
        this.isSkip = isSkip;
    }
}
