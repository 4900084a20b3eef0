/*
 * Caches the views of one card row so a recycled row is rebound without repeated findViewById
 * lookups; the adapter fills these fields when it inflates the row.
 */
package com.welvodex.dongle.sports.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CardViewHolder {
    final RaceCardAdapter adapter;

    LinearLayout layout;
    ImageView stateIcon;
    TextView nameView;
    TextView idTypeView;
    TextView idNumberView;
    TextView cardTypeView;

    CardViewHolder(RaceCardAdapter adapter) {
        this.adapter = adapter;
    }
}
