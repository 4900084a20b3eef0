/*
 * Wraps one TrainPlanEndJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class TrainPlanEndModel extends I_MutiTypesModel{

    private TrainPlanEndJsonModel data;

    public TrainPlanEndJsonModel getData() {
        return data;
    }

    public void setData(TrainPlanEndJsonModel data) {
        this.data = data;
    }
}
