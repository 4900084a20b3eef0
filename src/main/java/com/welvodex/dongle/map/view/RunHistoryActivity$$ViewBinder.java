/*
 * Lets ButterKnife bind a RunHistoryActivity by wrapping the target, finder and source in a
 * RunHistoryActivityBinder, which is returned as the Unbinder.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunHistoryActivity$$ViewBinder<T extends RunHistoryActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunHistoryActivityBinder<>(target, finder, source);
    }
}
