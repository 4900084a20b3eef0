// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which is not served: creates the share
// API. A share is handed to the Weibo client (package com.sina.weibo) by Intent; the client
// answers by starting the calling activity again (onNewIntent) with the extras
// _weibo_resp_errcode, _weibo_resp_errstr and _weibo_transaction, which handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public final class WeiboShareSDK {
    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new ShareApi(context, appKey);
    }

    static final class ShareApi implements IWeiboShareAPI {
        private final Context context;
        private final String appKey;

        ShareApi(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            Intent intent = new Intent("com.sina.weibo.action.SHARE");
            intent.setPackage("com.sina.weibo");
            intent.putExtra("appKey", appKey);
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("_weibo_transaction", request.transaction);
            if (request instanceof SendMultiMessageToWeiboRequest) {
                SendMultiMessageToWeiboRequest share = (SendMultiMessageToWeiboRequest) request;
                if (share.multiMessage != null && share.multiMessage.textObject != null) {
                    intent.putExtra("_weibo_message_text", share.multiMessage.textObject.text);
                }
                // Only the text and the media object's actionUrl go into the Intent, so the title,
                // description and thumbData of the media object are dropped here; the Weibo SDK
                // instead hands the whole message, media object included, to the client.
                if (share.multiMessage != null && share.multiMessage.mediaObject != null) {
                    intent.putExtra("_weibo_message_url", share.multiMessage.mediaObject.actionUrl);
                }
            }
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || response == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.errCode = intent.getIntExtra("_weibo_resp_errcode", 2);
            baseResponse.errMsg = intent.getStringExtra("_weibo_resp_errstr");
            baseResponse.transaction = intent.getStringExtra("_weibo_transaction");
            response.onResponse(baseResponse);
            return true;
        }
    }
}
