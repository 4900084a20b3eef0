/*
 * Handles the server reply to the final feedback submission. It reports the outcome to the
 * presenter's view and deletes the saved draft once the server accepts the feedback.
 */
package com.welvodex.dongle.feedback.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONObject;

class FeedbackSendHandler extends ReportingResponseHandler {
    final FeedbackPresenter presenter;

    FeedbackSendHandler(FeedbackPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        presenter.showError(responseString);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            int ret = response.getInt("ret");
            // A ret of 0 means accepted. sent is set first so a later saveDraft cannot recreate
            // the draft deleted here.
            if (ret == 0) {
                presenter.sent = true;
                if (presenter.feedEntity != null) {
                    presenter.feedEntity.delete();
                }
                if (presenter.hasView()) {
                    presenter.getView().onSubmitSuccess(ZmApplication.getInstance().getString(R.string.feed_send_success));
                }
            } else {
                // Any other ret shows the server's res_info text.
                if (presenter.hasView()) {
                    presenter.getView().showToast(response.getString("res_info"));
                }
            }
        } catch (Exception e) {
            // Reached for missing fields or a null response; the view then gets a fixed message.
            LogUtils.logError(FeedbackPresenter.class.getSimpleName(), e.getMessage());
            presenter.showError("服务器异常");
        }
        // Runs after every branch above, so loading is hidden even after an error toast.
        if (presenter.hasView()) {
            presenter.getView().hideLoading();
        }
    }

}
