/*
 * WeChat session button handler. When WeChat is installed, it shares with the config title;
 * otherwise it shows a WeChat not-installed toast.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.R;
import com.welvodex.dongle.social.ShareManager;
import com.welvodex.dongle.social.event.ShareEvent;
import com.welvodex.dongle.util.AppUtils;

class WeChatClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    WeChatClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the install check, so lastClick becomes 1 even if nothing is shared.
        ShareEvent.setLastClick(1);
        if (activity.isWeChatInstalled()) {
            // Action 2 marks the scene as a WeChat session share before ShareManager reads it.
            activity.shareScene.setAction(2);
            ShareManager.shareWithChannel(activity, activity.shareConfig.getTitle(), activity
                    .shareScene);
        } else {
            AppUtils.showToast(activity, activity.getString(R.string.weixin_no_install));
        }
    }
}
