/*
 * Hooks RunModeActivity into ButterKnife view binding by returning a RunModeActivityBinder built
 * from the given target, finder and source.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunModeActivity$$ViewBinder<T extends RunModeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunModeActivityBinder<T>(target, finder, source);
    }
}
