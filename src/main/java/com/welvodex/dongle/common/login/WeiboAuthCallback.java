/*
 * Turns Weibo SSO outcomes into calls on the owner's result callback. A valid token sends the uid
 * and token, an invalid token or an exception sends a fixed failure message, and cancel sends
 * nothing.
 */
package com.welvodex.dongle.common.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	
	final ThirdPartyLogin owner;
	WeiboAuthCallback(ThirdPartyLogin owner){
		this.owner=owner;
	}

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
        	String openId=accessToken.getUid();
        	String token=accessToken.getToken();
        	owner.resultCallback.onResult(openId, token);
        } else {
            String code = values.getString("code");
            String message = "Auth fail,";
            // Only whether a code came back is recorded in the log message.
            if (!TextUtils.isEmpty(code)) {
                // 授权码属于凭据，不写入日志
                message = message + "\nObtained the code";
            }
            Log.e("sss", " weibo login fail, "+message);
            owner.resultCallback.onResult("sina weibo auth fail");
        }
        
    }

    @Override
    public void onWeiboException(WeiboException e) {
    	owner.resultCallback.onResult("sina weibo auth fail");
    }

    /**
     * No callback runs on cancel, so the caller gets no result for it.
     */
    @Override
    public void onCancel() {
  }
    
}
