/*
 * Reports state changes by index and each recorded location with its current time.
 */
package com.welvodex.dongle.map.listener;

import com.welvodex.dongle.map.model.RunLocationModel;

public interface RunStateListener {
    void onStateChanged(int index);

    void onLocationRecorded(int currentTime, RunLocationModel locationModel);
}
