/*
 * Caches the two text views of one people row for reuse when the adapter recycles that row.
 */
package com.welvodex.dongle.sports.adapter;

import android.widget.TextView;

class PeopleViewHolder {
    final RacePeopleAdapter adapter;
    TextView nameView;
    TextView idNumberView;

    PeopleViewHolder(RacePeopleAdapter adapter) {
        this.adapter = adapter;
    }
}
