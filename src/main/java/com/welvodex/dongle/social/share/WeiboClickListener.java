/*
 * Weibo button handler that starts a share with the config's image URL.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.social.ShareManager;

class WeiboClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    WeiboClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the other channels, there is no install check and no lastClick update. Action 1
        // is the same value the cancel button sets.
        activity.shareScene.setAction(1);
        ShareManager.shareWithoutDescription(activity, activity.shareConfig.getImageUrl(),
                activity.shareScene);
    }
}
