/*
 * Butter Knife view binder that, for any EditViewManager target, builds an EditViewManagerBinding
 * from the finder and source and returns it as the Unbinder.
 */
package com.welvodex.dongle.racecard.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EditViewManager$$ViewBinder<T extends EditViewManager> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new EditViewManagerBinding<>(target, finder, source);
  }
}
