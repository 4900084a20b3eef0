/*
 * Success and failure hooks reported by the route store's asynchronous tasks and full-record save.
 */
package com.welvodex.dongle.config;

public interface OperationCallback {

    void onSuccess();

    void onFailure();
}
