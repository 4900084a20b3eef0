/*
 * Callbacks that PhotoSaver drives: showSaving before any work, then either an error or a success.
 */
package com.welvodex.dongle.picture.view;

public interface PhotoSaveView {
    void showSaving();

    void showSaveError(String errorMsg);

    void showSaveSuccess();
}
