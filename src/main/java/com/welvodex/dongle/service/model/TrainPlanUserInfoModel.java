/*
 * Wraps one TrainPlanUserInfoJsonModel as the data payload of an I_MutiTypesModel subtype; data is
 * null until set.
 */
package com.welvodex.dongle.service.model;

public class TrainPlanUserInfoModel extends I_MutiTypesModel{

    private TrainPlanUserInfoJsonModel data;

    public TrainPlanUserInfoJsonModel getData() {
        return data;
    }

    public void setData(TrainPlanUserInfoJsonModel data) {
        this.data = data;
    }
}
