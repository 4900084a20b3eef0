/*
 * Lets ButterKnife bind a RunDoneActivity by wrapping the target, finder and source in a
 * RunDoneActivityBinding, which is returned as the Unbinder.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunDoneActivity$$ViewBinder<T extends RunDoneActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunDoneActivityBinding<>(target, finder, source);
    }
}
