/*
 * Binds a ResultInquiryActivity by handing the target, finder and source to a
 * ResultInquiryUnbinder, which is returned for later unbinding.
 */
package com.welvodex.dongle.sports.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ResultInquiryActivity$$ViewBinder<T extends ResultInquiryActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ResultInquiryUnbinder<>(target, finder, source);
    }
}
