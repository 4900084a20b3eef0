/*
 * ButterKnife entry point for PhotoHandleActivity: bind hands the target and view source to a new
 * PhotoHandleBinder, which assigns the views.
 */
package com.welvodex.dongle.picture.view;

import butterknife.Unbinder;

public class PhotoHandleActivity$$ViewBinder<T extends PhotoHandleActivity> implements
		butterknife.internal.ViewBinder<T> {
	@Override
	public Unbinder bind(butterknife.internal.Finder finder, T target,
			Object source) {
		return new PhotoHandleBinder<T>(target, finder, source);
	}
}
