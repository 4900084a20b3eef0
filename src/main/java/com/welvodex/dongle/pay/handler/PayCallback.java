/*
 * Outcome callbacks for one Alipay payment, called on the main thread, with a separate pending
 * state.
 */
package com.welvodex.dongle.pay.handler;

interface PayCallback {
    void onSuccess();
    void onError(String errorMsg);
    void onCancel();
    void onPending();
}
