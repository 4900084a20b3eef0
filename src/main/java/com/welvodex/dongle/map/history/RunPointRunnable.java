/*
 * UI-thread step for RunPointListener: it moves the presenter's map to the recorded point and then
 * shows that point's kilometre label.
 */
package com.welvodex.dongle.map.history;

import com.welvodex.dongle.map.model.RunLocationModel;

class RunPointRunnable implements Runnable {
    final RunLocationModel mPointVo;
    final RunPointListener listener;

    RunPointRunnable(RunPointListener runPointListener, RunLocationModel gpsPointVo) {
        this.listener = runPointListener;
        this.mPointVo = gpsPointVo;
    }

    @Override
    public void run() {
        this.listener.presenter.view.moveToLocation(this.mPointVo);
        this.listener.presenter.view.showKmLabel(this.mPointVo);
    }
}
