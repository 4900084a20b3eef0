/*
 * A run settings screen that shows a voice-tip switch, three pickable voice settings and the
 * current run mode, with the starting texts taken from a RunTipSettingsPresenter created in
 * onCreate. Tapping one of the three setting rows fills one shared SingleSelectorDialog with that
 * row's option list and opens it on the index of the row's current text. The RunDoneStatsView
 * setters log the new value through EventTracker and update the matching text. Changing the run
 * mode goes through RunModeActivity, and an OK result from it makes this screen call the presenter
 * again.
 */
package com.welvodex.dongle.map.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvodex.dongle.R;
import com.welvodex.dongle.common.BaseActivity;
import com.welvodex.dongle.common.SingleSelectorDialog;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.history.RunTipSettingsPresenter;
import com.welvodex.dongle.map.uploadapi.RunDoneDataSource;
import com.welvodex.dongle.map.view.callback.RunDoneStatsView;
import com.welvodex.dongle.util.AppUtils;
import com.welvodex.dongle.util.EventTracker;
import com.welvodex.dongle.config.RunPreferences;

import java.util.ArrayList;

public class RunMapSetActivity extends BaseActivity implements View.OnClickListener, RunDoneStatsView {

    /**
     * Records which picker row opened the dialog: 1 for the frequency row, 2 for the type row, 3
     * for the countdown row, and 0 until any row is tapped.
     */
    int selectType = 0;
    /**
     * Set once in initViews. While it is true, the run mode row hides its arrow and onClick
     * refuses to open RunModeActivity.
     */
    private boolean runModeLocked = false;

    @BindView(R.id.tv_voice_tip_frequency) TextView mVoiceFreqTv;
    @BindView(R.id.tv_voice_type) TextView mVoiceTypeTv;
    @BindView(R.id.tv_voice_time) TextView mCountDownTimeTv;
    @BindView(R.id.tv_voic_tip_state) TextView mVoiceTipTv;
    @BindView(R.id.tv_select_runMode) TextView mSelectRunModeTv;
    @BindView(R.id.switch_voice_tip) SwitchCompat mVoiceTipSwitch;

    RunDoneDataSource presenter;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, RunMapSetActivity.class);
        return intent;
    }

    /**
     * Created lazily on the first picker request and reused after that, so the commit listener is
     * attached only once.
     */
    SingleSelectorDialog pickerDialog;

    /**
     * Each call replaces the items, hint and selected index, so one dialog serves all three rows.
     */
    private void showPicker(ArrayList<String> tickList, String hint, int selectedIndex) {
        if (pickerDialog == null) {
            pickerDialog = new SingleSelectorDialog(this);
            pickerDialog.setCommitListener(new RunMapSetOptionClickListener(this));
        }
        pickerDialog.setItems(tickList, hint, selectedIndex);
        pickerDialog.show();
    }

    private void initTitleBar() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.set);

        View titleBar = findViewById(R.id.iv_set);
        titleBar.setVisibility(View.INVISIBLE);
    }

    private void initViews() {
        // The switch starts from the shared MapConfig.runVoiceTip flag. The listener is attached
        // afterwards, so this first setChecked does not reach RunMapSetVoiceTipCheckListener.
        mVoiceTipSwitch.setChecked(MapConfig.runVoiceTip);
        mVoiceFreqTv.setText(presenter.getRunTitle());
        mVoiceTypeTv.setText(presenter.getRunDate());
        mCountDownTimeTv.setText(presenter.getRunDescription());
        presenter.showUploadProgress();

        mVoiceTipSwitch.setOnCheckedChangeListener(new RunMapSetVoiceTipCheckListener(this));

        // The run mode can't be changed while a run is in progress
        runModeLocked = RunPreferences.isRunning(this) || AppUtils.isActivityRunning(RunOutDoorActivity.class);
        // The lock is taken only here. If a run ends while this screen stays open, the row stays
        // locked until the activity is created again.
        if (runModeLocked) findViewById(R.id.arrow_select_runMode).setVisibility(View.INVISIBLE);
    }

    public String getVoiceFreq() {
        return mVoiceFreqTv.getText().toString();
    }

    /**
     * Fills the voice frequency text after logging the value as the voice note frequency event.
     */
    @Override
    public void setDistance(String distance) {
        EventTracker.trackRunVoiceNoteFrequencySet(this, distance);
        mVoiceFreqTv.setText(distance);
    }

    public String getVoiceType() {
        return mVoiceTypeTv.getText().toString();
    }

    /**
     * Fills the voice type text. Unlike the other setters, it logs no event.
     */
    @Override
    public void setDuration(String duration) {
        mVoiceTypeTv.setText(duration);
    }

    public String getCountDownTime() {
        return mCountDownTimeTv.getText().toString();
    }

    /**
     * Fills the countdown text after logging the value as the countdown event.
     */
    @Override
    public void setPace(String pace) {
        EventTracker.trackRunVoiceNoteCutDownSet(this, pace);
        mCountDownTimeTv.setText(pace);
    }

    /**
     * Logs the run mode with a label prefix chosen from MapConfig.runMode, then shows the given
     * text without the prefix. For example, with runMode 4002 and "5km", the event text is the
     * run_mode_distance string, a colon, then "5km". Any mode other than 4002 or 4003 logs the
     * bare text.
     */
    @Override
    public void setCalories(String calories) {
        String runModeStr = "";
        switch (MapConfig.runMode) {
            case 4002:
                runModeStr = getString(R.string.run_mode_distance) + ":";
                break;
            case 4003:
                runModeStr = getString(R.string.run_mode_time) + ":";
                break;
            default:
                break;
        }
        EventTracker.trackRunModeSet(this, runModeStr + calories);
        mSelectRunModeTv.setText(calories);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the run mode screen started in onClick. Only an OK result repeats the
        // presenter call that initViews makes on start; a cancelled result changes nothing.
        if (resultCode == RESULT_OK && requestCode == 1) presenter.showUploadProgress();
    }

    @OnClick @Override
    public void onClick(View v) {
        // Becomes the index of the row's current text in its option list, or -1 when that text is
        // not in the list.
        int i = 0;
        ArrayList<String> selectValues = null;
        String title = null;
        switch (v.getId()) {
            case R.id.layout_voiceFreq:
                selectType = 1;
                // The returned list must be non-null, because indexOf is called on it straight
                // away.
                selectValues = presenter.showUploadFailed();
                title = "";
                i = selectValues.indexOf(getVoiceFreq());
                break;
            case R.id.layout_voiceType:
                selectType = 2;
                selectValues = presenter.getPhotoPaths();
                title = "";
                i = selectValues.indexOf(getVoiceType());
                break;
            case R.id.layout_countDown:
                selectType = 3;
                selectValues = presenter.getTagList();
                title = "";
                i = selectValues.indexOf(getCountDownTime());
                break;
            case R.id.layout_voiceTip:
                // Toggling the switch here fires its checked-change listener, just as a direct tap
                // on the switch would.
                mVoiceTipSwitch.setChecked(!mVoiceTipSwitch.isChecked());
                break;
            case R.id.layout_runMode:
                if (!runModeLocked) startActivityForResult(RunModeActivity.createIntent(this), 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
        if (selectValues != null) {
            // An unmatched text (-1) or an out-of-range index falls back to the first option, so
            // the picker opens on item 0.
            if (i < 0 || i >= selectValues.size()) i = 0;
            showPicker(selectValues, title, i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_runmap_set);

        ButterKnife.bind(this);
        presenter = new RunTipSettingsPresenter(this, this);

        // The order matters: views are bound and the presenter exists before initViews reads from
        // both.
        initTitleBar();
        initViews();
    }
}
