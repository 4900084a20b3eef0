/*
 * Hooks RunModeDistanceActivity into ButterKnife view binding by returning a
 * RunModeDistanceActivityBinding built from the given target, finder and source.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunModeDistanceActivity$$ViewBinder<T extends RunModeDistanceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunModeDistanceActivityBinding<T>(target, finder, source);
    }
}
