/*
 * Wraps one TPContentOneModel as the data payload of an I_MutiTypesModel subtype. The field stays
 * null until setData is called, and toString nests its text.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;

public class TPContentOneDataModel  extends I_MutiTypesModel implements Serializable{
   private TPContentOneModel data;

    public TPContentOneModel getData() {
        return data;
    }

    public void setData(TPContentOneModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TPContentOneDataModel{" +
                "data=" + data +
                '}';
    }
}
