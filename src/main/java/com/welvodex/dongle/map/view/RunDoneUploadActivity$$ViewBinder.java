/*
 * Lets ButterKnife bind a RunDoneUploadActivity by wrapping the target, finder and source in a
 * RunDoneUploadActivityBinder, which is returned as its Unbinder.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunDoneUploadActivity$$ViewBinder<T extends RunDoneUploadActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunDoneUploadActivityBinder<>(target, finder, source);
    }
}
