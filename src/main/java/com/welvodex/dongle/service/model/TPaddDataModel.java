/*
 * Wraps one TPaddJSONModel as an I_MutiTypesModel payload. data has no access modifier, so classes
 * in this package can also reach it directly.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPaddDataModel extends I_MutiTypesModel implements Serializable{
    TPaddJSONModel data ;

    public TPaddJSONModel getData() {
        return data;
    }

    public void setData(TPaddJSONModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TPaddDataModel{" +
                "data=" + data +
                '}';
    }
}
