/*
 * WeChat timeline button handler. When WeChat is installed, it shares the config title to the
 * timeline; otherwise it shows a not-installed toast.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;

class WeChatTimelineClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    WeChatTimelineClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the install check, so lastClick becomes 2 even if nothing is shared.
        ShareEvent.setLastClick(2);
        if (activity.isWeChatInstalled()) {
            // Action 3 marks the scene as a timeline share before ShareManager reads it.
            activity.shareScene.setAction(3);
            ShareManager.shareToTimeline(activity, activity.shareConfig.getTitle(), activity
                    .shareScene);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.weixin_no_install));
        }
    }
}
