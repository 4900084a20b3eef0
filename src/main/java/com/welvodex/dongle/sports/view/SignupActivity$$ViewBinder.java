package com.welvodex.dongle.sports.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. Binding is delegated to SignupActivityUnbinder, which is returned as the
 * Unbinder.
 */
public class SignupActivity$$ViewBinder<T extends com.welvodex.dongle.sports.view.SignupActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SignupActivityUnbinder<T> unbinder = new SignupActivityUnbinder<>(target, finder, source);
    return unbinder;
  }
}
