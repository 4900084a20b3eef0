/*
 * Serializable wrapper around one list of weekly chart rows; the list is returned as stored and
 * stays null until set.
 */
package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of weekly bar-chart rows.
 */
public class RpColumnFragmentModel implements Serializable {
    private List<RpColumnFragmentOneModel> list;

    public List<RpColumnFragmentOneModel> getList() {
        return list;
    }

    public void setList(List<RpColumnFragmentOneModel> list) {
        this.list = list;
    }
}
