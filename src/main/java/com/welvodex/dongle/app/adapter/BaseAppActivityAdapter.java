package com.welvodex.dongle.app.adapter;

import android.content.Context;

import java.util.List;

/**
 * Same contract as BaseAppAdapter, under the name the training-plan adapters use.
 */
public abstract class BaseAppActivityAdapter<T> extends BaseAppAdapter<T> {

	public BaseAppActivityAdapter(Context context, List<T> list) {
		super(context, list);
	}
}
