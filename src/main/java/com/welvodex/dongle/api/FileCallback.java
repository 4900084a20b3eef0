/*
 * Reports one file built in the background, or an error message, from the worker thread that built
 * it.
 */
package com.welvodex.dongle.api;

import java.io.File;

public interface FileCallback {
    void onSuccess(File file);

    void onError(String msg);
}
