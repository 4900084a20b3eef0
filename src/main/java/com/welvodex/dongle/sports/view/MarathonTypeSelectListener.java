/*
 * Click listener bound to one type index. A click writes that index to the activity's selected
 * index and then calls refresh, so the refresh happens after the new selection is in place.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

class MarathonTypeSelectListener implements View.OnClickListener {
    final MarathonTypeActivity activity;
    final int typeIndex;

    MarathonTypeSelectListener(MarathonTypeActivity activity, int typeIndex) {
        this.activity = activity;
        this.typeIndex = typeIndex;
    }

    @Override
    public void onClick(View view) {
        activity.selectedIndex = typeIndex;
        activity.refresh();
    }
}
