/*
 * Hooks RunMapSetActivity into ButterKnife view binding by handing each bind request to a
 * RunMapSetActivityBinder built from the given target, finder and source.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunMapSetActivity$$ViewBinder<T extends RunMapSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunMapSetActivityBinder<T>(target, finder, source);
    }
}
