package com.welvodex.dongle.racecard.view;

import android.view.View;

import butterknife.a.a_2;

class DoFinishClickListener extends a_2 {
    final MyRaceCardActivityBinding binding;
    final MyRaceCardActivity activity;

    DoFinishClickListener(MyRaceCardActivityBinding aBinding, MyRaceCardActivity theActivity) {
        binding = aBinding;
        activity = theActivity;
    }

    /**
     * The top left view leaves through the activity's doFinish rather than finishing directly.
     */
    @Override
    public void a(View p0) {
        activity.doFinish();
    }
}
