/*
 * Forwards Alipay outcomes from AlipayResultCallback to the presenter's view, so success, error
 * message and cancel each become the matching PayView call.
 */
package com.welvodex.dongle.pay.handler;

class AlipayPresenterCallback implements PayCallback {
    final PayPresenter presenter;

    public AlipayPresenterCallback(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        presenter.view.showSuccess();
    }

    @Override
    public void onError(String errorMsg) {
        presenter.view.showError(errorMsg);
    }

    @Override
    public void onCancel() {
        presenter.view.showCancel();
    }

    /**
     * A pending result reaches no view method, so the view is left exactly as it was.
     */
    @Override
    public void onPending() {

    }
}
