/*
 * Tags a list-item view with this holder and caches its child views by id, so repeated lookups
 * skip findViewById.
 */
package com.welvodex.dongle.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Point : 封装常用控件操作，带缓存机制
 * 
 * 
 */
public class ViewHolder {
	private SparseArray<View> views;
	private View view;
	private int position;
	private Context context;

	public ViewHolder(Context context, View convertView, ViewGroup parent,
			int position) {
		this.context = context;
		this.view = convertView;
		this.position = position;
		views = new SparseArray<View>();

		convertView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// A missing child is stored as null and is looked up again on the next call. The unchecked
		// cast fails at the caller if the view is of another type.
		View v = views.get(viewId);
		if (v == null) {
			v = view.findViewById(viewId);
			views.put(viewId, v);
		}
		return (T) v;
	}

	public ViewHolder setText2(int viewId, String text) {
		TextView textView = (TextView) getView(viewId);
		textView.setText(text);
		return this;
	}
}
