/*
 * Qzone button handler. When QQ is installed, it shares the config's extra data to Qzone;
 * otherwise it shows the QQ not-installed toast.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;

class QzoneClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    QzoneClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the install check, so a failed attempt still updates lastClick.
        ShareEvent.setLastClick(4);
        if (activity.isQqInstalled()) {
            // Action 5 marks the scene as a Qzone share before ShareManager reads it.
            activity.shareScene.setAction(5);
            ShareManager.shareToQzone(activity, activity.shareConfig.getExtraData(), activity
                    .shareScene);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.qq_no_install));
        }
    }
}
