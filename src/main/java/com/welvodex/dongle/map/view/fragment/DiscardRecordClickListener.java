/*
 * Negative button handler for the unusual run-result dialog: it records a tracking event with
 * false, then calls the fragment's openFeedback.
 */
package com.welvodex.dongle.map.view.fragment;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class DiscardRecordClickListener implements DialogInterface.OnClickListener {
    final RunDonePathFragment fragment;

    DiscardRecordClickListener(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackRunResultUnusualDialog(fragment.getActivity(), false);
        fragment.openFeedback();
    }
}
