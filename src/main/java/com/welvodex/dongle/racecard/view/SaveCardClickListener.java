/*
 * Debounced click listener that MyRaceCardActivityBinding attaches to the top-right layout; each
 * accepted click calls the activity's saveCardInfo.
 */
package com.welvodex.dongle.racecard.view;

import android.view.View;



class SaveCardClickListener extends butterknife.internal.DebouncingOnClickListener {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    SaveCardClickListener(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    @Override
    public void doClick(View p0) {
        activity.saveCardInfo();
    }
}
