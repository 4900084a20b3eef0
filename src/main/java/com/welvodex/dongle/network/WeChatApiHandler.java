/*
 * Receives WeChat SDK responses through one lazily created shared handler. sendAuthRequest and
 * sendPayRequest store a request type (1 for auth, 2 for pay) and a callback, then send the
 * request. onResp uses the stored type to pick which callback method to call. Share responses go
 * to WeChatShareHelper whatever the type. Only the latest send is tracked: each new send
 * overwrites the stored type and callback.
 */
package com.welvodex.dongle.network;

import com.welvodex.dongle.pay.order.WxPayInfo;
import com.welvodex.dongle.social.share.WeChatShareHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WeChatApiHandler implements IWXAPIEventHandler {
    private static WeChatApiHandler instance;
    private WeChatCallback callback;
    /**
     * 0 until the first send, then 1 for auth and 2 for pay.
     */
    private int requestType;

    public static WeChatApiHandler getInstance() {
        if (instance == null) {
            synchronized (WeChatApiHandler.class) {
                instance = new WeChatApiHandler();
            }
        }
        return instance;
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResp(BaseResp baseResp) {
        // Share responses are handled by the helper and never reach the stored callback.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {  // 响应分享
            WeChatShareHelper.handleAuthResponse((SendMessageToWX.Resp) baseResp);
            return;
        }

        // Error codes other than these three are ignored and no callback runs. Denial reaches
        // onDenied only for types 1 and 2; cancel reaches onCancel for any type.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (requestType == 1 && callback != null) {
                    callback.onDenied();
                } else if (requestType == 2 && callback != null) {
                    callback.onDenied();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (callback != null)
                    callback.onCancel();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (requestType == 1 && callback != null) {
                    // With type 1 the response is cast to SendAuth.Resp. With type 2, success is
                    // reported through onShareSuccess.
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    callback.onAuthSuccess(resp);
                } else if (requestType == 2 && callback != null) {
                    callback.onShareSuccess();
                }
                break;
        }
    }

    // 授权
    public void sendAuthRequest(IWXAPI wxapi, WeChatCallback callback) {
        requestType = 1;
        this.callback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_dongle";
        wxapi.sendReq(req);
    }

    // 支付请求
    public void sendPayRequest(IWXAPI wxapi, WxPayInfo orderInfo, WeChatCallback callback) {
        requestType = 2;
        this.callback = callback;
        // If WeChat is not installed, onError gets a fixed message and nothing is sent; callback
        // must not be null on this path.
        if (wxapi.isWXAppInstalled()) {
            wxapi.sendReq(orderInfo.toPayReq());
        } else {
            this.callback.onError("please install weixin app");
        }

    }
}
