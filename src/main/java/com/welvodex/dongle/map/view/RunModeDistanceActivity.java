/*
 * A distance picker for the distance run mode. Preset rows return 1, 3, 5, 10, 21.0975 or 42.195
 * at once, and the custom row opens a SingleSelectorDialog filled from a
 * LongDistanceOptionsProvider. The chosen value goes back to the caller as the double extra
 * run_mode_select_value with RESULT_OK, and the screen closes. On start, when MapConfig.runMode is
 * 4002, the current MapConfig.runDistance gets a tick on its preset row, or is written as whole
 * kilometres in the custom row's text.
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
import com.welvodex.dongle.common.SingleSelectorDialog;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.history.LongDistanceOptionsProvider;
import com.welvodex.dongle.map.uploadapi.RunPhotoSource;

public class RunModeDistanceActivity extends BaseActivity implements View.OnClickListener {

    private RunPhotoSource presenter;

    SingleSelectorDialog pickerDialog;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RunModeDistanceActivity.class);
        return intent;
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.run_mode_distance);
        View titleView1 = findViewById(R.id.iv_set);
        titleView1.setVisibility(View.INVISIBLE);
    }

    /**
     * The extra key must match the one RunModeActivity reads. The result is set before finish so
     * the caller receives it.
     */
    void returnResult(double selectValue) {
        Intent data = new Intent();
        data.putExtra("run_mode_select_value", selectValue);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showTickById(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    private void showSelectedTick() {
        // Nothing is marked unless the mode is 4002, the value RunModeActivity sends after a
        // distance pick.
        if (MapConfig.runMode == 4002) {
            double runDistance = MapConfig.runDistance;
            // Exact double comparison works because the presets use these same literals. Any other
            // value, such as 7.5, falls through to the custom text.
            if (runDistance == 1.0) {
                showTickById(R.id.iv_tick_1km);
            } else if (runDistance == 3.0) {
                showTickById(R.id.iv_tick_3km);
            } else if (runDistance == 5.0) {
                showTickById(R.id.iv_tick_5km);
            } else if (runDistance == 10.0) {
                showTickById(R.id.iv_tick_10km);
            } else if (runDistance == 21.0975) {
                showTickById(R.id.iv_tick_half);
            } else if (runDistance == 42.195) {
                showTickById(R.id.iv_tick_full);
            } else {
                showSelectedDistance();
            }
        }
    }

    private void showSelectedDistance(){
        TextView dinstanceView = (TextView) findViewById(R.id.tv_select_runDistance);
        // The int cast drops the fraction, so 7.5 shows as 7 followed by the km string.
        dinstanceView.setText(((int)MapConfig.runDistance) + getString(R.string.km));
    }

    private void showCustomDialog() {
        // Items are set only when the dialog is first built, so the option list is read from the
        // presenter once, with 0 as the initial index.
        if (pickerDialog == null) {
            pickerDialog = new SingleSelectorDialog(this);
            pickerDialog.setItems(presenter.getPhotoList(), "", 0);
            pickerDialog.setCommitListener(new RunModeDistanceDialogClick(this));
        }
        pickerDialog.show();
    }

    @OnClick @Override
    public void onClick(View v) {
        // -1 means no preset was tapped. The custom and back rows leave it unchanged, so
        // returnResult is skipped for them.
        double selectValue = -1;
        switch (v.getId()) {
            case R.id.layout_runDistance_1km:
                selectValue = 1;
                break;
            case R.id.layout_runDistance_3km:
                selectValue = 3;
                break;
            case R.id.layout_runDistance_5km:
                selectValue = 5;
                break;
            case R.id.layout_runDistance_10km:
                selectValue = 10;
                break;
            case R.id.layout_runDistance_half:
                selectValue = 21.0975;
                break;
            case R.id.layout_runDistance_full:
                selectValue = 42.195;
                break;
            case R.id.layout_runDistance_custom:
                showCustomDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        if (selectValue != -1) returnResult(selectValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_run_mode_distance);

        ButterKnife.bind(this);
        presenter = new LongDistanceOptionsProvider(this);
        initTitleBar();

        showSelectedTick();
    }
}
