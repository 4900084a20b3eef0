/*
 * Wraps the loopj async HTTP client as one shared, lazily created instance with fixed timeouts and
 * retries. sendRequest is the entry point that first checks connectivity. When the device is
 * offline it calls the handler's onFailure with status -1 and a localized message, and nothing is
 * sent. Otherwise it posts the params to apiPath with the application context. In debug mode, each
 * new request reads the JVM proxy properties and applies them to the shared instance. The
 * deprecated overrides only forward to the superclass.
 */
package com.welvodex.dongle.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;











import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

public class NetworkHttpClient extends com.loopj.android.http.AsyncHttpClient {

    private static volatile NetworkHttpClient instance = null;

    /**
     * Double-checked locking on a volatile field. The settings are applied once, right after
     * construction: 20000 ms general timeout, 10000 ms connect and response timeouts, and 2
     * retries with 1000 ms between attempts.
     */
    public static NetworkHttpClient getInstance() {
        if (instance == null) {
            synchronized (NetworkHttpClient.class) {
                if (instance == null) {
                    instance = new NetworkHttpClient();
                    instance.setTimeout(20000);
                    instance.setConnectTimeout(10000);
                    instance.setResponseTimeout(10000);
                    instance.setMaxRetriesAndTimeout(2, 1000);
                }
            }
        }
        return instance;
    }

    /**
     * This and the other deprecated overrides below forward unchanged and run no connectivity
     * check, unlike sendRequest.
     */
    @Override
    @Deprecated
    public com.loopj.android.http.RequestHandle post(Context context, String url, cz.msebera.android.httpclient.HttpEntity entity, String contentType, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
        return super.post(context, url, entity, contentType, responseHandler);
    }

    @Override
    @Deprecated
    public com.loopj.android.http.RequestHandle get(Context context, String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
        return super.get(context, url, params, responseHandler);
    }

    @Override
    @Deprecated
    public com.loopj.android.http.RequestHandle get(Context context, String url, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
        return super.get(context, url, responseHandler);
    }

    @Override
    @Deprecated
    public com.loopj.android.http.RequestHandle post(String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
        return super.post(url, params, responseHandler);
    }

    @Override
    @Deprecated
    public com.loopj.android.http.RequestHandle post(Context context, String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.ResponseHandlerInterface responseHandler) {
        return super.post(context, url, params, responseHandler);
    }

    @Override
    protected com.loopj.android.http.AsyncHttpRequest newAsyncHttpRequest(cz.msebera.android.httpclient.impl.client.DefaultHttpClient paramHttpUriRequest,
                                   cz.msebera.android.httpclient.protocol.HttpContext myContext,
                                   cz.msebera.android.httpclient.client.methods.HttpUriRequest paramHttpHost, String str, com.loopj.android.http.ResponseHandlerInterface responseHandler, Context paramContext) {
        if (ApiConfig.debugMode) {
            try {
                String proxyUri = "http://" + System.getProperty("http.proxyHost") + ":" + Integer.parseInt(System.getProperty("http.proxyPort"));
                Uri uri = Uri.parse(proxyUri);
                String proxyHost = uri.getHost();
                int proxyPort = uri.getPort();
                if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                    getInstance().setProxy(proxyHost, proxyPort);
                }
            } catch (Exception ignored) {
            }
        }
        // Reached in every case, whether or not a proxy was set.
        return super.newAsyncHttpRequest(paramHttpUriRequest, myContext, paramHttpHost, str, responseHandler, paramContext);
    }

    /**
     * 服务器网络请求的基本方法
     */
    public void sendRequest(String apiPath, com.loopj.android.http.RequestParams params,
                            RequestJsonResponseHandler responseHandler) {
        // The offline check runs synchronously on the caller's thread, so the failure callback
        // fires before this returns and no request is queued.
        if (failIfOffline(responseHandler)) {
            return;
        }

        // Posts with the application context. The handler's tag, set from the request key, lets
        // BaseRequest.send cancel this call later.
        super.post(ZmApplication.getInstance(), apiPath, params, responseHandler);
    }

    /**
     * Returns <code>true</code> if network is connected; otherwise false.
     */
    private boolean isNetworkConnected() {
        return NetworkUtil.isConnected(ZmApplication.getInstance());
    }

    /**
     * Returns true when offline, even when responseHandler is null; in that case no callback runs.
     * Status -1 stands for "no HTTP response", and the headers passed are the handler's own
     * request headers.
     */
    private boolean failIfOffline(com.loopj.android.http.TextHttpResponseHandler responseHandler) {
        boolean isOffline = false;
        if (!isNetworkConnected()) {
            isOffline = true;
            if (responseHandler != null) {
                String msg = ZmApplication.getInstance().getString(R.string.network_disconnect_tip);
                Throwable fail = new Throwable(msg);
                responseHandler.onFailure(-1, responseHandler.getRequestHeaders(), msg, fail);
            }
        }
        return isOffline;
    }
}
