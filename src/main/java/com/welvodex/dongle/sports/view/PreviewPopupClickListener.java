package com.welvodex.dongle.sports.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Save action in the preview popup. It asks for storage access and saves the image at the activity's current URL, then closes
 * the popup.
 */
class PreviewPopupClickListener implements View.OnClickListener {
    final H5ImgPreviewActivity activity;
    final PopupWindow popupWindow;

    PreviewPopupClickListener(H5ImgPreviewActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        activity.requestStoragePermission("android.permission.WRITE_EXTERNAL_STORAGE");
        popupWindow.dismiss();
    }
}
