/*
 * Starts a third-party login, then binds the returned account. follow uses QQ with actionType 1,
 * unfollow uses Weixin with actionType 2, and FollowListener calls sendRequest once login yields a
 * value and token. actionType is shared state, read both when the request is built and when
 * FollowCallback handles the reply.
 */
package com.welvodex.dongle.userinfo.presenter;

import android.content.Context;

import com.welvodex.dongle.api.UserApi;
import com.welvodex.dongle.common.callback.StringCallback;
import com.welvodex.dongle.common.login.ThirdPartyLogin;
import com.welvodex.dongle.userinfo.view.LoadingView;

public class FollowPresenter {

    Context context;
    LoadingView view;

    private UserApi httpClient;
    private ThirdPartyLogin socialClient;

    /**
     * Field initializers run before the constructor body, so this listener exists when it is
     * passed to ThirdPartyLogin.
     */
    StringCallback listener = new FollowListener(this);

    String targetValue;
    int actionType;

    public FollowPresenter(Context context,LoadingView view){
        this.context = context;
        this.view = view;
        this.httpClient = new UserApi(context);
        this.socialClient = new ThirdPartyLogin(context,listener);
    }

    public void follow(){
        actionType = 1;
        view.showLoading();
        socialClient.loginQq();
    }

    public void unfollow(){
        actionType = 2;
        view.showLoading();
        socialClient.loginWeixin();
    }

    final void sendRequest(String targetValue,String token){
        httpClient.bindThirdPartyAccount(new FollowCallback(this,context),targetValue,token,actionType);
    }
}
