package com.welvodex.dongle.bindphone.view;

/**
 * Callbacks that the presenter and its response handlers use to drive the bind screen's UI.
 */
public interface BindPhoneView {
    void onCodeSent();
    void showMessage(String message);
    void onBindSuccess();
    void showError(String error);
    void showLoading();
    void hideLoadingWithError(String error);
}
