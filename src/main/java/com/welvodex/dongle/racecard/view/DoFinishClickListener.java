/*
 * Debounced click listener that MyRaceCardActivityBinding attaches to the top-left layout; each
 * accepted click calls the activity's doFinish.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class DoFinishClickListener extends butterknife.internal.DebouncingOnClickListener {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    DoFinishClickListener(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    @Override
    public void doClick(View p0) {
        activity.doFinish();
    }
}
