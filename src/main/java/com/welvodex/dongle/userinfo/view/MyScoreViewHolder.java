/*
 * Holds the child views of one score row. They are found once when MyScoreAdapter inflates the row
 * and are then reused through the view tag.
 */
package com.welvodex.dongle.userinfo.view;

import android.widget.LinearLayout;
import android.widget.TextView;

class MyScoreViewHolder {
    final MyScoreAdapter adapter;
    TextView matchName;
    LinearLayout matchStartTimeLayout;
    TextView matchStartTime;
    LinearLayout projectNameLayout;
    TextView projectName;
    LinearLayout statusLayout;
    TextView status;
    LinearLayout signNumberLayout;
    TextView signNumber;

    MyScoreViewHolder(MyScoreAdapter adapter) {
        this.adapter = adapter;
    }
}
