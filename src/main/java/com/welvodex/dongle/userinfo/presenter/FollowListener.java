/*
 * Bridges ThirdPartyLogin results to FollowPresenter: a lone message is shown on the view, while a
 * value with a token is stored as targetValue first, because FollowCallback reads it on reply, and
 * then sent as a bind request.
 */
package com.welvodex.dongle.userinfo.presenter;

import com.welvodex.dongle.common.callback.StringCallback;

class FollowListener implements StringCallback{

    final FollowPresenter presenter;

    FollowListener(FollowPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onResult(String msg) {
        presenter.view.showMessage(msg);
    }

    @Override
    public void onResult(String value, String token) {
        presenter.targetValue = value;
        presenter.sendRequest(value,token);
    }
}
