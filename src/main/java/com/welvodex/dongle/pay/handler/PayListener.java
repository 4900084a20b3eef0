/*
 * Payment outcome callbacks that WxPayHelper uses to report WeChat results; PayPresenter
 * implements it.
 */
package com.welvodex.dongle.pay.handler;

public interface PayListener {
    void onSuccess();
    void onError(String errorMsg);
    void onCancel();
}
