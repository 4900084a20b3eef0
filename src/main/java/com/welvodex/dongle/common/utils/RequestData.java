/*
 * Sends POST requests and reports each outcome to a Handler as a single Message whose what is
 * either the caller's code or NET_FAILURE. Most methods hand the call to RequestDataFeng. The two
 * that do their own posting build a client through newClient, which can add an encrypted header,
 * and share sendFailure for transport errors.
 */
package com.welvodex.dongle.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network requests of the biz screens. Every reply is the envelope {status, message, data}:
 * "10000" hands data on, "20000" hands the message on with what NET_FAILURE (0). Most forms are
 * the ones of RequestDataFeng with the caller's Context in front.
 */
public class RequestData {
	protected static final String TAG = "RequestData";

	/**
	 * These codes are copied from RequestDataFeng, so a Handler can compare msg.what against
	 * either class.
	 */
	public static final int NET_FAILURE = RequestDataFeng.NET_FAILURE;
	public static final int NET_SUCCEE = RequestDataFeng.NET_SUCCEE;
	public static final int NET_SUCCEE_COLLECT = RequestDataFeng.NET_SUCCEE_COLLECT;
	public static final int NET_TIMEOUT = RequestDataFeng.NET_TIMEOUT;
	public static final int NET_NULL = RequestDataFeng.NET_NULL;

	/** data parsed into objClass (object or list) → what; no data → NET_NULL */
	public static void encryptionRequset(Context context, String encryptValue, RequestParams params,
			String url, Class<?> objClass, Handler handler, int what) {
		RequestDataFeng.encryptionRequset(encryptValue, params, url, objClass, handler, what);
	}

	/** data as text → what */
	public static void encryptionRequset(Context context, String encryptValue, RequestParams params,
			String url, Handler handler, int what) {
		RequestDataFeng.encryptionRequset(encryptValue, params, url, handler, what);
	}

	/** FastJSonParse.parse of the reply → what: the entity or list, or the message on "20000" */
	public static void autoParseRequest(Context context, String encryptValue, RequestParams params,
			String url, final Class<?> objClass, final Handler handler, final int what) {
		// The whole reply text goes to FastJSonParse.parse, and its result is sent under what
		// whatever the status. Only a transport failure sends NET_FAILURE here.
		newClient(encryptValue).post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Message msg = new Message();
				msg.what = what;
				msg.obj = FastJSonParse.parse(new String(responseBody), objClass);
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				sendFailure(handler, error);
			}
		});
	}

	public static void autoParseRequest(Context context, RequestParams params, String url,
			Class<?> objClass, Handler handler, int what) {
		RequestDataFeng.autoParseRequest(params, url, objClass, handler, what);
	}

	/** data or message as text → NET_SUCCEE_COLLECT */
	public static void collectEncryptRequest(Context context, String encryptValue, RequestParams params,
			String url, Handler handler) {
		RequestDataFeng.collectEncryptRequest(encryptValue, params, url, handler);
	}

	/** data as text → NET_SUCCEE; message → NET_FAILURE */
	public static void decrptRequset(Context context, RequestParams params, String url, Handler handler) {
		RequestDataFeng.decrptRequset(params, url, handler);
	}

	/** FastJSonParse.parse of the reply → NET_SUCCEE */
	public static void encryptRequest(Context context, String encryptValue, RequestParams params,
			String url, Class<?> objClass, Handler handler) {
		RequestDataFeng.encryptRequest(encryptValue, params, url, objClass, handler);
	}

	/** FastJSonParse.parse of the reply → NET_HOTMATCH_SUCCEED */
	public static void hotMatchRequest(Context context, RequestParams params, String url,
			Class<?> objClass, Handler handler) {
		RequestDataFeng.hotMatchRequest(params, url, objClass, handler);
	}

	/** FastJSonParse.parse of the reply → NET_SUCCEE; params may be null */
	public static void notEncryptRequest(Context context, RequestParams params, String url,
			Class<?> objClass, Handler handler) {
		RequestDataFeng.notEncryptRequest(params, url, objClass, handler);
	}

	/** data as text → what; message → NET_FAILURE */
	public static void notParseRequest(Context context, String encryptValue, RequestParams params,
			String url, final Handler handler, final int what) {
		newClient(encryptValue).post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Message msg = new Message();
				try {
					JSONObject jsonObj = new JSONObject(new String(responseBody));
					// Status "10000" sends the data field as text under what. Any other status
					// sends the message field under NET_FAILURE, or "" when that field is absent.
					if (jsonObj.getString("status").equals("10000")) {
						msg.what = what;
						msg.obj = jsonObj.getString("data");
					} else {
						msg.what = NET_FAILURE;
						msg.obj = jsonObj.optString("message");
					}
				} catch (JSONException e) {
					// Text that is not JSON, or a reply without status, or "10000" without data,
					// lands here: NET_FAILURE with a null obj, and the HTTP status code goes to
					// the log.
					Log.e(TAG, "bad reply from " + statusCode, e);
					msg.what = NET_FAILURE;
				}
				// Exactly one message goes out per reply, whichever branch ran.
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				sendFailure(handler, error);
			}
		});
	}

	/**
	 * Builds a new client for every request. The header is added only when encryptValue is
	 * non-blank. If encryption throws, the stack trace is printed and the request goes out without
	 * the header.
	 */
	private static AsyncHttpClient newClient(String encryptValue) {
		AsyncHttpClient client = new AsyncHttpClient();
		if (!StringUtil.isEmpty(encryptValue)) {
			try {
				// EncryptUtil encrypts the value with 3DES under the fixed key text and returns it
				// Base64-encoded.
				client.addHeader("encryptValue",
						EncryptUtil.encryptThreeDESECB(encryptValue, "YOUR_3DES_KEY_2"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return client;
	}

	/**
	 * Transport failures, such as timeouts or non-2xx replies, reach the handler as NET_FAILURE.
	 * The obj carries the error's message text, or null when there is no Throwable.
	 */
	private static void sendFailure(Handler handler, Throwable error) {
		Message errorMsg = new Message();
		errorMsg.what = NET_FAILURE;
		errorMsg.obj = error == null ? null : error.getMessage();
		handler.sendMessage(errorMsg);
	}
}
