/*
 * Carries a PersonMyDataJsonModel as the data payload of an I_MutiTypesModel subtype.
 */
package com.welvodex.dongle.service.model;

public class PersonMyDataModel extends I_MutiTypesModel {

    private PersonMyDataJsonModel data;

    public PersonMyDataJsonModel getData() {
        return data;
    }

    public void setData(PersonMyDataJsonModel data) {
        this.data = data;
    }

}
