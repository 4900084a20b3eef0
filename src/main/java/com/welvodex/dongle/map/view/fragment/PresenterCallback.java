/*
 * No-argument action hook; the fragment implementation requests run details through
 * pathCalculator.
 */
package com.welvodex.dongle.map.view.fragment;

public interface PresenterCallback {
    void onAction();
}
