/*
 * Callback for a share-info fetch: parsed info on success, a message on error.
 */
package com.welvodex.dongle.social.api;

public interface ShareCallback {
    void onSuccess(ShareInfo shareInfo);

    void onError(String msg);
}
