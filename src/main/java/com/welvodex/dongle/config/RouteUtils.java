/*
 * Helpers for the run map: a kilometre marker view, fixed-decimal number formatting, and checks on
 * the run saved in RunPreferences. Both checks that read the stored temp route compare it against
 * MapConfig thresholds and return false when no route is stored.
 */
package com.welvodex.dongle.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.MapConfig;
import com.welvodex.dongle.map.model.TempRouteModel;
import com.welvodex.dongle.util.LogUtils;

import java.text.DecimalFormat;

public class RouteUtils {

    private static final String TAG = RouteUtils.class.getSimpleName();
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");

    public static View createKmMarkerView(Context context, int km) {
        // Inflated with a null parent, so no container supplies layout params. The km value is
        // shown as its plain decimal text.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker_km, null);
        ((TextView) view.findViewById(R.id.tv_km)).setText(km + "");
        return view;
    }

    public static String formatTwoDecimals(double value) {
        // Zero, including -0.0, returns "0.00" directly so it never prints as "-0.00". Other
        // values round to two places, e.g. 2.5 gives "2.50".
        if (value == Double.valueOf(0)) {
            return "0.00";
        } else {
            return String.format("%.2f", value);
        }
    }

    // True when the saved run has stayed paused or running longer than MapConfig.pauseTime.
    public static boolean isPaused(Context context) {
        // Stays false unless the stored state is 4003 or 4004 and the elapsed time strictly
        // exceeds the threshold.
        boolean isTimeout = false;
        TempRouteModel tempRoute = RunPreferences.getTempRoute(context);
        if (tempRoute == null) {
            LogUtils.logDebug("test","tempRoute is null");
        } else if (tempRoute.getRunState() != 4004 && tempRoute.getRunState() != 4003) {
            LogUtils.logDebug("test","state wrong -- " + tempRoute.getRunState());
        } else {

            if (tempRoute.getRunState() == 4004) {
                if (System.currentTimeMillis() - tempRoute.getPauseTime() > MapConfig.pauseTime) {
                    isTimeout = true;
                }
            } else if (tempRoute.getRunState() == 4003 ) {
                // For state 4003 the start point comes from RunPreferences.getRunTime(), not from
                // the temp route.
                long runTime = RunPreferences.getRunTime();
                if (System.currentTimeMillis() - runTime > MapConfig.pauseTime) {
                    isTimeout = true;
                }
            }
        }
        return isTimeout;
    }

    public static String formatOneDecimal(double value) {
        if (value == Double.valueOf(0)) {
            return "0.0";
        } else {
            return String.format("%.1f", value);
        }
    }

    public static boolean isDistanceEnough(Context context) {
        boolean isEnough = false;
        TempRouteModel tempRoute = RunPreferences.getTempRoute(context);
        if (tempRoute == null) {
            LogUtils.logDebug("test","temproute is null");
        } else {
            LogUtils.logDebug("test","temproute is not null --- " + tempRoute.getTotalRunDistance());
            // Written as not-less-than, so a distance exactly equal to MapConfig.minRecordDistance
            // counts as enough.
            isEnough = !(tempRoute.getTotalRunDistance() < MapConfig.minRecordDistance);
        }
        return isEnough;
    }

    public static String formatFloorTwoDecimals(double value) {
        // Truncates rather than rounds: 3.456 becomes 345.6, then int 345, then 3.45, printed
        // "3.45". Negative values truncate toward zero.
        return String.format("%.2f", ((float) ((int) (value * 100))) / 100);
    }

    public static boolean checkTempRoute(Context context) {
        return RunPreferences.isRunning(context);
    }
}
