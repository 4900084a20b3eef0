package com.welvodex.dongle.picture.view;

import butterknife.Unbinder;

public class PhotoHandleActivity$$ViewBinder<T extends PhotoHandleActivity> implements
		butterknife.a.g<T> {
	/**
	 * Returns a PhotoHandleBinder, which fills the activity's view fields.
	 */
	@Override
	public Unbinder a(butterknife.a.c_2 finder, T target,
			Object source) {
		return new PhotoHandleBinder<T>(target, finder, source);
	}
}
