/*
 * Carries a RunningSaveMapJSONModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class RunningSaveMapModel extends I_MutiTypesModel {

    private RunningSaveMapJSONModel data;

    public RunningSaveMapJSONModel getData() {
        return data;
    }

    public void setData(RunningSaveMapJSONModel data) {
        this.data = data;
    }
}
