/*
 * Turns the mail API's responses into PhotoSendView calls on the owning PhotoSender's view. Start
 * shows the sending state, an HTTP failure shows the raw response body, and a JSON reply is judged
 * by its ret field. Each override first calls the ReportingResponseHandler base, so the base's own
 * handling runs before the view is updated.
 */
package com.welvodex.dongle.picture.presenter;

import android.content.Context;



import com.welvodex.dongle.R;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.api.ResponseMessages;

import org.json.JSONObject;

class SendResponseHandler extends ReportingResponseHandler {
    final PhotoSender sender;

    public SendResponseHandler(PhotoSender sender, Context context) {
        super(context);
        this.sender = sender;
    }

    @Override
    public void onStart() {
        super.onStart();
        sender.view2.showSending();
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        sender.view2.showSendError(responseBody);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject json) {
        super.onSuccess(statusCode, headers, json);
        // With no context there is nothing to resolve message strings against, so the reply is
        // dropped without updating the view.
        if (sender.context == null) {
            return;
        }

        // A ret of 0 means success. Any other value takes its message from ResponseMessages. A
        // missing or non-integer ret makes getInt throw, which lands in the generic send-failure
        // text.
        try {
            int ret = json.getInt("ret");
            if (ret == 0) {
                sender.view2.showSendSuccess();
            } else {
                sender.view2.showSendError(ResponseMessages.getErrorMessage(sender.context, json));
            }
        } catch (Exception e) {
            sender.view2.showSendError(sender.context.getString(R.string.wl_send_fail));
        }
    }
}
