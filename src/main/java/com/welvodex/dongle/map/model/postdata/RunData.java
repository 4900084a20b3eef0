/*
 * Groups one run as a Track summary, a single origin and end point, and lists of continue, pause,
 * kilometre and valid Points. It has the same shape as CacheData, with Points and Track in place
 * of CachePoint and CacheRoute.
 */
package com.welvodex.dongle.map.model.postdata;

import java.util.List;

public class RunData {
    private Track track;
    private Points origin;
    private Points end;
    private List<Points> continuePoints;
    private List<Points> pausePoints;
    private List<Points> KMPoints;
    /**
     * The list setters keep the reference passed in, so the caller and this object share one list;
     * the getters return null until a list is set.
     */
    private List<Points> validPoints;

    public List<Points> getContinuePoints() {
        return continuePoints;
    }

    public Points getEnd() {
        return end;
    }

    public List<Points> getKMPoints() {
        return KMPoints;
    }

    public Points getOrigin() {
        return origin;
    }

    public List<Points> getPausePoints() {
        return pausePoints;
    }

    public Track getTrack() {
        return track;
    }

    public List<Points> getValidPoints() {
        return validPoints;
    }

    public void setContinuePoints(List<Points> continuePoints) {
        this.continuePoints = continuePoints;
    }

    public void setEnd(Points end) {
        this.end = end;
    }

    public void setKMPoints(List<Points> kMPoints) {
        KMPoints = kMPoints;
    }

    public void setOrigin(Points origin) {
        this.origin = origin;
    }

    public void setPausePoints(List<Points> pausePoints) {
        this.pausePoints = pausePoints;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public void setValidPoints(List<Points> validPoints) {
        this.validPoints = validPoints;
    }
}
