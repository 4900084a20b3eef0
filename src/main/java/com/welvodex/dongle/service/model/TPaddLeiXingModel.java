/*
 * Serializable bean with the shown name cName and the classCode of one plan type, both text; the
 * accessors for cName are spelled getCName and setCName.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

/**
 * One plan type of the catalogue filter.
 */
public class TPaddLeiXingModel implements Serializable {
    private String cName;
    private String classCode;

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
