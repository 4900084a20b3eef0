/*
 * Butter Knife binder for SignupH5Activity; bind passes the target, finder and source to an
 * unbinder object and returns it.
 */
package com.welvodex.dongle.sports;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SignupH5Activity$$ViewBinder<T extends SignupH5Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {

        return new SignupH5ActivityUnbinder<T>(target, finder, source);
    }
}
