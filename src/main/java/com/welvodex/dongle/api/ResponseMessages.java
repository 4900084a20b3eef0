/*
 * Turns a server reply into a message for the user: the reply's res_info text when it is not
 * blank, otherwise the request_fail string. Both methods log the user out when ret is -2, and the
 * second also swaps in a disconnection notice whenever the network is unavailable.
 */
package com.welvodex.dongle.api;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.util.AppUtils;

import org.json.JSONObject;

public class ResponseMessages {
    /**
     * 获取错误返回信息，并不包含网络检测
     */
    public static String getErrorMessage(Context context, JSONObject object) {
        // This default covers a null object and a blank res_info.
        String message = context.getString(R.string.request_fail);
        try {
            if (object != null) {
                message = object.optString("res_info");
                if (message == null || message.trim().length() == 0) {
                    message = context.getString(R.string.request_fail);
                }
                // getInt throws when ret is missing or not a number. The catch then returns the
                // message chosen above, and no logout happens.
                int status = object.getInt("ret");
                switch (status) {
                case -2:// 用户被强制下线
                    AppUtils.logout();
                    break;
                }
            }
        } catch (Exception e) {
            return message;
        }
        return message;
    }

    // 获取错误返回信息，网络不可用时返回断网提示
    public static String getErrorMessageWithNetCheck(JSONObject object) {
        String message = ZmApplication.getInstance().getResources()
                .getString(R.string.request_fail);
        try {
            if (object != null) {
                message = object.optString("res_info");
                if (message == null || message.trim().length() == 0) {
                    message = ZmApplication.getInstance().getResources()
                            .getString(R.string.request_fail);
                }
                int status = object.getInt("ret");
                switch (status) {
                case -2:// 用户被强制下线
                    AppUtils.logout();
                    break;
                }
            }
        } catch (Exception e) {
        }
        // Checked last, so with no network the disconnect text replaces even a message the server
        // sent.
        if (!AppUtils.isNetworkAvailable(ZmApplication.getInstance())) {
            message = ZmApplication.getInstance().getResources()
                    .getString(R.string.net_disconnect);
        }
        return message;
    }
}
