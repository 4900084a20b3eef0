/*
 * Orders history models newest first by createTimeStamp, for sorting RunHistoryPresenter's record
 * lists.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.model.RunHistoryModel;

import java.util.Comparator;

class DescendingTimeComparator implements Comparator<RunHistoryModel> {
    final RunHistoryPresenter presenter;

    DescendingTimeComparator(RunHistoryPresenter historyPresenter) {
        this.presenter = historyPresenter;
    }

    /**
     * A larger createTimeStamp sorts first. Equal timestamps give 0.
     */
    public int compareByCreateTime(RunHistoryModel r1, RunHistoryModel r2) {
        // Comparing with > and < rather than subtracting keeps the sign right for any pair of long
        // timestamps, where a difference cast to int could wrap.
        if (r1.getCreateTimeStamp() > r2.getCreateTimeStamp()) {
            return -1;
        }
        return r1.getCreateTimeStamp() < r2.getCreateTimeStamp() ? 1 : 0;
    }

    @Override
    public int compare(RunHistoryModel model1, RunHistoryModel model2) {
        return compareByCreateTime(model1, model2);
    }
}
