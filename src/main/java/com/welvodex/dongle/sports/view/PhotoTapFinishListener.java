package com.welvodex.dongle.sports.view;

import android.view.View;

/**
 * Finishes the host when the photo is tapped. The context must be an H5ImgPreviewActivity, or the
 * cast throws.
 */
class PhotoTapFinishListener implements c.a.a.a.k {
    final ImagePagerAdapter adapter;

    PhotoTapFinishListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {}

    @Override
    public void a(View view, float x, float y) {
        ((H5ImgPreviewActivity) adapter.context).finish();
    }
}
