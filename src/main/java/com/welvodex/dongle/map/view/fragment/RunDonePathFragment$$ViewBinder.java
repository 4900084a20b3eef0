package com.welvodex.dongle.map.view.fragment;

import butterknife.Unbinder;

/**
 * Creates the RunDonePathFragmentBinding for the given target and source.
 */
public class RunDonePathFragment$$ViewBinder<T extends RunDonePathFragment> implements butterknife.a.g<T> {
  @Override
  public Unbinder a(butterknife.a.c_2 finder, T target, Object source) {
    return new RunDonePathFragmentBinding<>(target, finder, source);
  }
}
