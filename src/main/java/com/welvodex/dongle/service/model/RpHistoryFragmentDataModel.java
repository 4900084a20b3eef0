/*
 * Carries an RpHistoryFragmentModel as data; its toString prints only that field, through that
 * model's own toString, or null if unset.
 */
package com.welvodex.dongle.service.model;

/**
 * 历史记录外部类
 */

public class RpHistoryFragmentDataModel extends I_MutiTypesModel {

    private RpHistoryFragmentModel data;

    public RpHistoryFragmentModel getData() {
        return data;
    }

    public void setData(RpHistoryFragmentModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RpHistoryFragmentDataModel{" +
                "data=" + data +
                '}';
    }
}
