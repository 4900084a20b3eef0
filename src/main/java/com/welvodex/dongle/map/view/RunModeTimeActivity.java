/*
 * A time picker for the time run mode. Preset rows return 10, 12, 30, 60 or 120 minutes converted
 * to seconds, and the custom row opens an hours-and-minutes TimePickerDialog. The value goes back
 * as the double extra run_mode_select_value with RESULT_OK before the screen closes. On start,
 * when MapConfig.runMode is 4003, MapConfig.runTime (read as seconds) gets a tick on its preset
 * row, or is shown in minutes in the custom row's text.
 */
package com.welvodex.dongle.map.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.TimePickerDialog;
import com.welvodex.dongle.map.model.MapConfig;

import java.util.concurrent.TimeUnit;

public class RunModeTimeActivity extends BaseActivity implements View.OnClickListener {

    TimePickerDialog pickerDialog;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RunModeTimeActivity.class);
        return intent;
    }

    /**
     * Trims a trailing ".0" so whole minutes show as integers: 25.0 becomes "25", while 12.5 stays
     * "12.5".
     */
    private String formatMinutes(double minutes) {
        String str = String.valueOf(minutes);
        if (str.endsWith(".0")) str = str.replace(".0", "");
        return str;
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.run_mode_time);
        View titleView1 = findViewById(R.id.iv_set);
        titleView1.setVisibility(View.INVISIBLE);
    }

    private void showTickById(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    private void showSelectedTick() {
        if (MapConfig.runMode == 4003) {
            // runTime is divided by 60 and truncated to whole minutes. So 750 seconds gives 12 and
            // ticks the 12-minute row, and 630 seconds gives 10 and ticks the 10-minute row.
            int selectTime = (int) (MapConfig.runTime / 60.0);
            switch (selectTime) {
                case 10:
                    showTickById(R.id.iv_tick_10min);
                    break;
                case 12:
                    showTickById(R.id.iv_tick_12min);
                    break;
                case 30:
                    showTickById(R.id.iv_tick_30min);
                    break;
                case 60:
                    showTickById(R.id.iv_tick_60min);
                    break;
                case 120:
                    showTickById(R.id.iv_tick_120min);
                    break;
                default:
                    // Any other minute count goes to the custom text, which uses the untruncated
                    // value. For example, 1530 seconds shows "25.5" followed by the min string.
                    showSelectedTime();
                    break;
            }
        }
    }

    /**
     * Uses the same contract as the distance screen: RunModeActivity reads run_mode_select_value
     * only on RESULT_OK, and for request code 1 it forwards the value with mode 4003.
     */
    final void returnResult(double selectValue) {
        Intent data = new Intent();
        data.putExtra("run_mode_select_value", selectValue);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showSelectedTime(){
        TextView dinstanceView = (TextView) findViewById(R.id.tv_select_runTime);
        dinstanceView.setText(formatMinutes(MapConfig.runTime / 60.0) + getString(R.string.min));
    }

    private void showCustomDialog() {
        // Built and configured once; later taps reuse the same dialog and listener.
        if (pickerDialog == null) {
            pickerDialog = new TimePickerDialog(this);
            pickerDialog.setPickerType(TimePickerView.Type.HOURS_MINS);
            pickerDialog.setCommitListener(new RunModeTimeDialogClick(this));
        }
        pickerDialog.show();
    }

    @OnClick @Override
    public void onClick(View v) {
        double selectValue = -1;
        switch (v.getId()) {
            case R.id.layout_runTime_10min:
                // Presets go back in seconds, so 10 minutes becomes 600.0, which is the unit
                // showSelectedTick reads back from MapConfig.runTime.
                selectValue = TimeUnit.MINUTES.toSeconds(10);
                break;
            case R.id.layout_runTime_12min:
                selectValue = TimeUnit.MINUTES.toSeconds(12);
                break;
            case R.id.layout_runTime_30min:
                selectValue = TimeUnit.MINUTES.toSeconds(30);
                break;
            case R.id.layout_runTime_60min:
                selectValue = TimeUnit.MINUTES.toSeconds(60);
                break;
            case R.id.layout_runTime_120min:
                selectValue = TimeUnit.MINUTES.toSeconds(120);
                break;
            case R.id.layout_runTime_custom:
                showCustomDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        // -1 cannot clash with a preset, because every preset is a positive number of seconds.
        if (selectValue != -1) returnResult(selectValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_run_mode_time);

        ButterKnife.bind(this);
        initTitleBar();

        showSelectedTick();
    }
}
