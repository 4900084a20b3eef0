/*
 * Sends one Volley request and parses the string reply into mCls with Gson. doGet and the JSON
 * doPost put the parameter rows in the URL via withQuery, while the form doPost hands them to
 * getParams. send builds the StringRequest and adds it to the AppCtx queue; callback.callback gets
 * the parsed object, and callback.onError gets a Volley error or a parse failure.
 */
package com.welvodex.dongle.net.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.welvodex.dongle.app.AppCtx;
import com.welvodex.dongle.net.content.AppCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * One request through the application's Volley queue; the JSON reply is parsed with Gson into cls.
 * param rows are {name, value}; null means no parameters. With a JSON body they go into the URL.
 */
public class JsonHttpClient<T> implements I_HttpClient<T> {

	private final Context mContext;
	private final Class<T> mCls;

	public JsonHttpClient(Context context, Class<T> cls) {
		mContext = context;
		mCls = cls;
	}

	@Override
	public void doGet(String url, String[][] param, AppCallback<T> callback) {
		send(Request.Method.GET, withQuery(url, param), null, null, callback);
	}

	@Override
	public void doPost(String url, String[][] param, AppCallback<T> callback) {
		send(Request.Method.POST, url, param, null, callback);
	}

	@Override
	public void doPost(String url, String[][] param, String jsonBody, AppCallback<T> callback) {
		// The JSON is the body, so the parameters go into the URL.
		send(Request.Method.POST, withQuery(url, param), null, jsonBody, callback);
	}

	/**
	 * Rows are appended in order and encoded, e.g. "/a" with {{"id","7"}} gives "/a?id=7".
	 */
	private static String withQuery(String url, String[][] param) {
		Uri.Builder builder = Uri.parse(url).buildUpon();
		if (param != null) {
			for (String[] row : param) {
				builder.appendQueryParameter(row[0], row[1]);
			}
		}
		return builder.build().toString();
	}

	private void send(int method, String url, final String[][] param, final String jsonBody,
			final AppCallback<T> callback) {
		StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				T obj;
				try {
					// A parse exception goes to onError and skips callback; an empty reply parses
					// to null and is passed on.
					obj = new Gson().fromJson(response, mCls);
				} catch (RuntimeException e) {
					callback.onError(e);
					return;
				}
				callback.callback(obj);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Only the default getBody uses these, so they are ignored when jsonBody is set.
				Map<String, String> params = new HashMap<String, String>();
				if (param != null) {
					for (String[] row : param) {
						params.put(row[0], row[1]);
					}
				}
				return params;
			}

			@Override
			public String getBodyContentType() {
				return jsonBody == null ? super.getBodyContentType() : "application/json; charset=utf-8";
			}

			@Override
			public byte[] getBody() throws AuthFailureError {
				// The JSON is encoded with the platform default charset, which is UTF-8 on
				// Android.
				return jsonBody == null ? super.getBody() : jsonBody.getBytes();
			}
		};
		AppCtx.getInstance().getRequestQueue().add(request);
	}
}
