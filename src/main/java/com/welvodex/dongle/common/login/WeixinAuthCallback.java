/*
 * Handles WeChat auth results. An auth code is exchanged for a token through the owner's
 * weixinRequest and WeixinTokenHandler, while error, denial and cancel each send one message
 * string to the owner's callback.
 */
package com.welvodex.dongle.common.login;

import com.welvodex.dongle.R;
import com.welvodex.dongle.network.WeChatCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

class WeixinAuthCallback implements WeChatCallback {
	
	final ThirdPartyLogin owner;
	
	WeixinAuthCallback(ThirdPartyLogin owner){
		this.owner=owner;
	}

	/**
	 * Share results are ignored, because this callback serves login only.
	 */
	@Override
	public void onShareSuccess() {}

	@Override
	public void onAuthSuccess(SendAuth.Resp resp) {
		String code=resp.code;
		owner.weixinRequest.fetchAccessToken(new WeixinTokenHandler(owner,owner.context), code);
	}

	@Override
	public void onError(String msg) {
		owner.resultCallback.onResult(msg);
	}

	@Override
	public void onDenied() {
		owner.resultCallback.onResult(owner.context.getString(R.string.wl_auth_fail));
	}

	@Override
	public void onCancel() {
		owner.resultCallback.onResult(owner.context.getString(R.string.wl_u_cancel_auth));
	}
	
}
