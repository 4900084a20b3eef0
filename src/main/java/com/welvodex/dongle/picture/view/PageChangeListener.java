/*
 * Keeps the pager's left and right arrows in step with the selected page. The first page hides the
 * left arrow, the last page hides the right one, and any page between shows both. The last index
 * comes from the activity's imageUrls at each call, so that list must match the pages the adapter
 * holds.
 */
package com.welvodex.dongle.picture.view;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoHandleActivity activity;

    PageChangeListener(PhotoHandleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tested before the last-page case, so a one-page list always takes this branch.
        if (position == 0) {
            activity.ivArrowLeft.setVisibility(View.INVISIBLE);
            activity.ivArrowRight.setVisibility(View.VISIBLE);
        } else if (position == activity.imageUrls.size() - 1) {
            activity.ivArrowLeft.setVisibility(View.VISIBLE);
            activity.ivArrowRight.setVisibility(View.INVISIBLE);
        } else {
            activity.ivArrowLeft.setVisibility(View.VISIBLE);
            activity.ivArrowRight.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
