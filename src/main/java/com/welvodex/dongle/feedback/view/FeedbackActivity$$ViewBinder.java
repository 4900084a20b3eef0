/*
 * ButterKnife entry point for FeedbackActivity. bind passes the target, finder and source to
 * FeedbackActivityBinder, which does the lookups and wiring and is returned as the Unbinder.
 */
package com.welvodex.dongle.feedback.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class FeedbackActivity$$ViewBinder<T extends com.welvodex.dongle.feedback.view.FeedbackActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new FeedbackActivityBinder<>(target, finder, source);
	}

}
