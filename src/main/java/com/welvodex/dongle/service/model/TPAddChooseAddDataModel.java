/*
 * Carries a TPAddChooseAddModel as data; its toString prints only that field, through that model's
 * own toString, or null if unset.
 */
package com.welvodex.dongle.service.model;

/**
 * 选择训练表外部
 */

public class TPAddChooseAddDataModel extends I_MutiTypesModel {

    private TPAddChooseAddModel data;

    public TPAddChooseAddModel getData() {
        return data;
    }

    public void setData(TPAddChooseAddModel data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TPAddChooseAddDataModel{" +
                "data=" + data +
                '}';
    }
}
