/*
 * Wraps one TPdiscoveryModel as the data payload of an I_MutiTypesModel subtype. data is null
 * until setData, and toString nests it.
 */
package com.welvodex.dongle.service.model;

public class TPdiscoveryDataModel extends I_MutiTypesModel {
    private TPdiscoveryModel data;

    @Override
    public String toString() {
        return "TPdiscoveryDataModel{" +
                "data=" + data +
                '}';
    }

    public TPdiscoveryModel getData() {
        return data;
    }

    public void setData(TPdiscoveryModel data) {
        this.data = data;
    }
}
