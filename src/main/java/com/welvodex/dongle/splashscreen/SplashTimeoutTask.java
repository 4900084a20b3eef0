/*
 * Posted for 2 seconds after launch; it opens the main screen unless the ad image has loaded by
 * then.
 */
package com.welvodex.dongle.splashscreen;

class SplashTimeoutTask implements Runnable {
    final SplashActivity activity;

    SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.imageReady) {
            activity.goToMain();
        }
    }
}
