/*
 * Handles the reply to a paged match-list request and hands the result back to the presenter. A
 * ret of 0 gives a parsed match list, which goes to showList. A nonzero ret, a JSON parse error or
 * an HTTP failure goes to showMessage, which for a load-more also takes back the page increment.
 */
package com.welvodex.dongle.mainpage.presenter;

import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.model.MatchInfo;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.util.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MatchListCallback extends ReportingResponseHandler {
	final SportsListPresenter presenter;

	public MatchListCallback(SportsListPresenter presenter, Context context) {
		super(context);
		this.presenter = presenter;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		presenter.showMessage(responseString);
	}

	@Override
	public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers,
			JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			int ret = response.getInt("ret");
			if (ret == 0) {
				JSONArray jdata = response.getJSONArray("data");
				// Only data fetched during a refresh, which is always page 1, is cached under
				// match_list_data. Load-more pages never overwrite that cache.
				if (presenter.refreshing) {
					// 暂存一份赛事数据
					PreferenceStore.putString(
							"match_list_data", jdata.toString());
				}
				presenter.showList(MatchInfo.listFromJson(jdata));
			} else {
				presenter.showMessage(ResponseMessages
						.getErrorMessageWithNetCheck(response));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			presenter.showMessage(ResponseMessages
					.getErrorMessageWithNetCheck(response));
		}
	}

}
