/*
 * Handles the HTTP reply to the ad-list request. It shows the loading hint when the request
 * starts. When the reply's ret field is 0 it stores the parsed ads on the presenter; otherwise it
 * logs the error message. Whatever the outcome, it then calls the presenter's refresh, so the ad
 * request always leads into loading the first page of matches.
 */
package com.welvodex.dongle.mainpage.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.AdInfo;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告
 */
class AdListCallback extends ReportingResponseHandler {
	final SportsListPresenter presenter;

	AdListCallback(SportsListPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.view.showLoading();
	}

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		LogUtils.logError("SportsListPresenter", "get ad list failed. error: "
				+ responseString);
		// A failed ad request still starts the match refresh, and the presenter keeps its previous
		// ads list, which is empty at first.
		presenter.refresh();
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {

			int ret = response.getInt("ret");
			if (ret == 0) {
				JSONArray jdata = response.getJSONArray("data");
				// Replaces the presenter's list; SportsListPresenter.showList shows it only on a
				// refresh.
				presenter.ads = AdInfo.fromJsonArray(jdata);
			} else {
				LogUtils.logError("SportsListPresenter",
						ResponseMessages.getErrorMessageWithNetCheck(response));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.logError("SportsListPresenter",
					ResponseMessages.getErrorMessageWithNetCheck(response));
		}
		presenter.refresh();

	}

}
