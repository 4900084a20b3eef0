/*
 * Binder returned to clients that bind to MyLocationService, letting a bound caller reach the
 * service instance directly through getService.
 */
package com.welvodex.dongle.service;

import android.os.Binder;

public class LocationBinder extends Binder {

    final MyLocationService service;

    public LocationBinder(MyLocationService service) {
        this.service = service;
    }

    public MyLocationService getService() {
        return service;
    }
}
