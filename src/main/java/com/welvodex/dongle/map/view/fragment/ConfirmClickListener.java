/*
 * Dialog button handler that only closes RunHistoryFragment's open swipe menu, so the row slides
 * back and its record stays as it was.
 */
package com.welvodex.dongle.map.view.fragment;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final RunHistoryFragment fragment;

    ConfirmClickListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.listView.smoothCloseMenu();
    }
}
