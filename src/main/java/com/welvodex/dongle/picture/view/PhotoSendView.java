/*
 * Callbacks that SendResponseHandler drives: showSending at the start, then either an error or a
 * success message.
 */
package com.welvodex.dongle.picture.view;

public interface PhotoSendView {
    void showSendError(String errorMsg);

    void showSendSuccess();

    void showSending();
}
