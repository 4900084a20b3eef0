/*
 * Lets ButterKnife bind a MyRaceCardActivity by creating a MyRaceCardActivityBinding for the given
 * finder, target and source.
 */
package com.welvodex.dongle.racecard.view;

import butterknife.Unbinder;

public class MyRaceCardActivity$$ViewBinder<T extends MyRaceCardActivity> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new MyRaceCardActivityBinding<>(target, finder, source);
  }
}
