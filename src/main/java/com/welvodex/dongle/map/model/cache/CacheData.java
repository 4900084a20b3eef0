/*
 * Holds one cached run as a route summary plus its points grouped by role: one origin and one end
 * point, and separate lists for continue, pause, kilometre and valid points. It has the same shape
 * as RunData, with CachePoint and CacheRoute where RunData uses Points and Track.
 */
package com.welvodex.dongle.map.model.cache;

import java.util.List;

public class CacheData {
    private CacheRoute track;
    private CachePoint origin;
    private CachePoint end;
    /**
     * The list setters keep the reference passed in, and the getters hand that same object back,
     * so changes made through either side show up here; a list stays null until it is set.
     */
    private List<CachePoint> continuePoints;
    private List<CachePoint> pausePoints;
    private List<CachePoint> KMPoints;
    private List<CachePoint> vaildPoints;

    public List<CachePoint> getContinuePoints() {
        return continuePoints;
    }

    public CachePoint getEnd() {
        return end;
    }

    public List<CachePoint> getKMPoints() {
        return KMPoints;
    }

    public CachePoint getOrigin() {
        return origin;
    }

    public List<CachePoint> getPausePoints() {
        return pausePoints;
    }

    public CacheRoute getTrack() {
        return track;
    }

    public List<CachePoint> getVaildPoints() {
        return vaildPoints;
    }

    public void setContinuePoints(List<CachePoint> continuePoints) {
        this.continuePoints = continuePoints;
    }

    public void setEnd(CachePoint end) {
        this.end = end;
    }

    public void setKMPoints(List<CachePoint> kMPoints) {
        KMPoints = kMPoints;
    }

    public void setOrigin(CachePoint origin) {
        this.origin = origin;
    }

    public void setPausePoints(List<CachePoint> pausePoints) {
        this.pausePoints = pausePoints;
    }

    public void setTrack(CacheRoute track) {
        this.track = track;
    }

    public void setVaildPoints(List<CachePoint> vaildPoints) {
        this.vaildPoints = vaildPoints;
    }
}
