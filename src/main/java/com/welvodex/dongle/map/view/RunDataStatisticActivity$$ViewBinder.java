/*
 * Binds a RunDataStatisticActivity's views by delegating to RunDataStatisticActivityBinding, which
 * is returned as the ButterKnife Unbinder for that target.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class RunDataStatisticActivity$$ViewBinder <T extends RunDataStatisticActivity>
        implements ViewBinder <T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RunDataStatisticActivityBinding<>(target, finder, source);
    }
}
