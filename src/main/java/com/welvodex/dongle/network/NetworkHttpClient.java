package com.welvodex.dongle.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import b.a.a.a.b.c.l;
import b.a.a.a.i.b.k;
import b.a.a.a.k_2;

import com.b.a.a.a_2;
import com.b.a.a.af;
import com.b.a.a.ah;
import com.b.a.a.ak;
import com.b.a.a.ao;
import com.b.a.a.g;
import com.welvodex.dongle.ApiConfig;
import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

/**
 * Shared client; request code obtains it through getInstance().
 */
public class NetworkHttpClient extends a_2 {

    private static volatile NetworkHttpClient instance = null;

    /**
     * Double-checked creation on the volatile field. The a, b and c settings run once, inside the
     * lock, when the instance is first made.
     */
    public static NetworkHttpClient getInstance() {
        if (instance == null) {
            synchronized (NetworkHttpClient.class) {
                if (instance == null) {
                    instance = new NetworkHttpClient();
                    instance.a(20000);
                    instance.b(10000);
                    instance.c(10000);
                    instance.a(2, 1000);
                }
            }
        }
        return instance;
    }

    @Override
    @Deprecated
    public af a(Context context, String url, k_2 entity, String contentType, ak responseHandler) {
        return super.a(context, url, entity, contentType, responseHandler);
    }

    @Override
    @Deprecated
    public af a(Context context, String url, ah params, ak responseHandler) {
        return super.a(context, url, params, responseHandler);
    }

    @Override
    @Deprecated
    public af a(Context context, String url, ak responseHandler) {
        return super.a(context, url, responseHandler);
    }

    @Override
    @Deprecated
    public af a(String url, ah params, ak responseHandler) {
        return super.a(url, params, responseHandler);
    }

    @Override
    @Deprecated
    public af b(Context context, String url, ah params, ak responseHandler) {
        return super.b(context, url, params, responseHandler);
    }

    @Override
    protected g a(k paramHttpUriRequest,
                                   b.a.a.a.n.e myContext,
                                   l paramHttpHost, String str, ak responseHandler, Context paramContext) {
        // In debug builds, this reads the JVM http.proxyHost and http.proxyPort on every request.
        // A missing or non-numeric port makes parseInt throw. The exception is swallowed, and the
        // request goes on unchanged.
        if (ApiConfig.DEBUG) {
            try {
                String proxyUri = "http://" + System.getProperty("http.proxyHost") + ":" + Integer.parseInt(System.getProperty("http.proxyPort"));
                Uri uri = Uri.parse(proxyUri);
                String proxyHost = uri.getHost();
                int proxyPort = uri.getPort();
                if (!TextUtils.isEmpty(proxyHost) && proxyPort != -1) {
                    getInstance().a(proxyHost, proxyPort);
                }
            } catch (Exception ignored) {
            }
        }
        return super.a(paramHttpUriRequest, myContext, paramHttpHost, str, responseHandler, paramContext);
    }

    /**
     * 服务器网络请求的基本方法
     */
    public void sendRequest(String apiPath, ah params,
                            RequestJsonResponseHandler responseHandler) {
        // When offline, the request is never sent. The handler instead gets the failure callback
        // with status -1 and the network_disconnect_tip text.
        if (failIfOffline(responseHandler)) {
            return;
        }

        // Uses the application context, not a caller context.
        super.b(ZmApplication.getInstance(), apiPath, params, responseHandler);
    }

    /**
     * Returns <code>true</code> if network is connected; otherwise false.
     */
    private boolean isNetworkConnected() {
        return NetworkUtil.isConnected(ZmApplication.getInstance());
    }

    /**
     * Returns true when offline. A null handler still blocks the request, just without any
     * callback.
     */
    private boolean failIfOffline(ao responseHandler) {
        boolean isOffline = false;
        if (!isNetworkConnected()) {
            isOffline = true;
            if (responseHandler != null) {
                String msg = ZmApplication.getInstance().getString(R.string.network_disconnect_tip);
                Throwable fail = new Throwable(msg);
                responseHandler.a(-1, responseHandler.f(), msg, fail);
            }
        }
        return isOffline;
    }
}
