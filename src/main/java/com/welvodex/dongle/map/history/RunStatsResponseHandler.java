/*
 * Handles the summary stats reply for a RunSummaryPresenter. Both outcomes call showEnd, and a
 * failure hides the content. On success, the data object is parsed only when ret is 0 and data is
 * present; otherwise the content is hidden.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;

import org.json.JSONObject;

class RunStatsResponseHandler extends RequestJsonResponseHandler
{
  final RunSummaryPresenter owner;

  public RunStatsResponseHandler(RunSummaryPresenter summaryPresenter, BaseRequest request)
  {
    super(request);
    this.owner = summaryPresenter;
  }

  @Override
  public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable error)
  {
    super.onFailure(statusCode, headers, response, error);
    this.owner.view.showEnd();
    this.owner.view.hideContent();
  }

  @Override
  public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response)
  {
    super.onSuccess(statusCode, headers, response);
    this.owner.view.showEnd();
    // optInt returns 0 when ret is missing, so a reply without ret but with a data object counts
    // as success.
    int ret = response.optInt("ret");
    response.optString("res_info");
    JSONObject data = response.optJSONObject("data");
    if ((ret == 0) && (data != null))
    {
      this.owner.view.hideProgress();
      this.owner.parseSummary(data);
      return;
    }
    this.owner.view.hideContent();
  }
}
