/*
 * Carries an RpColumnFragmentModel as data; its toString prints only that field, through the
 * nested model's own toString, or null if unset.
 */
package com.welvodex.dongle.service.model;

/**
 * 今日跑步外部类
 */

public class RpColumnFragmentDataModel extends I_MutiTypesModel {

    private RpColumnFragmentModel data;

    public RpColumnFragmentModel getData() {
        return data;
    }

    public void setData(RpColumnFragmentModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RpColumnFragmentDataModel{" +
                "data=" + data +
                '}';
    }
}
