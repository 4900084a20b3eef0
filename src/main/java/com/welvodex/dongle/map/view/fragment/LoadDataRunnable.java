/*
 * Runnable that, when run, closes the open swipe menu on RunHistoryFragment's list and does
 * nothing else.
 */
package com.welvodex.dongle.map.view.fragment;

class LoadDataRunnable implements Runnable {
    final RunHistoryFragment fragment;

    LoadDataRunnable(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.smoothCloseMenu();
    }
}
