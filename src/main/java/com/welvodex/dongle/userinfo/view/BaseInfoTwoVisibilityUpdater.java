/*
 * Runnable that hides the activity's text field and shows its options picker, so whoever posts it
 * decides when that switch happens.
 */
package com.welvodex.dongle.userinfo.view;

import android.view.View;

class BaseInfoTwoVisibilityUpdater implements Runnable {
    final BaseInfoTwoActivity activity;

    BaseInfoTwoVisibilityUpdater(BaseInfoTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.editText.setVisibility(View.GONE);
        activity.optionsPickerLayout.setVisibility(View.VISIBLE);
    }
}
