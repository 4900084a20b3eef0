/*
 * Enables the confirm button from the number of selected cards each time the selection changes.
 */
package com.welvodex.dongle.sports.view;

import com.welvodex.dongle.sports.adapter.SelectionListener;

class RacePeopleCountListener implements SelectionListener {
    final RacePeoPleSelectActivity activity;

    RacePeopleCountListener(RacePeoPleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        // At least two selections are needed. For example, one selected position leaves the button
        // disabled, and two enable it.
        if (activity.cardAdapter.getSelectedPositions().size() > 1) {
            activity.btnConfirm.setEnabled(true);
        } else {
            activity.btnConfirm.setEnabled(false);
        }
    }
}
