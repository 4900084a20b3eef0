/*
 * Supplies the option lists and current values for the run settings screen and writes the user's
 * choices back. Voice types come from a string-array resource. Countdown seconds and voice-tip
 * frequencies are fixed lists. Each list is built on first request and then cached. Setters update
 * the view, store the value in the static MapConfig fields and persist it through RunPreferences.
 * Getters format those same MapConfig fields.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.uploadapi.RunDoneDataSource;
import com.welvodex.dongle.map.view.callback.RunDoneStatsView;
import com.welvodex.dongle.config.RunPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RunTipSettingsPresenter implements RunDoneDataSource {
    private Context context;

    /**
     * Cached voice-tip frequency options from 0.5 to 5 km; null until showUploadFailed first runs.
     */
    private ArrayList<String> rangeList;
    /**
     * Cached countdown options of 3, 5, 10 and 15 seconds; null until getTagList first runs.
     */
    private ArrayList<String> labelList;
    private ArrayList<String> soundList;
    private RunDoneStatsView view;

    public RunTipSettingsPresenter(Context context, RunDoneStatsView runDoneStatsView) {
        this.context = context;
        this.view = runDoneStatsView;
    }

    // Drops a trailing ".0" so whole numbers display without decimals.
    private String formatNumber(double value) {
        String s = String.valueOf(value);
        if (s.endsWith(".0")) {
            s = s.replace(".0", "");
        }
        return s;
    }

    // Returns the part before the unit, e.g. the number of a "5km" option.
    private String stripUnit(String s, String unit) {
        if (s.contains(unit)) {
            // split treats unit as a regular expression. For example, "5km" with unit "km" gives
            // "5", and text without the unit is returned unchanged.
            s = s.split(unit)[0];
        }
        return s;
    }

    @Override
    public ArrayList<String> getPhotoPaths() {
        if (this.soundList == null) {
            this.soundList = new ArrayList<>();
            // Arrays.asList gives a fixed-size list, so its entries are copied into the cached
            // ArrayList.
            List<String> soundList = Arrays.asList(this.context.getResources().getStringArray(R.array.run_set_voice_type));
            for (String s : soundList) {
                this.soundList.add(s);
            }
        }
        return this.soundList;
    }

    @Override
    public ArrayList<String> getTagList() {
        if (this.labelList == null) {
            this.labelList = new ArrayList<>();
            String string = this.context.getString(R.string.second);
            this.labelList.add("3" + string);
            this.labelList.add("5" + string);
            this.labelList.add("10" + string);
            this.labelList.add("15" + string);
        }
        return this.labelList;
    }

    @Override
    public String getRunTitle() {
        return formatNumber(MapConfig.runVoiceTipFreq) + this.context.getString(R.string.km);
    }

    @Override
    public String getRunDate() {
        // MapConfig.voiceType is used as an index into the voice-type list, so an index outside
        // that list throws IndexOutOfBoundsException.
        return getPhotoPaths().get(MapConfig.voiceType);
    }

    @Override
    public String getRunDescription() {
        return formatNumber((double) MapConfig.countDownTime) + this.context.getString(R.string.second);
    }


    @Override
    public void showUploadProgress() {
        String s;
        // Mode 4002 shows the distance target, 4003 shows the time target in minutes, and any
        // other mode shows the common-mode label. All three go to setCalories.
        switch (MapConfig.runMode) {
            case 4002:
                if (MapConfig.runDistance == 42.195d) {
                    s = this.context.getString(R.string.run_distance_full);
                } else if (MapConfig.runDistance == 21.0975d) {
                    s = this.context.getString(R.string.run_distance_half);
                } else {
                    s = formatNumber(MapConfig.runDistance) + this.context.getString(R.string.km);
                }
                this.view.setCalories(s);
                return;
            case 4003:
                this.view.setCalories(formatNumber(MapConfig.runTime / 60.0) + this.context.getString(R.string.min));
                return;
            default:
                this.view.setCalories(this.context.getString(R.string.run_mode_common));
                return;
        }
    }

    @Override
    public void setProgress(int voiceType) {
        // MapConfig.voiceType is changed before the lookup below, so an out-of-range index throws
        // only after the value is stored.
        MapConfig.voiceType = voiceType;
        this.view.setDuration(getPhotoPaths().get(voiceType));
    }

    @Override
    public void setRunTitle(String kmStr) {
        this.view.setDistance(kmStr);
        // The text loses its km unit and is parsed, so "0.5" plus the unit gives 0.5. Unparseable
        // text throws NumberFormatException after the view has already been updated.
        MapConfig.runVoiceTipFreq = Double.parseDouble(this.stripUnit(kmStr, this.context.getString(R.string.unit_km)));
        RunPreferences.setVoiceFrequency(this.context, MapConfig.runVoiceTipFreq);
    }

    @Override
    public void setUploading(boolean flag) {
        MapConfig.runVoiceTip = flag;
        RunPreferences.setVoiceTip(this.context, flag);
    }

    @Override
    public ArrayList<String> showUploadFailed() {
        if (this.rangeList == null) {
            this.rangeList = new ArrayList<>();
            String string = this.context.getString(R.string.unit_km);
            this.rangeList.add("0.5" + string);
            this.rangeList.add("1" + string);
            this.rangeList.add("2" + string);
            this.rangeList.add("5" + string);
        }
        return this.rangeList;
    }


    @Override
    public void setRunDate(String s) {
        this.view.setPace(s);
        // The same steps in seconds: "10" plus the second unit yields 10, which is stored in
        // MapConfig and persisted.
        MapConfig.countDownTime = Integer.parseInt(this.stripUnit(s, this.context.getString(R.string.second)));
        RunPreferences.setVoiceCountDownTime(this.context, MapConfig.countDownTime);
    }
}
