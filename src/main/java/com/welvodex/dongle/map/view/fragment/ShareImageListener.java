/*
 * Receives the saved image's path, or an error message when saving fails.
 */
package com.welvodex.dongle.map.view.fragment;

public interface ShareImageListener {
    void onSaved(String fileName);
    void onFailed(String error);
}
