/*
 * Drives the payment of one SignRecord. Each payBy method creates the matching WeChat or Alipay
 * helper, records the pay type and asks the server for pay info, and PayInfoHandler passes the
 * reply to that helper. WeChat outcomes come back through the PayListener methods here, while
 * Alipay outcomes go through AlipayPresenterCallback; both paths end in PayView calls.
 */
package com.welvodex.dongle.pay.handler;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.api.MatchApi;
import com.welvodex.dongle.pay.view.PayView;
import com.welvodex.dongle.userinfo.model.SignRecord;
import com.welvodex.dongle.util.AppUtils;

public class PayPresenter implements PayListener {
    WxPayHelper wxHelper;
    AlipayLauncher alipayLauncher;
    Context context;
    PayView view;
    /**
     * Read by PayInfoHandler to pick the helper, so it is set in requestPayInfo before the request
     * goes out.
     */
    String payType;

    private MatchApi payApi;

    public PayPresenter(Context context, PayView view) {
        this.context = context;
        this.view = view;

        payApi = new MatchApi(context);
    }

    public void payByWeixin(SignRecord payOrder) {
        wxHelper = new WxPayHelper(context, this);
        requestPayInfo(payOrder, "1");
    }

    public void payByAlipay(SignRecord payOrder) {
        if (AppUtils.isAlipayInstalled(context)) {
            alipayLauncher = new AlipayLauncher(context);
            requestPayInfo(payOrder, "2");
        } else {
            view.showError(context.getString(R.string.zfb_no_install));
        }
    }

    public void requestPayInfo(SignRecord payOrder, String payType1) {
        payType = payType1;
        payApi.payForSignUp(new PayInfoHandler(this, context),
                payOrder.matchId + "", payOrder.projectId + "", payOrder.signId + "", payOrder.price + "", payType1);
    }

    @Override
    public void onSuccess() {
        view.showSuccess();
    }

    @Override
    public void onError(String errorMsg) {
        view.showError(errorMsg);
    }

    @Override
    public void onCancel() {
        view.showCancel();
    }
}
