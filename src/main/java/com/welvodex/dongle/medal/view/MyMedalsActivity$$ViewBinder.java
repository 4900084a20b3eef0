/*
 * Supplies the ButterKnife view binder for the medals screen. Binding returns a
 * MyMedalsActivityUnbinder built from the target, finder and source.
 */
package com.welvodex.dongle.medal.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MyMedalsActivity$$ViewBinder<T extends MyMedalsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MyMedalsActivityUnbinder<>(target, finder, source);
  }
}
