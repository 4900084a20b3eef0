/*
 * Keeps the preview screen's counter and current image in step with the pager: each selected page
 * shows a one-based position, so index 2 of five images reads 3/5, and records that page's URL.
 */
package com.welvodex.dongle.sports.view;

import android.support.v4.view.ViewPager;

class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {
	final H5ImgPreviewActivity activity;

	ImagePreviewPageListener(H5ImgPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.countText.setText(position + 1 + "/" + activity.imageUrls.size());

		activity.currentUrl = activity.imageUrls.get(position);
	}
}
