/*
 * Forwards each elapsed-time tick from the run timer to the service's progress announcer, then to
 * the listener given to setElapsedListener when that listener is not null.
 */
package com.welvodex.dongle.service;

import com.welvodex.dongle.map.location.ElapsedListener;

class CombinedDistanceListener implements ElapsedListener {

    final MyLocationService service;
    final ElapsedListener listener;

    CombinedDistanceListener(MyLocationService service, ElapsedListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onTick(long elapsed) {
        service.progressAnnouncer.onTimeTick(elapsed);
        if (listener != null) {
            listener.onTick(elapsed);
        }
    }
}
