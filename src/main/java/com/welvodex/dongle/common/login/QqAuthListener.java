/*
 * Turns QQ login outcomes into calls on the owner's result callback. Cancel and error send a
 * message string, while success sends the openid and access_token read from the response JSON.
 */
package com.welvodex.dongle.common.login;

import com.welvodex.dongle.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqAuthListener implements IUiListener {
	
	final ThirdPartyLogin owner;
	QqAuthListener(ThirdPartyLogin owner){
		this.owner=owner;
	}
	
	@Override
	public void onCancel() {
    	owner.resultCallback.onResult(owner.context.getString(R.string.wl_u_cancel_auth));
	}

	@Override
	public void onError(UiError e) {
		owner.resultCallback.onResult(owner.context.getString(R.string.wl_auth_fail));
	}

	@Override
	public void onComplete(Object obj) {
			if(obj==null){
				owner.resultCallback.onResult(owner.context.getString(R.string.wl_auth_fail));
			}else{
				// Missing keys give empty strings through optString, and a result that is not a
				// JSONObject throws ClassCastException.
				JSONObject json=(JSONObject)obj;
				String openId=json.optString("openid");
				String token=json.optString("access_token");
				owner.resultCallback.onResult(openId,token);
			}
	}

}
