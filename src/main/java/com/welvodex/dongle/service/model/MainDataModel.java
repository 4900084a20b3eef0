/*
 * Serializable wrapper that carries a MainDataJSONModel as its data payload on top of
 * I_MutiTypesModel.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class MainDataModel extends I_MutiTypesModel implements Serializable {

    private MainDataJSONModel data;


    public MainDataJSONModel getData() {
        return data;
    }

    public void setData(MainDataJSONModel data) {
        this.data = data;
    }
}
