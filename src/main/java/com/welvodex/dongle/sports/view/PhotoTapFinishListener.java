/*
 * Closes the preview when the photo itself is tapped, by casting the adapter's context to
 * H5ImgPreviewActivity and calling finish. Taps outside the photo do nothing.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

class PhotoTapFinishListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
    final ImagePagerAdapter adapter;

    PhotoTapFinishListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /*no@Override*/
    public void onOutsidePhotoTap() {}

    @Override
    public void onPhotoTap(View view, float x, float y) {
        ((H5ImgPreviewActivity) adapter.context).finish();
    }
}
