/*
 * Carries a RestartPlanJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class RestartPlanModel extends I_MutiTypesModel {

    private RestartPlanJsonModel data;

    public RestartPlanJsonModel getData() {
        return data;
    }

    public void setData(RestartPlanJsonModel data) {
        this.data = data;
    }
}
