/*
 * Action MeFragment hands to LoginUtil.requireLogin for the race-card row; it clears the
 * application's pending flag, then opens MyRaceCardActivity from the fragment's cached activity.
 */
package com.welvodex.dongle.me.view;

import android.content.Intent;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.login.view.AfterLoginAction;
import com.welvodex.dongle.racecard.view.MyRaceCardActivity;

class FragmentRaceCardLoginCallback implements AfterLoginAction {

  final MeFragment fragment;

  FragmentRaceCardLoginCallback(MeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void execute() {
    ZmApplication.getInstance().setPending(false);
    fragment.startActivity(new Intent(fragment.activity, MyRaceCardActivity.class));
  }
}
