/*
 * Butter Knife binder for RacePeoPleSelectActivity. bind hands the target, finder and source to a
 * new RacePeopleSelectUnbinder and returns that object as the Unbinder.
 */
package com.welvodex.dongle.sports.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RacePeoPleSelectActivity$$ViewBinder<T extends RacePeoPleSelectActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RacePeopleSelectUnbinder<>(target, finder, source);
    }
}
