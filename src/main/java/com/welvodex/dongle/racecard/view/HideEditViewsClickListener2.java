/*
 * Debounced click listener that MyRaceCardActivityBinding attaches to the rlLayoutEdit layout;
 * each accepted click calls the activity's hideEditViews.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class HideEditViewsClickListener2 extends butterknife.internal.DebouncingOnClickListener {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    HideEditViewsClickListener2(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    @Override
    public void doClick(View p0) {
        activity.hideEditViews();
    }
}
