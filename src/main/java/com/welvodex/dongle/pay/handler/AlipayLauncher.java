/*
 * Starts an Alipay payment: pay stores the callback, then runs the SDK's PayTask with the order
 * string on a separate AlipayTask thread.
 */
package com.welvodex.dongle.pay.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

public class AlipayLauncher {
    private Context context;
    /**
     * Static and tied to the main looper, so AlipayTask can post its result back onto the UI
     * thread.
     */
    final static Handler mainHandler = new Handler(Looper.getMainLooper());
    PayCallback callback;

    public AlipayLauncher(Context context) {
        this.context = context;
    }

    public void pay(Activity activity, String orderInfo, PayCallback callback1) {

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        PayTask alipay = new PayTask(activity);
        // Set before the thread starts, because the posted result reads the callback from this
        // launcher.
        this.callback = callback1;

        (new AlipayTask(this, alipay, orderInfo)).start();
    }
}
