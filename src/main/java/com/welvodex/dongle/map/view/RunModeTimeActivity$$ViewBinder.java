/*
 * Hooks RunModeTimeActivity into ButterKnife view binding by returning a
 * RunModeTimeActivityBinding built from the given target, finder and source.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunModeTimeActivity$$ViewBinder<T extends RunModeTimeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunModeTimeActivityBinding<T>(target, finder, source);
    }
}
