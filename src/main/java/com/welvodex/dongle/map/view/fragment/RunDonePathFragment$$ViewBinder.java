/*
 * ButterKnife's entry point for RunDonePathFragment: bind hands finder, target and source to a new
 * RunDonePathFragmentBinding and returns it as the Unbinder.
 */
package com.welvodex.dongle.map.view.fragment;

import butterknife.Unbinder;

public class RunDonePathFragment$$ViewBinder<T extends RunDonePathFragment> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new RunDonePathFragmentBinding<>(target, finder, source);
  }
}
