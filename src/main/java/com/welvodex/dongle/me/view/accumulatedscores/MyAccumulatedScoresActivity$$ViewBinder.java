/*
 * Supplies the ButterKnife view binder for the accumulated-scores screen. Binding creates and
 * returns an AccumulatedScoresActivityUnbinder built from the target, finder and source.
 */
package com.welvodex.dongle.me.view.accumulatedscores;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyAccumulatedScoresActivity$$ViewBinder<T extends MyAccumulatedScoresActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AccumulatedScoresActivityUnbinder<>(target, finder, source);
  }
}
