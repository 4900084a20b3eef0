package com.welvodex.dongle.service.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of run history; size is the number of rows in all pages.
 */
public class RpHistoryFragmentModel implements Serializable {
    private List<RpHistoryFragmentOneModel> list;
    private long size;

    public List<RpHistoryFragmentOneModel> getList() {
        return list;
    }

    public void setList(List<RpHistoryFragmentOneModel> list) {
        this.list = list;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
