/*
 * List item click handler that opens card editing for the tapped race card.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;
import android.widget.AdapterView;

import com.welvodex.dongle.racecard.view.CardEditActivity;
import com.welvodex.dongle.sports.model.RaceCard;

class RaceCardItemClickListener implements AdapterView.OnItemClickListener {
    final RacePeoPleSelectActivity activity;

    RaceCardItemClickListener(RacePeoPleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes the activity's cards list directly, so rows must line up
        // one-to-one with that list.
        activity.startActivity(
                CardEditActivity.createIntentByCard(activity, activity.cards.get(position)));
    }
}
