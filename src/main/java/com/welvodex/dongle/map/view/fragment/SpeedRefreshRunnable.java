/*
 * Removes the adapter row at fragment.pageIndex as read at run time, such as the index
 * SwipeMenuItemClickListener last stored.
 */
package com.welvodex.dongle.map.view.fragment;

class SpeedRefreshRunnable implements Runnable {
    final RunHistoryFragment fragment;

    SpeedRefreshRunnable(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.removeItem(fragment.pageIndex);
    }
}
