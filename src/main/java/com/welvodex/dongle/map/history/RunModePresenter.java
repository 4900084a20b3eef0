/*
 * Applies a chosen run mode and refreshes the action control of a run-done view. onKmReached
 * stores the mode in RunPreferences. It also stores the distance target for 4002 or the time limit
 * for 4003, and zeroes the other target. onRunReset rebuilds the action's text or hint from the
 * values in MapConfig. The unit strings and the full and half distance labels are read once in the
 * constructor.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.uploadapi.KmListener;
import com.welvodex.dongle.map.view.callback.RunDoneActionView;
import com.welvodex.dongle.config.RunPreferences;

public class RunModePresenter implements KmListener {
    private String halfRunDisplay;
    private String fullRunDisplay;
    private String kmUnit;
    private String minUnit;
    private RunDoneActionView view;

    public RunModePresenter(Context context, RunDoneActionView runDoneActionView) {
        this.view = runDoneActionView;
        this.minUnit = context.getString(R.string.min);
        this.kmUnit = context.getString(R.string.km);
        this.fullRunDisplay = context.getString(R.string.run_distance_full);
        this.halfRunDisplay = context.getString(R.string.run_distance_half);
    }

    // Drops a trailing ".0" so whole numbers display without decimals.
    private String formatNumber(double value) {
        // Example: 42.0 becomes "42", while 7.5 stays "7.5".
        String s = String.valueOf(value);
        if (s.endsWith(".0")) {
            s = s.replace(".0", "");
        }
        return s;
    }

    @Override
    public void onKmReached(int mode, double value) {
        RunPreferences.setRunMode(mode);
        switch (mode) {
            // Mode 4001 stores no distance or time target and enables the action control.
            case 4001:
                RunPreferences.setRunDistance(0.0d);
                RunPreferences.setRunTimeLimit(0);
                this.view.setActionEnabled(true);
                break;
            case 4002:
                RunPreferences.setRunDistance(value);
                RunPreferences.setRunTimeLimit(0);
                break;
            case 4003:
                RunPreferences.setRunDistance(0.0d);
                // The value is cast to int, so any fraction is dropped; for example, 30.9 is
                // stored as 30.
                RunPreferences.setRunTimeLimit((int) value);
                break;
            default:
                break;
        }
        // Every mode hides the action here, unknown ones included, and the mode number was already
        // stored above even if unknown.
        this.view.hideAction();
    }

    @Override
    public void onRunReset() {
        // Starts from a disabled control with empty text and hint, so a mode that sets neither
        // shows nothing left over from before.
        this.view.setActionEnabled(false);
        this.view.setActionText("");
        this.view.setActionHint("");
        switch (MapConfig.runMode) {
            case 4001:
                this.view.setActionEnabled(true);
                break;
            case 4002:
                // The comparison is exact: only the distances 42.195 and 21.0975 pick the full and
                // half labels. Any other distance, such as 10.0, shows "10" plus the km unit.
                if (MapConfig.runDistance == 42.195d) {
                    this.view.setActionText(this.fullRunDisplay);
                    break;
                }
                else {
                    if (MapConfig.runDistance == 21.0975d) {
                        this.view.setActionText(this.halfRunDisplay);
                    } else {
                        this.view.setActionText(this.formatNumber(MapConfig.runDistance) + this.kmUnit);
                    }
                    break;
                }
            case 4003:
                // runTime is divided by 60.0 for display, so 1800 gives "30" plus the min unit and
                // 90 gives "1.5".
                this.view.setActionHint(this.formatNumber(MapConfig.runTime / 60.0) + this.minUnit);
                break;
            default:
                break;
        }
    }
}
