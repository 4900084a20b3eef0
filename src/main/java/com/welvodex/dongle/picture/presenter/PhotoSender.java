/*
 * Sends a sheet to an email address through MailApi. sendSignMail takes a sign-up id and
 * sendReceiptMail takes the other id. Each call gets a fresh SendResponseHandler, which drives the
 * PhotoSendView through the sending, success and error states.
 */
package com.welvodex.dongle.picture.presenter;

import android.content.Context;

import com.welvodex.dongle.api.MailApi;
import com.welvodex.dongle.picture.view.PhotoSendView;

public class PhotoSender {
    Context context;
    PhotoSendView view2;
    private MailApi apiClient;

    public PhotoSender(PhotoSendView view2, Context context) {
        this.view2 = view2;
        this.context = context;
        apiClient = new MailApi(context);
    }

    public void sendByEmail(String email, String signId) {
        apiClient.sendSignMail(new SendResponseHandler(this, context), email, signId);
    }

    public void sendByWl(String email, String id) {
        apiClient.sendReceiptMail(new SendResponseHandler(this, context), email, id);
    }
}
