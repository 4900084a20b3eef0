/*
 * Runnable that rebuilds the list view's pinned shadow, so the rebuild can be posted to run later.
 */
package com.welvodex.dongle.common.customview;

class PinnedSectionRefresher implements Runnable {
    final PinnedSectionListView listView;

    PinnedSectionRefresher(PinnedSectionListView pinnedSectionListView) {
        this.listView = pinnedSectionListView;
    }

    @Override
    public void run() {
        listView.recreatePinnedShadow();
    }
}
