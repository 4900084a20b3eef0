/*
 * Checks each location through the KmHelper from getInstance, feeding either the real location or
 * the helper's estimate back into it. resolveLocation returns the current location unchanged.
 */
package com.welvodex.dongle.map.filter;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.nativeutils.KmHelper;
import com.welvodex.dongle.map.util.DistanceCalculator;

public class KalmanFilter extends LocationFixStrategy {

    private KmHelper kalmanHelper;

    public KalmanFilter(DistanceCalculator distanceCalculator) {
        this.kalmanHelper = KmHelper.getInstance(distanceCalculator);
    }

    @Override
    public boolean isCurrentValid() {
        boolean valid = true;
        try {
            if (this.previousLocation == null) {
                // The first location, with no previous one, is fed in as it is and counts as
                // valid.
                this.kalmanHelper.updateLocation(this.currentLocation);
            } else if (this.kalmanHelper.judgeIsLocationVaild(this.currentLocation)) {
                this.kalmanHelper.updateLocation(this.currentLocation);
            } else {
                // A rejected location is replaced by the helper's estimate in both branches, but
                // it is reported invalid only when isCanJudge is true.
                if (!this.kalmanHelper.isCanJudge()) {
                    this.kalmanHelper.updateLocation(this.kalmanHelper.estimateLocation());
                } else {
                    this.kalmanHelper.updateLocation(this.kalmanHelper.estimateLocation());
                    valid = false;
                }
            }
        } catch (Exception e) {
        }
        // Any exception is caught and ignored; since valid becomes false only after the last
        // update call, a throw always leads to a return of true.
        return valid;
    }

    @Override
    public boolean shouldUseResult() {
        return true;
    }

    @Override
    public RunLocationModel resolveLocation() {
        return currentLocation;
    }
}
