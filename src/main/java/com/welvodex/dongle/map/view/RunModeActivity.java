/*
 * A run mode chooser. The common row sends mode 4001 at once, while the distance and time rows
 * open their own picker screens and forward the returned value with mode 4002 or 4003. Choices
 * reach a RunModePresenter through KmListener.onKmReached, and onRunReset runs once on start and
 * again in hideAction. The RunDoneActionView methods fill the distance and time texts and show or
 * hide the tick. Once hideAction runs, the screen closes with RESULT_OK, which RunMapSetActivity
 * uses as its signal to call its presenter again.
 */
package com.welvodex.dongle.map.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.map.history.RunModePresenter;
import com.welvodex.dongle.map.uploadapi.KmListener;
import com.welvodex.dongle.map.view.callback.RunDoneActionView;

public class RunModeActivity extends BaseActivity implements View.OnClickListener, RunDoneActionView {

    private KmListener presenter;
    /**
     * Set only by hideAction. finish() reads it, so any later close still reports RESULT_OK.
     */
    private boolean confirmed = false;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RunModeActivity.class);
        return intent;
    }

    private void setTextById(int viewId, String result) {
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(result);
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        View titleView1 = findViewById(R.id.iv_set);
        titleView1.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.run_mode_set);
    }

    /**
     * Request code 0 marks a distance result in onActivityResult.
     */
    public void openDistanceSelect() {
        startActivityForResult(RunModeDistanceActivity.createIntent(this), 0);
    }

    @Override
    public void setActionText(String text) {
        setTextById(R.id.tv_distance_runMode, text);
    }

    /**
     * Request code 1 marks a time result in onActivityResult.
     */
    public void openTimeSelect() {
        startActivityForResult(RunModeTimeActivity.createIntent(this), 1);
    }

    @Override
    public void setActionHint(String text) {
        setTextById(R.id.tv_time_runMode, text);
    }

    @Override
    public void setActionEnabled(boolean isEnable) {
        // Uses GONE rather than INVISIBLE, so the hidden tick takes up no layout space.
        findViewById(R.id.iv_tick_runMode).setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideAction() {
        // The flag is set first so that the overridden finish also sets RESULT_OK.
        confirmed = true;
        presenter.onRunReset();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Without confirmation the result is left alone. A plain back press therefore leaves
        // Android's default RESULT_CANCELED unless setResult was called earlier.
        if (confirmed) setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // -1 means "no value": a null intent or a missing extra leaves it in place, and
            // nothing is forwarded. For example, the distance screen returning 5.0 under request 0
            // gives onKmReached(4002, 5.0).
            double kmValue = -1;
            if (data != null) kmValue = data.getDoubleExtra("run_mode_select_value", -1);
            if (kmValue != -1) {
                switch (requestCode) {
                    case 0:
                        presenter.onKmReached(4002, kmValue);
                        break;
                    case 1:
                        presenter.onKmReached(4003, kmValue);
                        break;
                }
            }
        }
    }

    @OnClick @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_run_distance:
                openDistanceSelect();
                break;
            case R.id.layout_run_time:
                openTimeSelect();
                break;
            case R.id.layout_run_common:
                // The common mode carries no target value, so 0.0 is passed.
                presenter.onKmReached(4001, 0.0);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_run_mode);

        ButterKnife.bind(this);
        initTitleBar();
        // The presenter must exist before onRunReset, and onClick and onActivityResult rely on it
        // afterwards.
        presenter = new RunModePresenter(this, this);
        presenter.onRunReset();
    }
}
