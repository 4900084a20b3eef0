package com.welvodex.dongle.map.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for RunDoneDetailFragment; bind hands the target, finder and source object to
 * a new RunDoneDetailFragmentUnbinder and returns it as the Unbinder.
 */
public class RunDoneDetailFragment$$ViewBinder<T extends RunDoneDetailFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        return new RunDoneDetailFragmentUnbinder<>(t, finder, obj);
    }
}
