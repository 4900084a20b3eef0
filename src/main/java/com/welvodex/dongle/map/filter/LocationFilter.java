/*
 * Base for accept-or-reject checks on single locations; subclasses decide in accept and may
 * compare against lastLocation, which callers set.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;

public abstract class LocationFilter {

    protected RunLocationModel lastLocation;

    public abstract boolean isReady();

    public abstract boolean accept(RunLocationModel runLocationModel);

    public void setLastLocation(RunLocationModel lastLocation) {
        this.lastLocation = lastLocation;
    }
}
