/*
 * Feeds a ViewPager from a fixed list of prebuilt page views. Each position maps to the view at
 * that index. The view is added to the pager when the page is shown and removed when it is
 * discarded, and the view itself serves as the page key.
 */
package com.welvodex.dongle.mainpage.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	
	
	private List<View> pages;
	private Context context;
	
	public GuidePagerAdapter(List<View> pages, Context context) {
		super();
		this.pages = pages;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object obj) {
		((ViewPager)view).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		((ViewPager)view).addView(pages.get(position));
		// Returning the view itself as the key lets isViewFromObject match pages by identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}

}
