/*
 * Handles the reply for one image upload in FeedbackPresenter's chain. On success it records the
 * returned url and asks the presenter to upload the next image. On any failure it shows an error
 * and the chain ends, so no feedback is sent.
 */
package com.welvodex.dongle.feedback.presenter;

import android.content.Context;



import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackUploadHandler extends ReportingResponseHandler {
    final FeedbackPresenter presenter;
    /**
     * The same list travels through the whole chain, so urls collect in upload order and reach
     * sendFeedback together.
     */
    final List imageUrls;
    final List imageUris;
    final int index;
    final String title;
    final String content;

    FeedbackUploadHandler(FeedbackPresenter presenter, Context context, List imageUrls, List imageUris, int index, String title, String content) {
        super(context);
        this.presenter = presenter;
        this.imageUrls = imageUrls;
        this.imageUris = imageUris;
        this.index = index;
        this.title = title;
        this.content = content;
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
            if (ret == 0) {
                JSONObject data = response.optJSONObject("data");
                // optString gives an empty string when url is absent, and that empty entry is
                // still added.
                String url = data.optString("url");
                imageUrls.add(url);
                presenter.uploadImages(imageUris, index + 1, title, content, imageUrls);
            } else {
                LogUtils.logError(FeedbackPresenter.class.getSimpleName(), response.toString());
                // A nonzero ret ends the chain here, so the remaining images are not uploaded.
                presenter.showError(ResponseMessages.getErrorMessage(ZmApplication.getInstance(), response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.logError(FeedbackPresenter.class.getSimpleName(), response.toString());
            presenter.showError("服务器异常");
        }
    }

}
