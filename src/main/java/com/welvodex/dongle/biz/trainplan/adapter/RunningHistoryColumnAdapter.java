/*
 * PagerAdapter that shows a caller-owned list of ready-made views, one per page. Because
 * getItemPosition always reports POSITION_NONE, notifyDataSetChanged makes the pager drop every
 * page and add it again from the list as it now stands.
 */
package com.welvodex.dongle.biz.trainplan.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the weekly bar chart. The list is refilled in place, so every page is rebuilt on
 * notifyDataSetChanged.
 */
public class RunningHistoryColumnAdapter extends PagerAdapter {
	private List<View> list;

	public RunningHistoryColumnAdapter(List<View> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same View objects are reused across rebuilds, and a view can have only one parent,
		// so it is detached first.
		View view = list.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		// The page key is the view itself, which is what isViewFromObject compares.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
