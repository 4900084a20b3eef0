/*
 * Butter Knife binder for RunOutDoorActivity: bind returns a new RunOutDoorActivityBinding built
 * from the target, finder and source.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunOutDoorActivity$$ViewBinder<T extends RunOutDoorActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunOutDoorActivityBinding<>(target, finder, source);
    }
}
