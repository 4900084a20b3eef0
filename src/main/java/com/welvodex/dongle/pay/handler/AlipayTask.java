/*
 * Background thread that runs the blocking Alipay PayTask.pay call, parses the raw result to get
 * its resultStatus, and posts that status to the main thread for dispatch.
 */
package com.welvodex.dongle.pay.handler;

import com.alipay.sdk.app.PayTask;

import com.welvodex.dongle.pay.order.AlipayResult;

class AlipayTask extends Thread {
    final PayTask task;
    final String orderInfo;
    final AlipayLauncher launcher;

    AlipayTask(AlipayLauncher alipayLauncher, PayTask task1, String orderInfo1) {
        launcher = alipayLauncher;
        task = task1;
        orderInfo = orderInfo1;
    }

    public void run() {
        super.run();
        // Blocks this thread until the Alipay flow ends; true asks the SDK to show its own loading
        // UI.
        String result = task.pay(orderInfo, true);
        AlipayResult alipayResult = new AlipayResult(result);
        alipayResult.parseResult();
        String resultStatus = alipayResult.getResultStatus();

        launcher.mainHandler.post(new AlipayResultCallback(this, resultStatus));
    }
}
