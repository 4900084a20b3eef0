/*
 * Long-press callback that opens the preview activity's download popup.
 */
package com.welvodex.dongle.sports.view;

class PreviewLongPressHandler implements OnLongPressCallback {

    final H5ImgPreviewActivity activity;

    PreviewLongPressHandler(H5ImgPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLongPress() {
        activity.showDownloadPopup();
    }
}
