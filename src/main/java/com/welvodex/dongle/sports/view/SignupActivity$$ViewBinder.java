package com.welvodex.dongle.sports.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. Binding is delegated to SignupActivityBinder, which is returned as the
 * Unbinder.
 */
public class SignupActivity$$ViewBinder<T extends com.welvodex.dongle.sports.view.SignupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SignupActivityBinder<T> unbinder = new SignupActivityBinder<>(target, finder, source);
    return unbinder;
  }
}
