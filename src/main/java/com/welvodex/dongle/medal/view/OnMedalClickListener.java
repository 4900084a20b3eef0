/*
 * Callback that receives the medal the user tapped.
 */
package com.welvodex.dongle.medal.view;

import com.welvodex.dongle.medal.model.MedalInfo;

public interface OnMedalClickListener {
    void onMedalClick(MedalInfo medalInfo);
}
