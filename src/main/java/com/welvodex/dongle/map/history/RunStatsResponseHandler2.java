/*
 * Receives the user's cumulative route stats for RunCountdownPresenter and writes them, or an
 * error text, into its view. Both network failures and unreadable replies set a header message,
 * but only while the presenter's context is set, which release clears.
 */
package com.welvodex.dongle.map.history;



import com.welvodex.dongle.R;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.network.request.BaseRequest;
import com.welvodex.dongle.network.request.RequestJsonResponseHandler;
import com.welvodex.dongle.config.RouteUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RunStatsResponseHandler2 extends RequestJsonResponseHandler
{
  final RunCountdownPresenter manager;

  public RunStatsResponseHandler2(RunCountdownPresenter presenter, BaseRequest request)
  {
    super(request);
    this.manager = presenter;
  }

  @Override
  public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String response, Throwable error)
  {
    super.onFailure(statusCode, headers, response, error);
    if (this.manager.context != null)
      this.manager.view.setHeader(this.manager.context.getString(R.string.net_error));
  }

  @Override
  public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response)
  {
    super.onSuccess(statusCode, headers, response);
    try
    {
      int ret = response.getInt("ret");
      if (ret == 0)
      {
        JSONObject data = response.getJSONObject("data");
        if (data != null)
        {
          double totalDistance = data.getDouble("total_distance");
          // total_utime is scaled by 1000 before formatMillis, so 3600 becomes 3600000.
          long totalTime = data.getLong("total_utime");
          int totalTimes = data.getInt("total_times");
          if (this.manager.view != null)
          {
            // total_distance is divided by 1000 before formatting to two decimals, so 12345
            // becomes 12.345 first.
            this.manager.view.setTitle(RouteUtils.formatFloorTwoDecimals(totalDistance / 1000.0D));
            this.manager.view.setSubtitle(DurationFormatter.formatMillis((float)(1000L * totalTime)));
            this.manager.view.setNote("" + totalTimes);
          }
        }
      }
      else if (this.manager.view != null)
      {
        // A nonzero ret shows the server's res_info text as the header.
        this.manager.view.setHeader(response.getString("res_info"));
      }
    }
    catch (JSONException e)
    {
      // Any missing or mistyped key ends up here and shows the parse failure text.
      e.printStackTrace();
      if (this.manager.context != null)
        this.manager.view.setHeader(this.manager.context.getString(R.string.parse_fail));
    }
  }
}
