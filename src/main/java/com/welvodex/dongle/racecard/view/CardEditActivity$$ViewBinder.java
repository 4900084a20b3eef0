/*
 * Supplies the view binder for CardEditActivity; binding hands the target, finder and source to a
 * CardEditActivityUnbinder it returns.
 */
package com.welvodex.dongle.racecard.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CardEditActivity$$ViewBinder<T extends CardEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new CardEditActivityUnbinder<>(target, finder, source);
  }
}
