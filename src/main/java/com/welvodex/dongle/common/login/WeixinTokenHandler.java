/*
 * Receives the token exchange response and sends the openid and access_token to the login's result
 * callback, or a fixed failure message.
 */
package com.welvodex.dongle.common.login;

import android.content.Context;



import com.welvodex.dongle.network.ReportingResponseHandler;

import org.json.JSONObject;

class WeixinTokenHandler extends ReportingResponseHandler {

	final ThirdPartyLogin owner;
	
	public WeixinTokenHandler(ThirdPartyLogin owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		// The base handler runs first in both paths, and then the login callback is told the
		// outcome.
		super.onFailure(statusCode, headers, throwable, errorResponse);
		owner.resultCallback.onResult("weixin get token fail");
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (response == null) {
			owner.resultCallback.onResult("weixin get token fail");
			return;
		}
		// Missing keys give empty strings, which are passed on as they are.
		String openId = response.optString("openid");
		String token = response.optString("access_token");
		owner.resultCallback.onResult(openId, token);
	}
}
