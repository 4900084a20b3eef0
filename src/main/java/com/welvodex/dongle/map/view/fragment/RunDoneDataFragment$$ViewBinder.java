/*
 * ButterKnife binder for RunDoneDataFragment; bind hands the target, finder and source object to a
 * new RunDoneDataFragmentUnbinder and returns it as the Unbinder.
 */
package com.welvodex.dongle.map.view.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunDoneDataFragment$$ViewBinder<T extends RunDoneDataFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        return new RunDoneDataFragmentUnbinder<>(t, finder, obj);
    }
}
