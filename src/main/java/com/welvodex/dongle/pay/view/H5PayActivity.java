/*
 * Runs one payment: it takes the match, project, sign, fee, channel and callback-method values
 * from its launching intent and builds a PayPresenter with itself as the PayView. It then posts a
 * PayDelayedStart to run 200 ms after creation. showLoading shows the loading dialog. Each of
 * showError, showSuccess and showCancel dismisses that dialog, returns an outcome as the activity
 * result and closes the activity. The callback method is the only launch extra sent back, so the
 * caller can route the result.
 */
package com.welvodex.dongle.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.pay.handler.PayPresenter;

/**
 * 使用h5接口的支付回调activity
 */
public class H5PayActivity extends BaseActivity implements PayView {

    /**
     * Keys written here must match the ones read back in readIntentExtras.
     */
    public static Intent createIntent(Context context, String matchId,
                                      String projectId, String signId,
                                      String fee, String channel,
                                      String callbackMethod) {
        Intent intent = new Intent(context, H5PayActivity.class);
        intent.putExtra("match_id", matchId);
        intent.putExtra("project_id", projectId);
        intent.putExtra("sign_id", signId);
        intent.putExtra("fee", fee);
        intent.putExtra("channel", channel);
        intent.putExtra("callback_method", callbackMethod);
        return intent;
    }

    String matchId;
    String projectId;
    String signId;
    String fee;
    String channel;
    private String callbackMethod;

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }
        matchId = intent.getStringExtra("match_id");
        projectId = intent.getStringExtra("project_id");
        signId = intent.getStringExtra("sign_id");
        fee = intent.getStringExtra("fee");
        channel = intent.getStringExtra("channel");
        callbackMethod = intent.getStringExtra("callback_method");
    }

    PayPresenter payPresenter;

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void showError(String msg) {
        // Failure is reported as ret 5 with the message in ret_info, but the result code stays
        // RESULT_OK, so callers must read ret to tell the outcomes apart.
        loadingDialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("ret", 5);
        intent.putExtra("ret_info", msg);
        intent.putExtra("callback_method", callbackMethod);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSuccess() {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        // ret 1 marks success and carries no message.
        intent.putExtra("ret", 1);
        intent.putExtra("callback_method", callbackMethod);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showCancel() {
        loadingDialog.dismiss();
        Intent intent = new Intent();
        // ret 2 marks a cancelled payment.
        intent.putExtra("ret", 2);
        intent.putExtra("callback_method", callbackMethod);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the delayed start is posted, so the fields are already set when
        // it runs.
        readIntentExtras();
        payPresenter = new PayPresenter(this, this);
        new Handler().postDelayed(new PayDelayedStart(this), 200);
    }
}
