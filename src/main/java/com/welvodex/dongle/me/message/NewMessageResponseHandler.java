/*
 * Turns the system-info response into a show or hide decision for the new-message marker, hiding
 * it on failure, a non-zero ret, empty data, an empty notice id or a parse error. The newest
 * notice id and a read flag are stored per user: a new id shows the marker and marks it unread,
 * while a repeated id shows it while the flag stays false.
 */
package com.welvodex.dongle.me.message;

import android.content.Context;
import android.text.TextUtils;

import cz.msebera.android.httpclient.Header;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;
import com.welvodex.dongle.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewMessageResponseHandler extends ReportingResponseHandler {

	public NewMessageResponseHandler(NewMessagePresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	final NewMessagePresenter presenter;

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		presenter.view.showNewMsg(false);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		LogUtils.logDebug("test", "onSuccess");
		try {
			// getInt throws when ret is missing, and the catch then hides the marker.
			int ret = response.getInt("ret");
			if (ret == 0) {
				JSONArray array = response.optJSONArray("data");
				if (array != null && array.length() > 0) {
					// Only the first notice in the array is compared.
					String notice_id = array.optJSONObject(0).optString("notice_id");
					if (TextUtils.isEmpty(notice_id)) {
						presenter.view.showNewMsg(false);
					} else {
						String userId = ZmApplication.getInstance().getUserInfo().zmId;

						boolean showNewMsg = false;
						// Stored id 41 and response id 42 mark the notice unread and show the
						// marker; later checks with 42 keep showing it until msg_read becomes
						// true.
						boolean newMsg = !TextUtils.equals(notice_id, PreferenceStore.getString("msg_id" + userId, ""));
						if (newMsg) {
							showNewMsg = true;
							PreferenceStore.putBoolean("msg_read" + userId, false);
							PreferenceStore.putString("msg_id" + userId, notice_id);
						} else {
							boolean read = PreferenceStore.getBoolean("msg_read" + userId, false);
							showNewMsg = !read;
						}
						presenter.view.showNewMsg(showNewMsg);
					}
				} else {
					presenter.view.showNewMsg(false);
				}
			} else {
				presenter.view.showNewMsg(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			presenter.view.showNewMsg(false);
		}
	}
}
