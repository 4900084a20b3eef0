/*
 * Holds one TPContentOneDelete as the data payload of an I_MutiTypesModel subtype. data is null
 * until setData, and toString embeds its text.
 */
package com.welvodex.dongle.service.model;

public class TPContentOneDeleteModel extends I_MutiTypesModel {
    private TPContentOneDelete data;

    public TPContentOneDelete getData() {
        return data;
    }

    public void setData(TPContentOneDelete data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TPContentOneDeleteModel{" +
                "data=" + data +
                '}';
    }
}
