/*
 * ButterKnife binder for EntranceView: bind passes target, finder and source to a new
 * EntranceViewBinding and returns it as the Unbinder.
 */
package com.welvodex.dongle.common.customview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EntranceView$$ViewBinder<T extends EntranceView> implements ViewBinder<T> {
    public EntranceView$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new EntranceViewBinding<>(target, finder, source);
    }
}
