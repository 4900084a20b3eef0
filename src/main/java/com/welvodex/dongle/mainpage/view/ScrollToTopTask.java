/*
 * Smoothly scrolls the fragment's scroll view to its top; initViews posts it after a delay.
 */
package com.welvodex.dongle.mainpage.view;

class ScrollToTopTask implements Runnable {
    final SportsListFragment fragment;

    ScrollToTopTask(SportsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollView.smoothScrollTo(0, 0);
    }
}
