package com.welvodex.dongle.common.customview;

/**
 * Listen to the different touchEvents
 *
 */
public interface TouchStateListener {

    public void onTouchDown();

    public void onTouchUp();

    /**
     * Counterpart of onTouchUp for a touch that ends without a normal release.
     */
    public void onTouchCancel();
}
