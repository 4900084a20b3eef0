/*
 * Holds the child views of one settings row, looked up once by SetAdapter.getView and kept as the
 * row's tag so recycled rows skip repeated lookups.
 */
package com.welvodex.dongle.set.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {

	final SetAdapter adapter;
	LinearLayout layout;
	ImageView arrowView;
	ImageView rightArrowView;
	TextView titleView;
	TextView rightTextView;
	View dividerView;

	ViewHolder(SetAdapter adapter) {
		this.adapter = adapter;
	}
}
