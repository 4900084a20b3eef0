/*
 * Runs on the main thread after AlipayTask posts it, and turns Alipay's resultStatus string into
 * one call on the launcher's current callback.
 */
package com.welvodex.dongle.pay.handler;

import android.text.TextUtils;

class AlipayResultCallback implements Runnable {
    final AlipayTask task;
    final String resultCode;

    AlipayResultCallback(AlipayTask task1, String resultCode1) {
        super();
        task = task1;
        resultCode = resultCode1;
    }

    @Override
    public void run() {
        if (TextUtils.equals(resultCode, "9000")) {
            //支付成功
            task.launcher.callback.onSuccess();
        } else if (TextUtils.equals(resultCode, "8000")) {
            //正在处理中
            task.launcher.callback.onPending();
        } else if (TextUtils.equals(resultCode, "6001")) {
            //取消支付
            task.launcher.callback.onCancel();
        } else {
            // Any other status is parsed as an integer and suffixed, so "1000" gives "1000error";
            // leading zeros are dropped by the parse, so "0100" gives "100error".
            task.launcher.callback.onError(Integer.parseInt(resultCode) + "error");
        }
    }
}
