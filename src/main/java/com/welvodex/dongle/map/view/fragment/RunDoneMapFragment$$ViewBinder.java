package com.welvodex.dongle.map.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for RunDoneMapFragment; bind hands the target, finder and source object to a
 * new RunDoneMapFragmentUnbinder and returns it as the Unbinder.
 */
public class RunDoneMapFragment$$ViewBinder<T extends RunDoneMapFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        return new RunDoneMapFragmentUnbinder<>(t, finder, obj);
    }
}
