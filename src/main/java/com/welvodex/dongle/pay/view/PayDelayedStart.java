package com.welvodex.dongle.pay.view;

import com.welvodex.dongle.R;
import com.welvodex.dongle.userinfo.model.SignRecord;

/**
 * Starts the payment H5PayActivity was opened for: the order comes from its extras, the channel
 * picks the SDK ("1" WeChat, "2" Alipay).
 */
class PayDelayedStart implements Runnable {
    final H5PayActivity activity;

    PayDelayedStart(H5PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SignRecord order = new SignRecord();
        order.matchId = Integer.parseInt(activity.matchId);
        order.projectId = Integer.parseInt(activity.projectId);
        order.signId = activity.signId;
        order.price = Double.parseDouble(activity.fee);
        if ("1".equals(activity.channel)) {
            activity.payPresenter.payByWeixin(order);
        } else if ("2".equals(activity.channel)) {
            activity.payPresenter.payByAlipay(order);
        } else {
            activity.showError(activity.getString(R.string.please_choose_pay_way));
        }
    }
}
