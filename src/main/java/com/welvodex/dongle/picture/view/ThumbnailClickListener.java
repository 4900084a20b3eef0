/*
 * Opens the activity's full-screen preview at the page index that was fixed when initViewPager
 * built this page.
 */
package com.welvodex.dongle.picture.view;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
    final PhotoHandleActivity activity;
    final int position;

    ThumbnailClickListener(PhotoHandleActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.openPreview(position);
    }
}
