/*
 * Each bind call builds a new RunStartActivityBinding for the given target and source, and returns
 * it as the Unbinder for those bindings.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunStartActivity$$ViewBinder<T extends RunStartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RunStartActivityBinding<>(target, finder, source);
  }
}
