/*
 * Sends form-encoded POST requests with loopj's AsyncHttpClient and reports each outcome to the
 * caller's Android Handler as a Message. Message.what holds one of the codes below or a code the
 * caller passes in, and obj holds the parsed result or an error text. Every call builds a fresh
 * client, and some methods add an "encryptValue" header holding the caller's value
 * 3DES-ECB-encrypted by EncryptUtil. Response bodies are decoded through FastJSonParse, Gson or
 * org.json, depending on the method. No state is shared between calls, so the Handler is the only
 * way results come back, and callers must match their switch on msg.what and their cast of msg.obj
 * to the method they used.
 */
package com.welvodex.dongle.common.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvodex.dongle.configuration.Config;
import com.welvodex.dongle.service.model.I_MutiTypesModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;


import org.json.JSONException;
import org.json.JSONObject;

public class RequestDataFeng {
	protected static final String TAG = "RequestData";

	/**
	 * Message.what codes. The success code differs per method (NET_SUCCEE, NET_HOTMATCH_SUCCEED,
	 * NET_SUCCEE_MANUAL, NET_SUCCEE_COLLECT or the caller's own what), so a caller-chosen what
	 * equal to one of these, such as 0, cannot be told apart from it.
	 */
	public static final int NET_FAILURE = 0;
	public static final int NET_SUCCEE = 10000;
	public static final int NET_HOTMATCH_SUCCEED = 5;
	public static final int NET_PHONENUMBEREXIST = 4;
	public static final int NET_SUCCEE_MANUAL = 20000;
	public static final int NET_SUCCEE_COLLECT = 30000;
	/**
	 * Sent only by autoParseRequestFeng, when the body cannot be read as I_MutiTypesModel or its
	 * status is not Config.REQUEST_SUCCESS.
	 */
	public static final int RESPONSE_DATA_ERROR=40000;
	
	/**
	 * Sent only by registerRequest, when the parsed result's text equals the account-or-password
	 * literal there.
	 */
	public static final int NET_PWDACCOUNTERROR = 6;
	/**
	 * Sent by the encryptionRequset overloads and decrptRequset when onSuccess sees a status other
	 * than 200, together with a fixed text.
	 */
	public static final int NET_TIMEOUT = 7;
	/**
	 * Sent by the encryptionRequset overloads that take a class, when a status "10000" body's data
	 * parses to null.
	 */
	public static final int NET_NULL = 8;

	/**
	 * Posts without a header and parses the whole body with FastJSonParse.parse into objClass. The
	 * result goes out under NET_SUCCEE even when the parse returns null, so the handler must check
	 * obj.
	 */
	public static void notEncryptRequest(RequestParams params, String url,
			final Class<?> objClass, final Handler handler) {

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					// new String(byte[]) decodes with the platform default charset; all body
					// decoding in this class works the same way.
					Log.i(TAG, "onSuccess json :" + new String(responseBody));

					// Only exactly 200 counts. Other 2xx codes (e.g. 204) reach onSuccess but are
					// reported as NET_FAILURE with a null obj.
					if (statusCode == 200) {
						Object obj = FastJSonParse.parse(new String(
								responseBody), objClass);
						Message msg = new Message();
						msg.what = NET_SUCCEE;
						msg.obj = obj;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					// For NET_FAILURE, obj is the throwable's message here but is absent for the
					// non-200 branch, so handlers must accept both.
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			Log.e("NET_FAILURE", NET_FAILURE + "");
		}
	}

	/**
	 * Same flow as notEncryptRequest, but success is reported as NET_HOTMATCH_SUCCEED (5), so a
	 * handler shared with other requests can tell this result apart.
	 */
	public static void hotMatchRequest(RequestParams params, String url,
			final Class<?> objClass, final Handler handler) {

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					Log.i(TAG, "onSuccess json :" + new String(responseBody));
					if (statusCode == 200) {
						Object obj = FastJSonParse.parse(new String(
								responseBody), objClass);
						Message msg = new Message();
						msg.what = NET_HOTMATCH_SUCCEED;
						msg.obj = obj;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			Log.e("NET_FAILURE", NET_FAILURE + "");
		}
	}

	/**
	 * Adds the encrypted header using the first key, then sorts the parsed result by comparing its
	 * toString() against fixed server texts before reporting success.
	 */
	public static void encryptRequest(String encryptValue,
			RequestParams params, String url, final Class<?> objClass,
			final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			// If encryption throws, the stack trace is printed and the request is still posted,
			// just without the header.
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_1"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Log.i(TAG, "onSuccess json :" + new String(responseBody));
				if (statusCode == 200) {
					Object obj = FastJSonParse.parse(new String(
							responseBody), objClass);

					// Checked in order: null or the system-error text gives NET_FAILURE, the
					// phone-number-exists text gives NET_PHONENUMBEREXIST, and the user-not-found
					// text gives NET_FAILURE. Anything else is success. A match needs the whole
					// toString() to equal the literal exactly.
					if (obj == null || obj.toString().equals("系统错误")) {
						handler.sendEmptyMessage(NET_FAILURE);
					} else if (obj.toString().equals(
							"此手机号已存在")) {
						handler.sendEmptyMessage(NET_PHONENUMBEREXIST);
					} else if (obj.toString().equals(
							"用户不存在")) {
						handler.sendEmptyMessage(NET_FAILURE);
					} else {
						Message msg = new Message();
						msg.what = NET_SUCCEE;
						msg.obj = obj;
						handler.sendMessage(msg);
					}
				} else {
					handler.sendEmptyMessage(NET_FAILURE);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Overload chosen by its (String, RequestParams, Handler) argument order.
	 * FastJSonParse.collectParse reduces the body to a String, which is sent under
	 * NET_SUCCEE_MANUAL.
	 */
	public static void notEncryptRequest(String url, RequestParams params,
			final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responsebody) {
				Log.i(TAG, "onSuccess json :" + new String(responsebody));

				if (statusCode == 200) {
					String str = FastJSonParse.collectParse(new String(
							responsebody));
					Message msg = new Message();
					msg.what = NET_SUCCEE_MANUAL;
					msg.obj = str;
					handler.sendMessage(msg);

				} else {
					handler.sendEmptyMessage(NET_FAILURE);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Like the three-argument notEncryptRequest, but it adds the encrypted header with the first
	 * key and reports under NET_SUCCEE_COLLECT. A synchronous exception from post becomes
	 * NET_FAILURE instead of being swallowed.
	 */
	public static void collectEncryptRequest(String encryptValue,
			RequestParams params, String url, final Handler handler) {

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_1"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {

					if (statusCode == 200) {
						String str = FastJSonParse.collectParse(new String(
								responseBody));
						Message msg = new Message();
						msg.what = NET_SUCCEE_COLLECT;
						msg.obj = str;
						handler.sendMessage(msg);

					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			handler.sendEmptyMessage(NET_FAILURE);
		}
	}

	/**
	 * Reads the body as a JSON envelope with org.json. When status is "10000", the data field is
	 * passed on as a raw string under the caller's what, and decoding it is left to the handler.
	 * The header is added only when StringUtil.isEmpty rejects encryptValue.
	 */
	public static void notParseRequest(String encryptValue,
			RequestParams params, String url, final Handler handler,
			final int what) {

		AsyncHttpClient client = new AsyncHttpClient();
		if (!StringUtil.isEmpty(encryptValue)) {
			try {
				client.addHeader(
						"encryptValue",
						EncryptUtil.encryptThreeDESECB(encryptValue,
								"YOUR_3DES_KEY_1"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		try {
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					Log.i("zjg", "json :" + new String(responseBody));
					if (statusCode == 200) {
						try {
							JSONObject jsonObj = new JSONObject(new String(
									responseBody));
							// A missing status or data key throws JSONException, which the catch
							// below turns into NET_FAILURE.
							if (jsonObj.getString("status").equals("10000")) {
								Message msg = new Message();
								msg.what = what;
								msg.obj = jsonObj.getString("data");
								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(NET_FAILURE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(NET_FAILURE);
						}

					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			handler.sendEmptyMessage(NET_FAILURE);
		}
	}
	
	
	/**
	 * Parses with Gson in two passes. The first pass reads the common envelope into
	 * I_MutiTypesModel only to check its status. The second reads the same text into objClass for
	 * the caller.
	 */
	public static void autoParseRequestFeng(String encryptValue,
			RequestParams params, String url, final Class<?> objClass, final Handler handler,
			final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		if (!StringUtil.isEmpty(encryptValue)) {
			try {
				client.addHeader("encryptValue",
								EncryptUtil.encryptThreeDESECB(encryptValue,"YOUR_3DES_KEY_1"));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		
		try {
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					System.out.println("----》"+statusCode);
					if (statusCode == 200) {
						System.out.println("进来了吗"+statusCode);
						// Trimming strips surrounding whitespace so Gson sees the JSON text alone.
						String content = new String(responseBody).trim();
						System.out.println("数据---》"+content);
						Gson gson=new Gson();
						I_MutiTypesModel i_mutiTypesModel;
						// Malformed JSON is caught and treated like a null model. An empty body
						// also yields null from Gson, so both end as RESPONSE_DATA_ERROR.
						try {
							i_mutiTypesModel=gson.fromJson(content, I_MutiTypesModel.class);
						} catch (JsonSyntaxException e) {
							i_mutiTypesModel=null;
						}
						// Calling equals on the constant keeps a null status from throwing; it
						// just fails the check.
						if (i_mutiTypesModel == null || !Config.REQUEST_SUCCESS.equals(i_mutiTypesModel.getStatus())) {
							Message msg = new Message();
							msg.what = RESPONSE_DATA_ERROR;
							handler.sendMessage(msg);
						}else {
							// The status check passed, so the same trimmed text is parsed again
							// into the caller's class and sent under the caller's what.
							Object obj =gson.fromJson(content, objClass);
							Message msg = new Message();
							msg.what = what;
							msg.obj = obj;
							handler.sendMessage(msg);
						}
					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					System.out.println("失败了---》"+error.getMessage());
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			System.out.println("失败了---》"+e.getMessage());
			handler.sendEmptyMessage(NET_FAILURE);
		}
	}
	
	/**
	 * Gson counterpart of autoParseRequest with no header and no envelope check. The whole trimmed
	 * body is read straight into objClass and sent under the caller's what.
	 */
	public static void noParmasRequestFeng(RequestParams params, String url,
			final Class<?> objClass, final Handler handler,
			final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {	
					System.out.println("----》"+statusCode);
					if (statusCode == 200) {
						System.out.println("进来了吗"+statusCode);
						
						String content = new String(responseBody).trim();
						Gson gson=new Gson();
						Object obj =gson.fromJson(content, objClass);
						Message msg = new Message();
						msg.what = what;
						msg.obj = obj;
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}
				
				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					System.out.println("失败了---》"+error.getMessage());
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			System.out.println("失败了---》"+e.getMessage());
			handler.sendEmptyMessage(NET_FAILURE);
		}
	}
	

	/**
	 * Parses the whole body with FastJSonParse.parse into objClass and sends it under the caller's
	 * what, with no header and no status check on the body.
	 */
	public static void autoParseRequest(RequestParams params, String url,
			final Class<?> objClass, final Handler handler, final int what) {

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody) {
					if (statusCode == 200) {

						if (statusCode == 200) {
							Object obj = FastJSonParse.parse(
									new String(responseBody), objClass);
							Message msg = new Message();
							msg.what = what;
							msg.obj = obj;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(NET_FAILURE);
						}
					} else {
						handler.sendEmptyMessage(NET_FAILURE);
					}

				}

				@Override
				public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
						byte[] responseBody, Throwable error) {
					Message errorMsg = new Message();
					errorMsg.what = NET_FAILURE;
					errorMsg.obj = error.getMessage();
					handler.sendMessage(errorMsg);
				}
			});
		} catch (Exception e) {
			handler.sendEmptyMessage(NET_FAILURE);
		}
	}

	/**
	 * Adds the header using the second key and decodes with FastJSonParse.parseRergister. The
	 * result's text is then mapped to a specific code before anything is treated as success.
	 */
	public static void registerRequest(String encryptValue,
			RequestParams params, String url, final Class<?> objClass,
			final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_2"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Log.i(TAG, "onSuccess json :" + new String(responseBody));
				if (statusCode == 200) {
					Object obj = FastJSonParse.parseRergister(
							new String(responseBody), objClass);
					// Order: null or the system-error text gives NET_FAILURE, the phone-exists
					// text gives NET_PHONENUMBEREXIST, the wrong-verification-code text gives
					// NET_FAILURE, and the account-or-password text gives NET_PWDACCOUNTERROR.
					// Anything else goes out as NET_SUCCEE with the object.
					if (obj == null || obj.toString().equals("系统错误")) {
						handler.sendEmptyMessage(NET_FAILURE);
					} else if (obj.toString().equals(
							"此手机号已存在")) {
						handler.sendEmptyMessage(NET_PHONENUMBEREXIST);
					} else if (obj.toString().equals(
							"验证码输入有误，请重新输入")) {
						handler.sendEmptyMessage(NET_FAILURE);
					} else if (obj.toString().equals(
							"账户或密码错误")) {
						handler.sendEmptyMessage(NET_PWDACCOUNTERROR);
					} else {
						Message msg = new Message();
						msg.what = NET_SUCCEE;
						msg.obj = obj;
						handler.sendMessage(msg);
					}
				} else {
					handler.sendEmptyMessage(NET_FAILURE);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Adds the header using the second key, parses the whole body with FastJSonParse.parse and
	 * always reports a 200 response as NET_SUCCEE, with no text checks.
	 */
	public static void signupList(String encryptValue, RequestParams params,
			String url, final Class<?> objClass, final Handler handler) {

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_2"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Log.i(TAG, "onSuccess json :" + new String(responseBody));
				if (statusCode == 200) {
					Object obj = FastJSonParse.parse(new String(
							responseBody), objClass);
					Message msg = new Message();
					msg.what = NET_SUCCEE;
					msg.obj = obj;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(NET_FAILURE);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Uses the second key. It reads the org.json envelope, and for status "10000" hands only the
	 * data field to FastJSonParse.automaticAnalyticalJson, sending the object under the caller's
	 * what.
	 */
	public static void encryptionRequset(String encryptValue,
			RequestParams params, String url, final Class<?> objClass,
			final Handler handler, final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_2"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				// One Message is built up front and filled by whichever branch runs. Each path
				// sends at most once, and the JSON error path uses obtainMessage instead.
				Message msg = new Message();
				if (statusCode == 200) {
					try {
						JSONObject jsonObj = new JSONObject(new String(
								responseBody));
						Log.e("req_data", new String(responseBody));
						String status = jsonObj.getString("status");
						if (status.equals("10000")) {
							String data = jsonObj.getString("data");
							Log.e("req_data", data);
							Object obj = FastJSonParse.automaticAnalyticalJson(
									data, objClass);
							// A null parse becomes NET_NULL with a fixed text, so the handler
							// never gets a null obj under its own what.
							if (obj == null) {
								msg.what = NET_NULL;
								msg.obj = "没有数据";
								handler.sendMessage(msg);
							} else {
								msg.what = what;
								msg.obj = obj;
								handler.sendMessage(msg);
							}

						} else if (status.equals("20000")) {
							msg.obj = jsonObj.getString("message");
							msg.what = NET_FAILURE;
							handler.sendMessage(msg);
						} else {
							msg.what = NET_FAILURE;
							// For any other status, optString yields an empty string when message
							// is absent, so obj is never null here.
							msg.obj = jsonObj.optString("message");
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(NET_FAILURE, ""));
					}
				} else {
					// A non-200 code reaching onSuccess is reported as NET_TIMEOUT with a fixed
					// text rather than NET_FAILURE.
					msg.what = NET_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Same envelope handling as the overload above, but without a target class. For status
	 * "10000", data is forwarded as a raw string under the caller's what.
	 */
	public static void encryptionRequset(String encryptValue,
			RequestParams params, String url, final Handler handler,
			final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.addHeader(
					"encryptValue",
					EncryptUtil.encryptThreeDESECB(encryptValue,
							"YOUR_3DES_KEY_2"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Message msg = new Message();
				if (statusCode == 200) {
					try {
						JSONObject jsonObj = new JSONObject(new String(
								responseBody));
						String status = jsonObj.getString("status");
						if (status.equals("10000")) {
							String data = jsonObj.getString("data");
							Log.e("10000data", data);
							msg.what = what;
							msg.obj = data;
							handler.sendMessage(msg);
						} else if (status.equals("20000")) {
							String obj = jsonObj.getString("message");
							msg.what = NET_FAILURE;
							msg.obj = obj;
							Log.e("20000data", obj.toString());
							handler.sendMessage(msg);
						} else {
							msg.what = NET_FAILURE;
							msg.obj = jsonObj.optString("message");
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(NET_FAILURE, ""));
					}
				} else {
					msg.what = NET_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Overload with no header. It parses data like the class-taking variant, but only statuses
	 * "10000" and "20000" send a message; for any other status, or a JSONException, the handler
	 * receives nothing.
	 */
	public static void encryptionRequset(RequestParams params, String url,
			final Class<?> objClass, final Handler handler, final int what) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Message msg = new Message();
				if (statusCode == 200) {
					try {
						JSONObject jsonObj = new JSONObject(new String(
								responseBody));
						String status = jsonObj.getString("status");
						Log.e("status", status);
						if (status.equals("10000")) {
							String data = jsonObj.getString("data");
							Object obj = FastJSonParse.automaticAnalyticalJson(
									data, objClass);
							if (obj == null) {
								msg.what = NET_NULL;
								msg.obj = "没有数据";
								handler.sendMessage(msg);
							} else {
								Log.e("obj", obj.toString());
								msg.what = what;
								msg.obj = obj;
								handler.sendMessage(msg);
							}
						} else if (status.equals("20000")) {
							String obj = jsonObj.getString("message");
							msg.what = NET_FAILURE;
							msg.obj = obj;
							handler.sendMessage(msg);
							Log.e("obj", obj.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.e("JSONException", e.toString());
					}
				} else {
					msg.what = NET_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				// Network failures here send a fixed text in obj rather than the throwable's
				// message.
				errorMsg.obj = "点我刷新";
				handler.sendMessage(errorMsg);
			}
		});
	}

	/**
	 * Envelope handling without a header or a target class. For status "10000", data is sent as a
	 * raw string under NET_SUCCEE; other statuses send NET_FAILURE with the message text.
	 */
	public static void decrptRequset(RequestParams params, String url,
			final Handler handler) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody) {
				Message msg = new Message();
				if (statusCode == 200) {
					try {
						JSONObject jsonObj = new JSONObject(new String(
								responseBody));
						String status = jsonObj.getString("status");
						if (status.equals("10000")) {
							String data = jsonObj.getString("data");
							msg.what = NET_SUCCEE;
							msg.obj = data;
							handler.sendMessage(msg);
						} else if (status.equals("20000")) {
							String obj = jsonObj.getString("message");
							msg.what = NET_FAILURE;
							msg.obj = obj;
							handler.sendMessage(msg);
						} else {
							msg.what = NET_FAILURE;
							msg.obj = jsonObj.optString("message");
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendMessage(handler.obtainMessage(NET_FAILURE, ""));
					}
				} else {
					// As in encryptionRequset, a non-200 code in onSuccess is reported as
					// NET_TIMEOUT with a fixed text.
					msg.what = NET_TIMEOUT;
					msg.obj = "连接超时";
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
					byte[] responseBody, Throwable error) {
				Message errorMsg = new Message();
				errorMsg.what = NET_FAILURE;
				errorMsg.obj = error.getMessage();
				handler.sendMessage(errorMsg);
			}
		});
	}
}
