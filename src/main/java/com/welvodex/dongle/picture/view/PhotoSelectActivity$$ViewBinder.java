/*
 * ButterKnife entry point for PhotoSelectActivity: bind creates a PhotoSelectBinder, which assigns
 * the views and wires their click listeners.
 */
package com.welvodex.dongle.picture.view;

import butterknife.Unbinder;

public class PhotoSelectActivity$$ViewBinder<T extends PhotoSelectActivity> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new PhotoSelectBinder<T>(target, finder, source);
  }
}
