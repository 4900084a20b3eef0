/*
 * Bridges ThirdPartyLogin results to the presenter. A single message is shown as an error, and a
 * pair of strings goes to loginWithOpenId as open id and token.
 */
package com.welvodex.dongle.login.presenter;

import com.welvodex.dongle.common.callback.StringCallback;

class ThirdPartyLoginAdapter implements StringCallback {
    final LoginPresenter presenter;

    ThirdPartyLoginAdapter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String msg) {
        presenter.view.showError(msg);
    }

    @Override
    public void onResult(String str1, String str2) {
        presenter.loginWithOpenId(str1, str2);
    }
}
