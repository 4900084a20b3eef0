/*
 * Shares the client; send cancels in-flight requests tagged with this object's key, which handlers
 * adopt as their tag.
 */
package com.welvodex.dongle.network.request;

import com.welvodex.dongle.network.NetworkHttpClient;

public class BaseRequest {

    protected NetworkHttpClient httpClient = NetworkHttpClient.getInstance();

    public void send() {
        httpClient.cancelRequestsByTAG(getRequestKey(), true);
    }

    public String getRequestKey() {
        return getClass().getName() + "@" + Integer.toHexString(hashCode());
    }
}
