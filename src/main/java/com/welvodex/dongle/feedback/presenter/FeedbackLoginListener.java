/*
 * Receives the profile fetch that FeedbackPresenter starts when no user id is known, and turns its
 * result into a draft display on that presenter.
 */
package com.welvodex.dongle.feedback.presenter;

import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.userinfo.view.BaseInfoOneView;

class FeedbackLoginListener implements BaseInfoOneView {
    final FeedbackPresenter presenter;

    FeedbackLoginListener(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWarning(String message) {

    }

    @Override
    public void onError(String error) {
        // An empty uid skips the draft lookup, so the view gets empty fields and its loading
        // indicator is hidden.
        presenter.showDraft("");
    }

    @Override
    public void onUserUpdated(UserInfo userInfo) {
        if (userInfo != null) {
            presenter.userInfo = userInfo;
        }
        presenter.showDraft(presenter.userInfo.zmId);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancel() {

    }
}
