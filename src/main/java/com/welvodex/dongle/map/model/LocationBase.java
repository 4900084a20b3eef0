/*
 * LocationBase holds one location fix: coordinates, fix time, speed, horizontal accuracy and
 * altitude, with plain getters and setters. It implements Serializable so instances can pass
 * through Java serialization, and RunLocationModel extends it with run data.
 */
package com.welvodex.dongle.map.model;

import java.io.Serializable;

/**
 * This class never applies the DEFAULT_ constants: a new instance has every field at 0. Callers
 * that want -1 to mark absent accuracy or speed must set it themselves.
 */
public class LocationBase implements Serializable {
    // 默认的正常跑步速度
    public static final double DEFAULT_NORAML_SPEED = 2.0;
    // 默认的正常海拔
    public static final double DEFAULT_ALITITUDE = 0;
    // 默认的定位精度
    public static final double DEFAULT_ACCURACY = -1; // 不存在
    // 默认的速度
    public static final double DEFAULT_SPEED = -1;
    
    // 纬度
    private double lat;
    // 经度
    private double lng;
    // 定位时间戮
    private long locationTimeStamp;
    // 移动速度
    private double speed;
    // 水平精度
    private double accuracy;
    // 海拔
    private double alititude;
    
    public double getAccuracy() {
        return accuracy;
    }
    
    public double getAlititude() {
        return alititude;
    }
    
    public double getLat() {
        return lat;
    }
    
    public double getLng() {
        return lng;
    }
    
    public long getLocationTimeStamp() {
        return locationTimeStamp;
    }
    
    public double getSpeed() {
        return speed;
    }
    
    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }
    
    public void setAlititude(double alititude) {
        this.alititude = alititude;
    }
    
    public void setLat(double lat) {
        this.lat = lat;
    }
    
    public void setLng(double lng) {
        this.lng = lng;
    }
    
    public void setLocationTimeStamp(long locationTimeStamp) {
        this.locationTimeStamp = locationTimeStamp;
    }
    
    public void setSpeed(double speed) {
        this.speed = speed;
    }
    
}
