/*
 * Success and failure hooks reported synchronously by createRunRecord and
 * saveValidPointsAndNotify.
 */
package com.welvodex.dongle.config;

public interface SaveCallback {
    void onSuccess();

    void onFailure();
}
