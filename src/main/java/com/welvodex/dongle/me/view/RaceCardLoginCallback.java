/*
 * Login-flow action for MeActivity: it clears the application's pending flag first, then opens
 * MyRaceCardActivity, matching the fragment's race-card callback but starting from the activity.
 */
package com.welvodex.dongle.me.view;

import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.view.AfterLoginAction;
import com.welvodex.dongle.racecard.view.MyRaceCardActivity;

class RaceCardLoginCallback implements AfterLoginAction {

  final MeActivity activity;

  RaceCardLoginCallback(MeActivity activity) {
    this.activity = activity;
  }

  @Override public void execute() {
    ZmApplication.getInstance().setPending(false);
    activity.startActivity(new Intent(activity, MyRaceCardActivity.class));
  }
}
