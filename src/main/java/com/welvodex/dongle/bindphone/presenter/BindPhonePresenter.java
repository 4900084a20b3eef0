/*
 * Turns bind-screen actions into UserApi requests and routes the results back to a BindPhoneView.
 * Each bind action records a request code in requestType, then gives the API a fresh
 * BindResponseHandler, which reads that code once the response arrives. Verification code requests
 * use SendCodeResponseHandler instead.
 */
package com.welvodex.dongle.bindphone.presenter;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.bindphone.view.BindPhoneView;
import com.welvodex.dongle.util.AppUtils;

public class BindPhonePresenter {
    Context context;
    BindPhoneView view;

    /**
     * 1 means changing the phone, 2 means register-and-bind with a code, and 3 means associating
     * an existing account. When any response is handled, only the value set by the latest call is
     * seen.
     */
    int requestType;

    private UserApi accountApi;
    public BindPhonePresenter(Context context, BindPhoneView view) {
        this.context = context;
        this.view = view;
        accountApi = new UserApi(context);
    }
    public void associateAccount(String openId, String openToken, int platType,
                                 String mobile, String pwd) {
        requestType = 3;
        accountApi.bindPhoneThirdParty(new BindResponseHandler(this, context), openId, openToken, platType, mobile, pwd);
    }
    public void registerAndBind(String openId, String openToken, int platType,
                                String mobile, String pwd, String code) {
        requestType = 2;
        accountApi.bindPhoneThirdPartyWithCaptcha(new BindResponseHandler(this, context), openId, openToken, platType, mobile, pwd, code);
    }

    public void changePhone(String mobile, String pwd, String code) {
        requestType = 1;
        accountApi.changePhone(new BindResponseHandler(this, context), pwd, mobile, code);
    }

    /**
     * An invalid number never reaches the network; the view only shows a message. The flag chooses
     * between the two send calls.
     */
    public void sendVerifyCode(String phone, boolean isRegister) {
        if (AppUtils.isValidPhone(phone)) {
            if(isRegister){
                accountApi.sendVoiceCode(new SendCodeResponseHandler(this, context), phone);
            } else {
                accountApi.sendRegisterCode(new SendCodeResponseHandler(this, context), phone);
            }
        } else {
            view.showMessage(context.getString(R.string.please_enter_valid_phone));
        }
    }
}
