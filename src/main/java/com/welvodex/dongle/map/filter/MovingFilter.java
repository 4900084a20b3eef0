/*
 * Rejects any location whose speed is 0 or negative and accepts every other one, ignoring
 * lastLocation; isReady always reports false.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;

public class MovingFilter extends LocationFilter {
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean accept(RunLocationModel locationModel) {
        boolean accept = true;
        if (locationModel.getSpeed() <= 0.0) {
            accept = false;
        }
        return accept;
    }
}
