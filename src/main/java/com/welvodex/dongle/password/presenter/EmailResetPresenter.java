/*
 * Starts the email password-reset request for an account through UserApi; the reply reaches the
 * view through EmailResetCallback, which reads the package-visible view and context fields.
 */
package com.welvodex.dongle.password.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.password.view.EmailResetView;

public class EmailResetPresenter {
    Context context;
    private UserApi client;
    EmailResetView view;

    public EmailResetPresenter(Context context, EmailResetView view) {
        this.context = context;
        this.view = view;
        client = new UserApi(context);
    }

    public void sendResetEmail(String account) {
        client.sendEmailCode(new EmailResetCallback(this, context), account);
    }
}
