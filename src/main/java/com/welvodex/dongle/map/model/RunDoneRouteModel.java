/*
 * RunDoneRouteModel extends TempRouteModel with marker points of a finished run: start, end,
 * pause, valid, continue and per-km points. It also fills the inherited summary fields from a JSON
 * payload. The point fields are set only through their setters, since parseJson writes only
 * inherited values.
 */
package com.welvodex.dongle.map.model;

import com.welvodex.dongle.map.entity.RunRecord;

import java.util.List;

import org.json.JSONObject;

public class RunDoneRouteModel extends TempRouteModel {
    private RunLocationModel startPoint;
    private RunLocationModel endPoint;
    private List<RunLocationModel> pausePoints;
    private List<RunLocationModel> vaildPoints;
    private List<RunLocationModel> continuePoints;
    private List<RunLocationModel> kmPoints;

    public RunLocationModel getEndPoint() {
        return endPoint;
    }

    public List<RunLocationModel> getKmPoints() {
        return kmPoints;
    }

    public List<RunLocationModel> getPausePoints() {
        return pausePoints;
    }

    public RunLocationModel getStartPoint() {
        return startPoint;
    }

    public List<RunLocationModel> getVaildPoints() {
        return vaildPoints;
    }

    public void setEndPoint(RunLocationModel endPoint) {
        this.endPoint = endPoint;
    }

    public void setKmPoints(List<RunLocationModel> kmPoints) {
        this.kmPoints = kmPoints;
    }

    public void setPausePoints(List<RunLocationModel> pausePoints) {
        this.pausePoints = pausePoints;
    }

    public void setStartPoint(RunLocationModel startPoint) {
        this.startPoint = startPoint;
    }

    public void setVaildPoints(List<RunLocationModel> vaildPoints) {
        this.vaildPoints = vaildPoints;
    }

    public List<RunLocationModel> getContinuePoints() {
        return continuePoints;
    }

    public void setContinuePoints(List<RunLocationModel> continuePoints) {
        this.continuePoints = continuePoints;
    }

    /**
     * The method first sets createTime from create_time, or 0 if it is absent, so a missing
     * route_data leaves only that value set. Otherwise the track object goes through
     * RunRecord.fromJson. Its values then overwrite createTime with the record start time and fill
     * distance, heart rate, calories, step count and end time.
     */
    public void parseJson(JSONObject data) {
        setCreateTime(data.optLong("create_time", 0));
        JSONObject routeAjsonObject = data.optJSONObject("route_data");
        if (routeAjsonObject == null) {
            return;
        }
        RunRecord record = new RunRecord();
        JSONObject tJsonObject = routeAjsonObject.optJSONObject("track");
        record.fromJson(tJsonObject);
        setCreateTime(record.getStartTime());
        setTotalRunDistance(record.getDistance());
        setHeartRate(record.getHeartRate());
        setCalorie(record.getKcal());
        setStepCount((int) record.getStepCount());
        setEndTime(record.getEndTime());
        // The record duration is scaled by 1000, so 1500 becomes 1500000.
        setTotalRunTimeStamp(record.getDuration() * 1000);
        RunLocationModel pointModel = new RunLocationModel();
    }

}
