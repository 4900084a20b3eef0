/*
 * Wraps one TrainPlanMineJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class TrainPlanMineModel  extends I_MutiTypesModel{

    private TrainPlanMineJsonModel data;

    public TrainPlanMineJsonModel getData() {
        return data;
    }

    public void setData(TrainPlanMineJsonModel data) {
        this.data = data;
    }

}
