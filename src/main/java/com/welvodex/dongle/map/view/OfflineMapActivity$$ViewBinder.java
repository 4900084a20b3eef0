/*
 * Binds an OfflineMapActivity's views by delegating to OfflineMapActivityBinder, which is returned
 * as the ButterKnife Unbinder for that target.
 */
package com.welvodex.dongle.map.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OfflineMapActivity$$ViewBinder <T extends OfflineMapActivity>
        implements ViewBinder <T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OfflineMapActivityBinder<>(target, finder, source);
    }
}
