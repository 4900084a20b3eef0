/*
 * Wraps one TPaddChooseModel as the data payload of an I_MutiTypesModel subtype. data is null
 * until setData, and toString prints it nested.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPaddChooseDataModel extends I_MutiTypesModel implements Serializable{
    private TPaddChooseModel data;

    public TPaddChooseModel getData() {
        return data;
    }

    public void setData(TPaddChooseModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TPaddChooseDataModel{" +
                "data=" + data +
                '}';
    }
}
