/*
 * Contract for logging in with an account and password, with the string result or an error given
 * to the callback.
 */
package com.welvodex.dongle.service;

import android.content.Context;

import com.welvodex.dongle.net.content.AppCallback;

public interface ILoginService {
	public void loginString(Context context,String account, String pwd, AppCallback<String> callback);
}
