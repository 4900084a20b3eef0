package com.welvodex.dongle.racecard.view;

import butterknife.Unbinder;

/**
 * Returns the MyRaceCardActivityBinding that binds this activity's views from source.
 */
public class MyRaceCardActivity$$ViewBinder<T extends MyRaceCardActivity> implements butterknife.a.g<T> {
  @Override public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
    return new MyRaceCardActivityBinding<>(target, finder, source);
  }
}
