// Stand-in for the QQ Connect SDK (com.tencent.tauth), which is not served. It hands a login or
// share to the QQ client (package com.tencent.mobileqq) with startActivityForResult, as the SDK
// does; the client's answer comes back to the calling activity's onActivityResult, which passes it
// to onActivityResultData. The answer Intent carries the client's JSON reply in the extra
// "key_response" (for a login: openid, access_token). No session is kept between runs.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EXTRA_RESPONSE = "key_response";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = clientIntent("login");
        intent.putExtra("scope", scope);
        return start(activity, intent, Constants.REQUEST_LOGIN, listener) ? 0 : -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = clientIntent("share_qq");
        intent.putExtras(params);
        start(activity, intent, Constants.REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = clientIntent("share_qzone");
        intent.putExtras(params);
        start(activity, intent, Constants.REQUEST_QZONE_SHARE, listener);
    }

    /**
     * Delivers the client's answer to the listener. Returns false for a request code that is not
     * one of the SDK's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE
                && requestCode != Constants.REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            listener.onError(new UiError(-6, "no response from the QQ client", null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response from the QQ client", response));
        }
        return true;
    }

    private Intent clientIntent(String action) {
        Intent intent = new Intent("com.tencent.mobileqq.action." + action);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtra("appid", appId);
        intent.putExtra("pkg_name", context.getPackageName());
        return intent;
    }

    private static boolean start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ client not found", e.getMessage()));
            }
            return false;
        }
    }
}
