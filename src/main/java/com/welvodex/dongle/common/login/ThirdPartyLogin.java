/*
 * Starts QQ, WeChat or Weibo login and reports through one StringCallback. Failures and messages
 * arrive as a single string, and success arrives as an id and token pair. The WeChat API is
 * registered in the constructor, while the QQ and Weibo objects are created on each login call.
 * The listener classes read context and resultCallback directly from this object.
 */
package com.welvodex.dongle.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.callback.StringCallback;
import com.welvodex.dongle.network.WeChatApiHandler;
import com.welvodex.dongle.api.WeChatAuthApi;
import com.welvodex.dongle.util.AppUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 第三方登录
 * 
 */
public class ThirdPartyLogin {

	StringCallback resultCallback;
	Context context;
	WeChatAuthApi weixinRequest;
	private SsoHandler weiboHandler;
	/**
	 * Static, so the latest QQ listener stays reachable without an instance; each loginQq call
	 * replaces it.
	 */
	public static QqAuthListener qqListener;
	private IWXAPI wxApi;

	public ThirdPartyLogin(Context context, StringCallback resultCallback) {
		this.context = context;
		this.resultCallback = resultCallback;
		registerWeixin();
	}

	/**
	 * 注册微信
	 */
	private void registerWeixin() {
		wxApi = WXAPIFactory
				.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	/**
	 * 登陆QQ
	 */
	public void loginQq() {
		if (!AppUtils.isQqInstalled(context)) {
			resultCallback.onResult(context.getString(R.string.qq_no_install));
			return;
		}
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				context.getApplicationContext());
		qqListener=new QqAuthListener(this);
		if (!tencent.isSessionValid()) {
			// The context is cast to Activity here and for Weibo, so a non-Activity context throws
			// ClassCastException. A session that is already valid is reported as a login failure.
			tencent.login((Activity) context, "all", qqListener);
		} else {
			resultCallback.onResult(context.getString(R.string.login_fail));
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// weiboHandler is only set by loginWeibo, so this must not run before it.
		weiboHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	/**
	 * 登陆微信
	 */
	public void loginWeixin() {
        if (wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= Build.SDK_INT) {
        	WeChatApiHandler.getInstance().sendAuthRequest(wxApi,new WeixinAuthCallback(this));
    		// WeixinAuthCallback reads weixinRequest when the auth code arrives, so it has to be
    		// set by then.
    		weixinRequest = new WeChatAuthApi(context);
        } else {
        	resultCallback.onResult(context.getString(R.string.weixin_no_install));
        }
	}

	/**
	 * 登陆微博
	 */
	public void loginWeibo() {
		AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
				"http://www.login.example",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		weiboHandler = new SsoHandler((Activity) context, authInfo);
        weiboHandler.authorize(new WeiboAuthCallback(this));
	}
}
