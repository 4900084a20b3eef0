/*
 * Pages through a fixed list of prepared Views. Each position shows views.get(position), which is
 * added to the ViewPager when the page is created and removed when it is destroyed, so the page
 * count equals the view count.
 */
package com.welvodex.dongle.biz.home.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welvodex.dongle.service.model.MainDataBannerArrayModel;

import java.util.List;

/**
 * 首页轮播图: 每页一个已加载图片的 View
 */
public class MainBannerPagerAdapter extends PagerAdapter {

	private final List<View> views;
	private final Activity activity;
	private List<MainDataBannerArrayModel> data;

	public MainBannerPagerAdapter(List<View> views, Activity activity) {
		this.views = views;
		this.activity = activity;
	}

	public void setData(List<MainDataBannerArrayModel> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the View itself as the page key, so a page matches only its own
		// view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
