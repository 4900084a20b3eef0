/*
 * Validates a phone number before asking UserApi for an SMS code, and hands registration to
 * UserApi.resetPwdByCaptcha with a RegisterCallback. Each request gets a new callback holding this
 * presenter; the callback updates the screen through the presenter's package-visible view field.
 */
package com.welvodex.dongle.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welvodex.dongle.R;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.register.view.RegisterView;
import com.welvodex.dongle.util.AppUtils;

public class RegisterPresenter {
    private Context context;
    RegisterView view;
    private UserApi api;

    public RegisterPresenter(Context context, RegisterView view) {
        this.context = context;
        this.view = view;
        api = new UserApi(context);
    }

    public void sendCode(String tel) {
        // Checks run in order: empty, then length, then format. The first failure shows its toast
        // and no request is sent.
        if (TextUtils.isEmpty(tel)) {
            view.showToast(context.getString(R.string.hint_phone));
        } else if (!AppUtils.isPhoneNumberLength(tel)) {
            view.showToast(context.getString(R.string.phone_length_wrong));
        } else if (!AppUtils.isValidPhone(tel)) {
            view.showToast(context.getString(R.string.please_enter_valid_phone));
        } else {
            api.sendSmsCode(new SendCodeCallback(this, context), tel);
        }
    }

    public void register(String tel, String password, String captcha) {
        api.resetPwdByCaptcha(new RegisterCallback(this, context), tel, password, captcha);
    }
}
