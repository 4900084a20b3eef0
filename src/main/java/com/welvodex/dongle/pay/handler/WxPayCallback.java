/*
 * Adapts WeChat SDK results for a pay request to the helper's PayListener: share success counts as
 * payment success, errors and cancels pass through, and auth and denied results are ignored.
 */
package com.welvodex.dongle.pay.handler;

import com.welvodex.dongle.network.WeChatCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WxPayCallback implements WeChatCallback {
    final WxPayHelper helper;

    WxPayCallback(WxPayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShareSuccess() {
        helper.listener.onSuccess();
    }

    @Override
    public void onAuthSuccess(SendAuth.Resp resp) {

    }

    @Override
    public void onError(String errorStr) {
        helper.listener.onError(errorStr);
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onCancel() {
        helper.listener.onCancel();
    }
}
