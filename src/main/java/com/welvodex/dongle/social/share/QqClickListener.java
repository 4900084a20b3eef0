/*
 * QQ button handler. When QQ is installed, it shares the config's extra data to a QQ session;
 * otherwise it shows a not-installed toast.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;

class QqClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    QqClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Recorded before the install check, so it is set even when the share does not start.
        ShareEvent.setLastClick(3);
        if (activity.isQqInstalled()) {
            // Action 4 marks the scene as a QQ share before ShareManager reads it.
            activity.shareScene.setAction(4);
            ShareManager.shareToSession(activity, activity.shareConfig.getExtraData(), activity
                    .shareScene);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.qq_no_install));
        }
    }
}
