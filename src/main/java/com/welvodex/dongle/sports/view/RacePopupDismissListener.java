package com.welvodex.dongle.sports.view;

import android.widget.PopupWindow;

import com.welvodex.dongle.util.EventTracker;

/**
 * Tracks type 0 when the add menu closes without a type being picked.
 */
class RacePopupDismissListener implements PopupWindow.OnDismissListener {
    final RacePeoPleSelectActivity activity;

    RacePopupDismissListener(RacePeoPleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.menuDismissed) {
            EventTracker.trackAddRaceCardButton(activity, 0);
        }
    }
}
