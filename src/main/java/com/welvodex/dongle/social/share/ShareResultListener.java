/*
 * Callback for the outcome of a share: success, failure with an exception, or cancel.
 */
package com.welvodex.dongle.social.share;

public interface ShareResultListener {
    void onSuccess();

    void onFailure(Exception e);

    void onCancel();
}
