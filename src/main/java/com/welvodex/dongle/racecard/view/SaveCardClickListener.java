package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class SaveCardClickListener extends a_2 {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    SaveCardClickListener(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    /**
     * A click on the top right view starts saving the card info.
     */
    @Override
    public void a(View p0) {
        activity.saveCardInfo();
    }
}
