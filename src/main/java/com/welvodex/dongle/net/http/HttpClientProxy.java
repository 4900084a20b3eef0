/*
 * Binds one URL at construction and turns each request into a fresh JsonHttpClient typed by the
 * given class, so no client object is kept between calls. The GET, the parameter-only POST and the
 * POST with a JSON body all go to that same URL. Results and failures reach the caller only
 * through the AppCallback.
 */
package com.welvodex.dongle.net.http;

import android.content.Context;

import com.welvodex.dongle.net.content.AppCallback;

public class HttpClientProxy {

	private String mUrl;

	public HttpClientProxy(String url) {
		mUrl = url;
	}

	public <T> void doGetJson(Context context,Class<T> cls,String[][] param, AppCallback<T> callback) {
		JsonHttpClient<T> client = new JsonHttpClient<T>(context,cls);
		client.doGet(mUrl, param, callback);
	}

	public <T> void doPostJson(Context context,Class<T> cls,String[][] param, AppCallback<T> callback) {
		JsonHttpClient<T> client = new JsonHttpClient<T>(context,cls);
		client.doPost(mUrl, param, callback);
	}

	public <T> void doPostJson(Context context,Class<T> cls,String[][] urlParam, String jsonBody, AppCallback<T> callback) {
		JsonHttpClient<T> client = new JsonHttpClient<T>(context,cls);
		client.doPost(mUrl, urlParam, jsonBody, callback);
	}
	
}
