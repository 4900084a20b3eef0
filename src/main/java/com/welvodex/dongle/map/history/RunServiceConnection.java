/*
 * Binding callback created by RunTrackPresenter.bindLocationService. Once connected, it stores the
 * service taken from the binder, registers the presenter's listeners on it and restores any saved
 * run. Disconnection is ignored.
 */
package com.welvodex.dongle.map.history;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.welvodex.dongle.service.LocationBinder;

class RunServiceConnection implements ServiceConnection {
    final RunTrackPresenter presenter;

    RunServiceConnection(RunTrackPresenter runTrackPresenter) {
        this.presenter = runTrackPresenter;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        LocationBinder locationBinder = (LocationBinder) iBinder;
        this.presenter.mService = locationBinder.getService();
        this.presenter.registerListeners();
        this.presenter.restoreRunState();
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
