/*
 * Loads the user's run totals and personal bests from the server and formats them for the summary
 * view. loadSummary starts the request, and the response handler calls parseSummary, which stores
 * each best's record id and time in fields. The report methods later pass a stored time and id to
 * showProgress, so they do nothing until a parse has found that best. clearSummary resets only the
 * first three shown values.
 */
package com.welvodex.dongle.map.history;

import android.content.Context;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.util.DurationFormatter;
import com.welvodex.dongle.map.view.callback.RunDoneActivityView;
import com.welvodex.dongle.model.UserInfo;
import com.welvodex.dongle.api.RunRouteApi;
import com.welvodex.dongle.config.RouteUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RunSummaryPresenter {

    RunDoneActivityView view;
    private Context context;
    private RunRouteApi httpClient;
    private long maxDistanceTime;
    private long fastestPaceTime;
    private long fiveFastestTime;
    private long tenFastestTime;
    private long halfMarathonTime;
    private long fullMarathonTime;
    /**
     * Each id stays null until parseSummary sees a positive value for its best, and it is never
     * reset to null afterwards; a later zero value leaves the earlier id and time in place.
     */
    private String fullMarathonId = null;
    private String halfMarathonId = null;
    private String tenFastestId = null;
    private String fiveFastestId = null;
    private String fastestPaceId = null;
    private String maxDistanceId = null;

    public RunSummaryPresenter(Context context, RunDoneActivityView view) {
        this.view = view;
        this.context = context;
        this.httpClient = new RunRouteApi();
    }

    /**
     * Pads a single digit with a leading zero: 7 gives 07, and 12 stays 12.
     */
    private String formatTwoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds joined by colons: 3725 gives
     * 01:02:05 (3600 for the hour, 120 for two minutes, 5 left), and 59 gives 00:00:59. Hours of
     * 100 or more print with three digits.
     */
    private String formatDuration(long totalSeconds) {
        StringBuilder builder = new StringBuilder();

        // minutes holds 60 and hours holds 3600, the seconds in one unit, used as the divisors
        // below.
        int minutes = (int) TimeUnit.MINUTES.toSeconds(1);
        int hours = (int) TimeUnit.HOURS.toSeconds(1);

        if (totalSeconds >= TimeUnit.HOURS.toSeconds(1)) {
            builder.append(formatTwoDigits((int) (totalSeconds / hours)));
            totalSeconds %= hours;
        } else {
            builder.append("00");
        }

        builder.append(":");
        if (totalSeconds >= minutes) {
            builder.append(formatTwoDigits((int) (totalSeconds / minutes)));
            totalSeconds %= minutes;
        } else {
            builder.append("00");
        }
        builder.append(":");

        builder.append(formatTwoDigits((int) totalSeconds));
        return builder.toString();
    }

    /**
     * Does nothing when the id is null, so a best that was never parsed is not reported.
     */
    private void reportRecord(long time, String id) {
        if (id != null) {
            view.showProgress(time, id);
        }
    }

    /**
     * Each best is read only when its value is positive; otherwise its string stays null and is
     * passed to the view as null. Missing totals default to 0.
     */
    void parseSummary(JSONObject data) {
        long totalDistance = data.optLong("total_distance", 0);
        long totalDuration = data.optLong("total_utime", 0);
        int totalCount = data.optInt("total_times", 0);

        long maxDistance = data.optLong("max_distance", 0);
        String maxDistanceStr = null;
        if (maxDistance > 0) {
            this.maxDistanceId = data.optString("max_distance_id", null);
            maxDistanceTime = data.optLong("max_distance_ctime");
            // The distance is divided by 1000 as a float before formatting; e.g. 12345 becomes
            // 12.345 before RouteUtils formats it.
            maxDistanceStr = RouteUtils.formatFloorTwoDecimals((float) maxDistance / 1000);
        }

        long fastestPace = data.optLong("fastest_pace", 0);
        String fastestPaceStr = null;
        if (fastestPace > 0) {
            this.fastestPaceId = data.optString("fastest_pace_id", null);
            fastestPaceTime = data.optLong("fastest_pace_ctime");
            // The pace is multiplied by 1000 before DurationFormatter formats it.
            fastestPaceStr = DurationFormatter.formatPace(1000 * fastestPace);
        }

        long fiveFastestTimes = data.optLong("five_fastest_utime", 0);
        String fiveFastestStr = null;
        if (fiveFastestTimes > 0) {
            this.fiveFastestId = data.optString("five_fastest_utime_id", null);
            fiveFastestTime = data.optLong("five_fastest_utime_ctime");
            // The five, ten, half and full marathon values are all formatted as seconds through
            // formatDuration.
            fiveFastestStr = formatDuration(fiveFastestTimes);
        }

        long tenFastestTimes = data.optLong("ten_fastest_utime", 0);
        String tenFastestStr = null;
        if (tenFastestTimes > 0) {
            this.tenFastestId = data.optString("ten_fastest_utime_id", null);
            tenFastestTime = data.optLong("ten_fastest_utime_ctime");
            tenFastestStr = formatDuration(tenFastestTimes);
        }

        long halfMarathonTimes = data.optLong("half_marathon_utime", 0);
        String halfMarathonStr = null;
        if (halfMarathonTimes > 0) {
            this.halfMarathonId = data.optString("half_marathon_utime_id", null);
            halfMarathonTime = data.optLong("half_marathon_utime_ctime");
            halfMarathonStr = formatDuration(halfMarathonTimes);
        }

        long fullMarathonTimes = data.optLong("full_marathon_utime", 0);
        String fullMarathonStr = null;
        if (fullMarathonTimes > 0) {
            this.fullMarathonId = data.optString("full_marathon_utime_id", null);
            fullMarathonTime = data.optLong("full_marathon_utime_id_ctime");
            fullMarathonStr = formatDuration(fullMarathonTimes);
        }

        // Each formatted value goes to a fixed view method: the total distance to showDuration,
        // the total time scaled by 1000 to showPace, and the run count as text to showCalories.
        view.showDuration(RouteUtils.formatFloorTwoDecimals((float) totalDistance / 1000));
        view.showPace(DurationFormatter.formatDuration((float) (totalDuration * 1000)));
        view.showCalories(String.valueOf(totalCount));
        view.showMessage(maxDistanceStr);
        view.showTitle(fastestPaceStr);
        view.showError(fiveFastestStr);
        view.showWarning(tenFastestStr);
        view.showInfo(halfMarathonStr);
        view.showDistance(fullMarathonStr);
    }

    public void clearSummary() {
        view.showDuration("0.0");
        view.showPace("0.0");
        view.showCalories("0");
    }

    public void loadSummary() {
        view.showStart();
        // The request is keyed by the current user's zmId from the application's UserInfo.
        UserInfo info = ZmApplication.getInstance().getUserInfo();
        httpClient.getUserRoutes(new RunStatsResponseHandler(this, this.httpClient), info.zmId);
    }

    public void reportMaxDistance() {
        reportRecord(maxDistanceTime, maxDistanceId);
    }

    public void reportFastestPace() {
        reportRecord(fastestPaceTime, fastestPaceId);
    }

    public void reportFiveFastest() {
        reportRecord(fiveFastestTime, fiveFastestId);
    }

    public void reportTenFastest() {
        reportRecord(tenFastestTime, tenFastestId);
    }

    public void reportHalfMarathon() {
        reportRecord(halfMarathonTime, halfMarathonId);
    }

    public void reportFullMarathon() {
        reportRecord(fullMarathonTime, fullMarathonId);
    }
}
