/*
 * A Fresco image listener that marks the splash ad as ready once its final image is set, then
 * shows it along with the countdown.
 */
package com.welvodex.dongle.splashscreen;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class SplashImageListener extends BaseControllerListener<ImageInfo> {
    final SplashActivity activity;

    SplashImageListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
        // A null imageInfo leaves imageReady false, so the timeout still opens the main screen.
        if (imageInfo != null) {
            this.activity.imageReady = true;
            activity.showPowerAd();
        }
    }
}
