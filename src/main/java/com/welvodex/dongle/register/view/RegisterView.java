/*
 * Screen callbacks that the register presenter and its request callbacks use for code, progress,
 * error and success states.
 */
package com.welvodex.dongle.register.view;

public interface RegisterView {
    void onRequestStart();

    void showToast(String msg);

    void onCodeSent();

    void showCodeError(String errorMsg);

    void showProgress();

    void showRegisterError(String errorMsg);

    void onRegisterSuccess();
}
