/*
 * Adapter for the filter popups that shows each string as one centred white TextView with 12 dp
 * padding, and reuses a recycled view when one is passed in.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvodex.dongle.app.adapter.BaseAppAdapter;

import java.util.List;

/**
 * One centred line of text per string, for the filter popups.
 */
public class PopupWindowAdapter extends BaseAppAdapter<String> {

	public PopupWindowAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// A recycled view is always a TextView made below, so the cast holds.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			// 12 dp in pixels, e.g. 24 px at density 2.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.WHITE);
		}
		tv.setText(list.get(position));
		return tv;
	}
}
