package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class HideEditViewsClickListener2 extends a_2 {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    HideEditViewsClickListener2(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    /**
     * A click on the edit layout itself hides the edit views.
     */
    @Override
    public void a(View p0) {
        activity.hideEditViews();
    }
}
