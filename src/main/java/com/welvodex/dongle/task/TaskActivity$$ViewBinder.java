/*
 * ButterKnife view binder for TaskActivity that hands the target, finder and source to a new
 * TaskUnbinder and returns it.
 */
package com.welvodex.dongle.task;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TaskActivity$$ViewBinder<T extends TaskActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new TaskUnbinder<>(target, finder, source);
  }
}
