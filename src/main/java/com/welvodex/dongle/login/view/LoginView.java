/*
 * Screen callbacks used by the login presenter and its response handlers.
 */
package com.welvodex.dongle.login.view;

public interface LoginView {
    public void showLoading();

    public void showError(String message);

    public void onLoginResult(boolean needBindPhone);
}
