/*
 * Handles the server's reply to a pay-info request made by PayPresenter, showing loading when the
 * request starts and an error on failure. A reply with ret 0 carries a pay_info payload, which is
 * handed to WeChat or Alipay according to the presenter's payType. Any other ret value, or a reply
 * without ret, is shown as an error message built from the response.
 */
package com.welvodex.dongle.pay.handler;

import android.app.Activity;
import android.content.Context;



import com.welvodex.dongle.api.ResponseMessages;
import com.welvodex.dongle.network.ReportingResponseHandler;
import com.welvodex.dongle.pay.order.WxPayInfo;
import com.welvodex.dongle.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoHandler extends ReportingResponseHandler {
    final PayPresenter presenter;

    public PayInfoHandler(PayPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String response, Throwable error) {
        super.onFailure(i, headers, response, error);
        presenter.view.showError(response);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            // getInt throws JSONException when ret is absent or not numeric, and the catch below
            // turns that into an error message.
            if (response.getInt("ret") == 0) {
                JSONObject data = response.optJSONObject("data");
                // payType was set by requestPayInfo before the request was sent; "1" expects a
                // JSON object for WeChat, "2" a plain order string for Alipay.
                if ("1".equals(presenter.payType)) {
                    LogUtils.logDebug("sss", "get weixin pay_info success");
                    WxPayInfo wxPayInfo = WxPayInfo.fromJson(data.optJSONObject("pay_info"));
                    presenter.wxHelper.sendPayRequest(wxPayInfo);
                } else if ("2".equals(presenter.payType)) {
                    LogUtils.logDebug("sss", "get zhifubao pay_info success");
                    String orderInfo = data.optString("pay_info");
                    // The presenter's context is cast to Activity because PayTask takes one;
                    // PayActivity passes itself as that context.
                    presenter.alipayLauncher.pay((Activity) presenter.context, orderInfo, new AlipayPresenterCallback(presenter));
                }
            } else {
                presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showError(ResponseMessages.getErrorMessageWithNetCheck(response));
        }
    }
}
