/*
 * Base for checks on a pair of locations: callers set the previous and the current one before
 * calling isCurrentValid, and subclasses can offer a replacement through resolveLocation together
 * with shouldUseResult. Both enable flags start false, and subclasses turn them on.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;

public abstract class LocationFixStrategy {
    protected RunLocationModel previousLocation;
    protected RunLocationModel currentLocation;
    public boolean altitudeFixEnabled;
    public boolean speedFixEnabled;

    public LocationFixStrategy() {
        this.altitudeFixEnabled = false;
        this.speedFixEnabled = false;
    }

    public void setPreviousLocation(RunLocationModel prevLocation) {
        this.previousLocation = prevLocation;
    }

    public abstract boolean isCurrentValid();

    public void setCurrentLocation(RunLocationModel currLocation) {
        this.currentLocation = currLocation;
    }

    public abstract boolean shouldUseResult();

    public abstract RunLocationModel resolveLocation();
}
