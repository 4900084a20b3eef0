/*
 * Cancel button handler: it posts a disabled cancel event and closes the share sheet.
 */
package com.welvodex.dongle.social.share;

import android.view.View;

import com.welvodex.dongle.social.event.ShareEvent;

import de.greenrobot.event.EventBus;

class CancelClickListener implements View.OnClickListener {
    final SocialShareActivity activity;

    CancelClickListener(SocialShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Marks the scene's action before the event is built from the same scene.
        activity.shareScene.setAction(1);
        ShareEvent evt = new ShareEvent(302, activity.shareScene.getScene(),
                activity.shareScene.getExtra());
        // Disabled, like the event for a touch outside the sheet.
        evt.setEnabled(false);
        EventBus.getDefault().post(evt);
        // The activity's finish also plays the slide-out animation.
        activity.finish();
    }
}
