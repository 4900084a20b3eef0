/*
 * Maps a picked option to a permission request: position 0 asks for the camera, 1 asks for
 * storage, and any other position does nothing.
 */
package com.welvodex.dongle.userinfo.view;

import com.welvodex.dongle.common.customview.OptionCallback;

class HeadTabListener implements OptionCallback {
    final HeadActivity activity;

    HeadTabListener(HeadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position) {
        switch (position) {
            case 0:
                activity.requestCameraPermission();
                break;
            case 1:
                activity.requestStoragePermission();
                break;
            default:
                break;
        }
    }
}
