/*
 * Data-set observer that makes the pinned section list view rebuild its pinned shadow whenever
 * adapter data changes or is invalidated.
 */
package com.welvodex.dongle.common.customview;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {
    final PinnedSectionListView listView;

    PinnedSectionDataObserver(PinnedSectionListView pinnedSectionListView) {
        super();
        this.listView = pinnedSectionListView;
    }

    @Override
    public void onChanged() {
        listView.recreatePinnedShadow();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedShadow();
    }


}
