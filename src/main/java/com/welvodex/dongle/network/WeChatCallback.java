/*
 * Receives the authorization and payment outcomes that WeChatApiHandler dispatches.
 */
package com.welvodex.dongle.network;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

public interface WeChatCallback {

    void onShareSuccess();

    void onAuthSuccess(SendAuth.Resp resp);

    void onError(String msg);

    void onDenied();

    void onCancel();
}
