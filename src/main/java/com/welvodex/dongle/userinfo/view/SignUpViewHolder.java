/*
 * Holds the child views of one sign-up row. They are found once when SignUpListAdapter inflates
 * the row and are then reused through the view tag.
 */
package com.welvodex.dongle.userinfo.view;

import android.widget.LinearLayout;
import android.widget.TextView;

class SignUpViewHolder {
    final SignUpListAdapter adapter;
    TextView matchName;
    LinearLayout matchStartTimeLayout;
    TextView matchStartTime;
    LinearLayout projectNameLayout;
    TextView projectName;
    LinearLayout statusLayout;
    TextView status;
    LinearLayout signNumberLayout;
    TextView signNumber;

    SignUpViewHolder(SignUpListAdapter adapter) {
        this.adapter = adapter;
    }
}
