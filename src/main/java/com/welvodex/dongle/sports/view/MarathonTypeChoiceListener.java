/*
 * Click listener bound to one type index. A click stores that index as the activity's selected
 * index and then calls refresh, so refresh runs after the selection has changed.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

class MarathonTypeChoiceListener implements View.OnClickListener {
    final MarathonTypeActivity activity;
    final int typeIndex;

    MarathonTypeChoiceListener(MarathonTypeActivity activity, int typeIndex) {
        this.activity = activity;
        this.typeIndex = typeIndex;
    }

    @Override
    public void onClick(View view) {
        activity.selectedIndex = typeIndex;
        activity.refresh();
    }
}
