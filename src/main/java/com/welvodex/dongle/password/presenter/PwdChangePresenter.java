/*
 * Sends the verification-code, change-password and phone-reset requests through one UserApi built
 * from the context. Code requests report through SendCodeCallback, and the other two share
 * PwdChangeCallback, so both end in onChangeSuccess or onError2 on the same view.
 */
package com.welvodex.dongle.password.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.password.view.ChangePwdView;

public class PwdChangePresenter {
    Context context;
    ChangePwdView view;
    private UserApi client;
    private int type;

    public PwdChangePresenter(Context context, ChangePwdView view) {
        this.context = context;
        this.view = view;
        client = new UserApi(context);
    }

    public void sendCode(String phone) {
        client.checkPhone(new SendCodeCallback(this, context), phone);
    }

    public void changePwd(String oldPwd, String newPwd) {
        type = 2;
        client.changePwd(new PwdChangeCallback(this, context), oldPwd, newPwd);
    }

    public void resetPwd(String phone, String pwd, String code) {
        type = 1;
        client.resetPwdByPhone(new PwdChangeCallback(this, context), phone, pwd, code);
    }
}
