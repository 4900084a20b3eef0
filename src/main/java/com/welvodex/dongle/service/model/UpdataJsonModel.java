/*
 * Serializable bean with two text fields, versionExplain and uploadAddress, stored and returned
 * unchanged with no format check.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * Version update info.
 */
public class UpdataJsonModel implements Serializable {
    private String versionExplain;
    private String uploadAddress;

    public String getVersionExplain() {
        return versionExplain;
    }

    public void setVersionExplain(String versionExplain) {
        this.versionExplain = versionExplain;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }
}
