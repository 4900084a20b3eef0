/*
 * Checks reported positions against a Kalman prediction and passes each new fix to the filter, all
 * through one lazily created instance. judgeIsLocationVaild compares a point with
 * NativeMethodHelper's current estimate, using the held DistanceCalculator and mThreshold.
 * updateLocation passes each fix on, together with the seconds elapsed since the previous update.
 * No prediction exists until updateLocation has run once, so until then judging always returns
 * false.
 */
package com.welvodex.dongle.map.nativeutils;

import com.welvodex.dongle.map.util.DistanceCalculator;
import com.welvodex.dongle.map.util.GeoPoint;
import com.welvodex.dongle.map.model.LocationBase;
import com.welvodex.dongle.util.LogUtils;

import java.util.Date;

/**
 * 加入卡尔曼
 */
public class KmHelper {
    private static KmHelper mInstance;
    private DistanceCalculator mDistanceCalculator;

    //判断依据
    private double mThreshold;
    //上一次更新kmfilter的时间
    private double mLastUpdateTime = new Date().getTime();

    // 默认关闭 卡尔曼 功能
    private boolean isCanJudge;
    private int mJudgeFailCount;


    private KmHelper( DistanceCalculator distanCalculator) {
        this.mDistanceCalculator = distanCalculator;
        mThreshold = 5.0f;
    }

    /**
     * The argument is only used on the first call; later calls return the existing instance and
     * ignore it, so changeDistanceCalculator is the way to swap calculators. A null argument
     * throws even when an instance already exists.
     */
    public static KmHelper getInstance(DistanceCalculator
                                               distanceCalculator) {
        if(distanceCalculator == null) {
            throw new NullPointerException("distanCalculator can not be null");
        } else {
            if(mInstance == null) {
                mInstance = new KmHelper(distanceCalculator);
            }

            return mInstance;
        }
    }

    public void changeDistanceCalculator(DistanceCalculator
                                                 distanCalculator) {
        this.mDistanceCalculator = distanCalculator;
    }

    public JniPosition estimateLocation() {
        return NativeMethodHelper.getInstance().kmEstimateLocation();
    }

    public boolean isCanJudge() {
        return isCanJudge;
    }

    /**
     * True only when the calculator's distance to the prediction is below mThreshold (5). For
     * example, a distance of 3 passes and 7 fails. False for null input and before any prediction
     * exists.
     */
    public boolean judgeIsLocationVaild(LocationBase position) {
        boolean isVaild = false;
        if(position != null) {
            JniPosition lastPosition = new JniPosition();
            lastPosition.lat = position.getLat();
            lastPosition.lng = position.getLng();
            JniPosition predictPosition = this.estimateLocation();
            if(predictPosition != null) {
                if(Math.abs(mDistanceCalculator.getDistance(new GeoPoint(position.getLat(),
                        position.getLng()), new GeoPoint(predictPosition.lat, predictPosition.lng))) <
                        mThreshold) {
                    if(!isCanJudge) {
                        isCanJudge = true;
                    }
                    isVaild = true;
                } else {

                    // Misses count only while isCanJudge is on, and an accepted point does not
                    // clear the count. So four counted misses in all, not necessarily in a row,
                    // switch judging off and reset the counter.
                    if (isCanJudge) {
                        ++mJudgeFailCount;
                    }

                    if (mJudgeFailCount > 3) {
                        isCanJudge = false;
                        mJudgeFailCount = 0;
                    }
                }
            }
        }
        return isVaild;
    }

    public void updateLocation(LocationBase position) {
        JniPosition updatePosition = new JniPosition();
        updatePosition.lat = position.getLat();
        updatePosition.lng = position.getLng();
        this.updateLocation(updatePosition);
    }

    /**
     * Example: calls 2500 ms apart give an intervalTime of 2.5; the native step clamps a negative
     * interval to zero.
     */
    public void updateLocation(JniPosition location) {
        double curStamp = new Date().getTime();
        double intervalTime = 0.0D;
        if(mLastUpdateTime != 0.0D) {
            intervalTime = (curStamp - mLastUpdateTime) / 1000.0D;
        }
        LogUtils.logDebug("test", "intervalTime -- " + intervalTime);
        this.mLastUpdateTime = curStamp;
        NativeMethodHelper.getInstance().kmUpdateLocation(location, intervalTime);
    }
}
