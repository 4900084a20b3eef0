/*
 * Builds RunLocationModel objects from four sources: a live AMap location fix, and the RunMetrics,
 * RunLapStats and Points records that the sibling converters produce from a model. Each overload
 * returns null for null input and fills a fresh model. The RunMetrics and RunLapStats overloads
 * read location values back out of slots named for other quantities, so they must stay paired with
 * DescriptionPointConverter and VaildPointConverter.
 */
package com.welvodex.dongle.map.model.converter;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.LatLng;
import com.welvodex.dongle.map.entity.RunLapStats;
import com.welvodex.dongle.map.entity.RunMetrics;
import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.postdata.Points;

import java.util.Date;

/**
 * AMapLocation，RunMetrics，RunLapStats，Points转换为RunLocationModel
 */
public class RunLocationConverter {

    /**
     * 高德定位结果转换为自定义RunLocationModel模式
     */
    public static RunLocationModel convert(AMapLocation orgin) {
        if (orgin == null) {
            return null;
        }

        RunLocationModel locationModel = new RunLocationModel();
        // LatLng and the separate lat and lng fields get the same coordinates, so code reading
        // either one sees the same position.
        locationModel.setLatLng(new LatLng(orgin.getLatitude(), orgin.getLongitude()));
        locationModel.setLat(orgin.getLatitude());
        locationModel.setLng(orgin.getLongitude());
        // 定位当前系统时间戳
        locationModel.setLocationTimeStamp(new Date().getTime());
        locationModel.setCity(orgin.getCity());
        locationModel.setAccuracy(orgin.getAccuracy());

        // 非GPS定位时，高程为0，速度为-1
        if (orgin.getProvider().equals("gps")) {
            // Reached only when the provider is exactly "gps", because equals is case-sensitive;
            // only then are the fix's own altitude and speed kept.
            locationModel.setAlititude(orgin.getAltitude());
            locationModel.setSpeed(orgin.getSpeed());
        } else {
            locationModel.setAlititude(0.0);
            locationModel.setSpeed(-1.0);
        }
        return locationModel;
    }

    /**
     * RunMetrics转换为RunLocationModel
     */
    public static RunLocationModel convert(RunMetrics orgin) {
        if (orgin == null) {
            return null;
        }

        RunLocationModel locationModel = new RunLocationModel();
        // Latitude comes from avgSpeed and longitude from calories, the slots
        // DescriptionPointConverter wrote them into.
        locationModel.setLatLng(new LatLng(orgin.getAvgSpeed(), orgin.getCalories()));
        locationModel.setLat(orgin.getAvgSpeed());
        locationModel.setLng(orgin.getCalories());
        locationModel.setRunTimeStamp(orgin.getTotalTime());
        locationModel.setTotalRunDistance(orgin.getMaxSpeed());
        locationModel.setAlititude((orgin.getDistance()));
        locationModel.setSpeed(orgin.getAltitudeGain());
        // altitudeLoss holds the heart rate, and the cast narrows it back to int for the model.
        locationModel.setHeartRate((int) orgin.getAltitudeLoss());
        locationModel.setStepCount(orgin.getStepCount());
        return locationModel;
    }

    /**
     * RunLapStats转换为RunLocationModel
     */
    public static RunLocationModel convert(RunLapStats orgin) {
        if (orgin == null) {
            return null;
        }

        RunLocationModel locationModel = new RunLocationModel();
        // Latitude and longitude come back from avgSpeed and maxSpeed, matching what
        // VaildPointConverter stored.
        locationModel.setLatLng(new LatLng(orgin.getAvgSpeed(), orgin.getMaxSpeed()));
        locationModel.setLat(orgin.getAvgSpeed());
        locationModel.setLng(orgin.getMaxSpeed());
        locationModel.setRunTimeStamp(orgin.getLapDuration());
        locationModel.setTotalRunDistance(orgin.getLapDistance());
        locationModel.setAlititude(orgin.getMinSpeed());
        locationModel.setSpeed(orgin.getAvgPace());
        locationModel.setHeartRate((int) orgin.getMaxPace());
        // lapIndex carries the step count, mirroring VaildPointConverter's
        // setLapIndex(getStepCount()).
        locationModel.setStepCount(orgin.getLapIndex());
        return locationModel;
    }

    /**
     * 原有点位信息转换为RunLocationModel
     */
    public static RunLocationModel convert(Points orgin) {
        if (orgin == null) {
            return null;
        }

        RunLocationModel locationModel = new RunLocationModel();
        // Unlike the RunMetrics and RunLapStats overloads, this one does not restore heart rate;
        // none of the non-AMap overloads sets city, accuracy or the location timestamp.
        locationModel.setAlititude(orgin.getEle());
        locationModel.setRunTimeStamp(orgin.getTimeInterval());
        locationModel.setLat(orgin.getLat());
        locationModel.setLng(orgin.getLon());
        locationModel.setLatLng(new LatLng(orgin.getLat(), orgin.getLon()));
        locationModel.setTotalRunDistance(orgin.getDistance());
        locationModel.setStepCount(orgin.getStepCount());
        locationModel.setSpeed(orgin.getSpeed());
        return locationModel;
    }
}
