/*
 * Wraps one UpdataJsonModel as the data payload of an I_MutiTypesModel subtype; data is null until
 * setData.
 */
package com.welvodex.dongle.service.model;

public class UpdataModel extends I_MutiTypesModel {
    /**
     * data : {"versionExplain":"版本升级说明","uploadAddress":"上传地址"}
     */

    private UpdataJsonModel data;

    public UpdataJsonModel getData() {
        return data;
    }

    public void setData(UpdataJsonModel data) {
        this.data = data;
    }

}
