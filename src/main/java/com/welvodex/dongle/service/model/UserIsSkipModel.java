/*
 * Wraps one UserIsSkipJsonModel as the data payload of an I_MutiTypesModel subtype; data is null
 * until set.
 */
package com.welvodex.dongle.service.model;

public class UserIsSkipModel  extends I_MutiTypesModel{
    /**
     * data : {"isSkip":"是否跳过 1否 0是"}
     */

    private UserIsSkipJsonModel data ;

    public UserIsSkipJsonModel getData() {
        return data;
    }

    public void setData(UserIsSkipJsonModel data) {
        this.data = data;
    }
}
