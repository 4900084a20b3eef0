package com.welvodex.dongle.sports.view;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.racecard.view.CardEditActivity;
import com.welvodex.dongle.util.EventTracker;

class RaceTypeClickListener implements View.OnClickListener {
    final RacePeoPleSelectActivity activity;

    RaceTypeClickListener(RacePeoPleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss so that the dismiss listener does not also track a type 0 event.
        activity.menuDismissed = true;
        activity.popupWindow.dismiss();
        // The adult view maps to type 1. Any other view id maps to 2.
        int type = v.getId() == R.id.tv_adult ? 1 : 2;
        EventTracker.trackAddRaceCardButton(activity, type);
        activity.startActivity(CardEditActivity.createIntentByType(activity, type));
    }
}
