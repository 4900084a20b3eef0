/*
 * Binds a MeFragment's views by constructing a MeFragmentUnbinder, whose constructor looks up
 * views and sets listeners; its unbind reverses that.
 */
package com.welvodex.dongle.me.view;

import butterknife.Unbinder;

public class MeFragment$$ViewBinder<T extends MeFragment> implements butterknife.internal.ViewBinder<T> {
  @Override public Unbinder bind(butterknife.internal.Finder finder, final T target,
      Object source) {
    return new MeFragmentUnbinder<>(target, finder, source);
  }
}
