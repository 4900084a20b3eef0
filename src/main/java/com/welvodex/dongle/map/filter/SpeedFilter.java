/*
 * Marks a location invalid when its speed exceeds 10.0, while exactly 10.0 passes. It offers no
 * replacement: shouldUseResult is false and resolveLocation returns null.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;

public class SpeedFilter extends LocationFixStrategy {

    public SpeedFilter() {
        this.altitudeFixEnabled = false;
        this.speedFixEnabled = false;
    }

    @Override
    public boolean isCurrentValid() {
        boolean valid = true;
        if (this.currentLocation.getSpeed() > 10.0) {
            valid = false;
        }
        return valid;
    }

    @Override
    public boolean shouldUseResult() {
        return false;
    }

    @Override
    public RunLocationModel resolveLocation() {
        return null;
    }
}
