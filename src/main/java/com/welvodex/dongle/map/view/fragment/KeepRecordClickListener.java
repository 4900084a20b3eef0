/*
 * Button handler for the unusual run-result dialog that records a tracking event with true and
 * takes no further action on the fragment.
 */
package com.welvodex.dongle.map.view.fragment;

import android.content.DialogInterface;

import com.welvodex.dongle.util.EventTracker;

class KeepRecordClickListener implements DialogInterface.OnClickListener {
    final RunDonePathFragment fragment;

    KeepRecordClickListener(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackRunResultUnusualDialog(fragment.getActivity(), true);
    }
}
