/*
 * Binds a RunDataDetailActivity's views by delegating to RunDataDetailActivityBinding, which is
 * returned as the ButterKnife Unbinder for that target.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunDataDetailActivity$$ViewBinder <T extends RunDataDetailActivity>
        implements ViewBinder <T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunDataDetailActivityBinding<>(target, finder, source);
    }
}
