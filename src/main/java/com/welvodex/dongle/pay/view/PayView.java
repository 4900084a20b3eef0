/*
 * UI callbacks that PayPresenter and its handlers use to report loading and each payment outcome.
 */
package com.welvodex.dongle.pay.view;

public interface PayView {
    void showLoading();

    void showError(String errorMsg);

    void showSuccess();

    void showCancel();
}
