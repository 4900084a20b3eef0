/*
 * Carries a DounloadJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class DownloadModel extends I_MutiTypesModel{

    private DounloadJsonModel data;

    public DounloadJsonModel getData() {
        return data;
    }

    public void setData(DounloadJsonModel data) {
        this.data = data;
    }
}
