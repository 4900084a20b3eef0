/*
 * Drives the login screen's paths: account login through UserApi.loginByPhone, third-party login
 * through ThirdPartyLogin, and navigation to the register, password retrieval and phone binding
 * screens. A third-party login first records platformType, and the SDK reports back to callback.
 * The callback's two-string result calls loginWithOpenId, which stores openId and openToken and
 * sends them with platformType to the server. openBindPhone later forwards all three. Response
 * handlers reach the screen through the package-visible view field, which detach sets to null.
 */
package com.welvodex.dongle.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.bindphone.view.BindPhoneActivity;
import com.welvodex.dongle.common.callback.StringCallback;
import com.welvodex.dongle.common.login.ThirdPartyLogin;
import com.welvodex.dongle.login.view.LoginView;
import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.password.view.RetrieveOrChangePwdActivity;
import com.welvodex.dongle.register.view.RegisterActivity;

public class LoginPresenter {
    private UserApi userRequest;
    private ThirdPartyLogin thirdPartyLogin;
    private Context context;
    /**
     * Package-visible so the response handlers and ThirdPartyLoginAdapter can call it; null after
     * detach.
     */
    LoginView view;

    private String openId;
    private String openToken;
    /**
     * 1, 2 or 3, set by loginWithQq, loginWithWeixin and loginWithWeibo just before each SDK login
     * starts.
     */
    private int platformType;

    public LoginPresenter(Context context, LoginView view) {
        this.context = context;
        this.view = view;
        // Field initializers run before the constructor body, so callback is already built when it
        // is passed here.
        this.thirdPartyLogin = new ThirdPartyLogin(context, callback);
        this.userRequest = new UserApi(context);
    }

    public void loginWithQq() {
        view.showLoading();
        platformType = 1;
        thirdPartyLogin.loginQq();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
    }

    public void login(String account, String password) {
        userRequest.loginByPhone(new LoginResponseHandler(this, context), account, password);
    }

    public void loginWithWeixin() {
        view.showLoading();
        platformType = 2;
        thirdPartyLogin.loginWeixin();
    }

    public void loginWithOpenId(String openId, String openToken) {
        this.openId = openId;
        this.openToken = openToken;
        userRequest.loginByThirdParty(new ThirdPartyLoginResponseHandler(this,
                context), openId, openToken, platformType);
    }

    public void loginWithWeibo() {
        view.showLoading();
        platformType = 3;
        thirdPartyLogin.loginWeibo();
    }

    public void openRetrievePassword() {
        Intent intent = new Intent(context, RetrieveOrChangePwdActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public void openRegister() {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    public void openBindPhone() {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("open_id", openId);
        intent.putExtra("open_token", openToken);
        intent.putExtra("plat_type", platformType);
        context.startActivity(intent);
    }

    /**
     * Both response handlers test view for null, so server replies that arrive after this are
     * dropped instead of reaching the screen.
     */
    public void detach() {
        context = null;
        view = null;
    }

    StringCallback callback = new ThirdPartyLoginAdapter(this);
}
