/*
 * Reports several files built in the background at once, or an error message, from the worker
 * thread.
 */
package com.welvodex.dongle.api;

import java.io.File;

public interface FilesCallback {
    void onError(String msg);

    void onSuccess(File[] file);
}
