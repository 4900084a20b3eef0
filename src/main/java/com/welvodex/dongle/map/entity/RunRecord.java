/*
 * Mutable record of one stored run: start and end time, route id and encoded route, duration,
 * distance, speed, energy, altitude range, steps, sport type, heart rate and a validity value.
 * fromJson fills only part of it from a JSONObject, and the rest comes through setters.
 * RunHistoryPresenter reads its start time, distance, duration and validity to build local history
 * rows.
 */
package com.welvodex.dongle.map.entity;

import org.json.JSONObject;

public class RunRecord {

    private long startTime;
    private long endTime;
    private String routeId;
    private String encodedRoute;
    /**
     * duration is an int while the other time fields are long; RunHistoryPresenter multiplies it
     * by 1000 for a history row's run time.
     */
    private int duration;
    private double distance;
    private double avgSpeed;
    private double kcal;
    private double maxAltitude;
    private double minAltitude;
    private long stepCount;
    private int sportType;
    private int heartRate;
    /**
     * RunHistoryPresenter treats validity 0 as a valid run and any other value as invalid.
     */
    private int validity;

    public int getDuration() {
        return duration;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(final int duration) {
        this.duration = duration;
    }

    public void setStartTime(final long startTime) {
        this.startTime = startTime;
    }

    public void setRouteId(final String routeId) {
        this.routeId = routeId;
    }

    /**
     * Reads seven keys: startTime, distance, heartRate, kcal, stepCount, endTime and duration.
     * Missing long or int keys become 0 through org.json's opt methods, while missing double keys
     * become NaN. Route id, encoded route, average speed, altitudes, sport type and validity are
     * left as they were, so a fresh instance keeps null or 0 for them.
     */
    public void fromJson(JSONObject json) {
        setStartTime(json.optLong("startTime"));
        setDistance(json.optDouble("distance"));
        setHeartRate(json.optInt("heartRate"));
        setKcal(json.optDouble("kcal"));
        setStepCount(json.optLong("stepCount"));
        setEndTime(json.optLong("endTime"));
        setDuration(json.optInt("duration"));
    }

    public double getDistance() {
        return distance;
    }

    public void setKcal(double kcal) {
        this.kcal = kcal;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEncodedRoute(String encodedRoute) {
        this.encodedRoute = encodedRoute;
    }

    public double getKcal() {
        return kcal;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setStepCount(long stepCount) {
        this.stepCount = stepCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setMaxAltitude(double maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setMinAltitude(double minAltitude) {
        this.minAltitude = minAltitude;
    }

    public int getValidity() {
        return validity;
    }

    public long getStepCount() {
        return stepCount;
    }

    public String getRouteId() {
        return routeId;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getSportType() {
        return sportType;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public String getEncodedRoute() {
        return encodedRoute;
    }

    public double getMaxAltitude() {
        return maxAltitude;
    }

    public double getMinAltitude() {
        return minAltitude;
    }
}
