/*
 * Process-wide singleton that requests share info and routes the result to one callback.
 * fetchShareInfo stores the callback, lazily builds a ReportApi and submits a report with a
 * ShareInfoHandler. The handler later calls parseShareInfo and then notifySuccess or notifyError
 * on this manager.
 */
package com.welvodex.dongle.social.api;

import com.welvodex.dongle.api.ReportApi;

import org.json.JSONObject;

public class ShareInfoManager {
    private static ShareInfoManager instance;
    /**
     * A single slot: every fetch overwrites it, so results of an earlier, still-pending request
     * reach the most recent callback.
     */
    ShareCallback listener;
    private ReportApi client;

    private ShareInfoManager() {
    }

    /**
     * Missing keys fall back to opt defaults ("" for strings, 0 for url_type). The url is read
     * only when url_type is 3; with any other type it stays "".
     */
    ShareInfo parseShareInfo(JSONObject object) {
        if (object == null) {
            return null;
        }

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = object.optString("title");
        shareInfo.content = object.optString("content");
        shareInfo.logo = object.optString("logo");
        shareInfo.urlType = object.optInt("url_type");
        if (shareInfo.urlType == 3) {
            shareInfo.url = object.optString("url");
        }
        return shareInfo;
    }

    public static ShareInfoManager getInstance() {
        if (instance == null) {
            synchronized (ShareInfoManager.class) {
                if (instance == null) {
                    instance = new ShareInfoManager();
                }
            }
        }
        return instance;
    }

    public void fetchShareInfo(int opType, String extra, ShareCallback listener) {
        setListener(listener);
        // Created once on first fetch and reused by later fetches.
        if (client == null) {
            client = new ReportApi();
        }
        // The same client serves as both the request the handler wraps and the one that sends the
        // report.
        client.submitReport(new ShareInfoHandler(this, client), opType, extra);
    }

    void notifySuccess(ShareInfo shareInfo) {
        if (listener != null) {
            listener.onSuccess(shareInfo);
        }
    }

    void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    private void setListener(ShareCallback listener) {
        this.listener = listener;
    }
}
