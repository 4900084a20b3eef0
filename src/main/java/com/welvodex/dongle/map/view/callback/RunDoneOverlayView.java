/*
 * View contract for a run-result map overlay, in three groups. Text feedback covers notice,
 * dialog, info, warning, toast, status, tip and a short-distance alert. Map actions work on single
 * RunLocationModel points and a TempRouteModel: clear, draw, move, add, highlight, remove,
 * kilometre label and reset. Completion is signalled by onSuccess and onFinish. Every message
 * method takes ready text, so callers format before calling.
 */
package com.welvodex.dongle.map.view.callback;

import com.welvodex.dongle.map.model.RunLocationModel;
import com.welvodex.dongle.map.model.TempRouteModel;

public interface RunDoneOverlayView {

    public abstract void showNotice(String message);

    public abstract void showDialog(String message);

    public abstract void showInfo(String message);

    public abstract void showWarning(String message);

    public abstract void showToast(String message);

    public abstract void setStatus(String message);

    public abstract void clearRoute();

    public abstract void drawTempRoute(TempRouteModel routeModel);

    public abstract void moveToLocation(RunLocationModel location);

    public abstract void addLocationMarker(RunLocationModel location);

    public abstract void highlightLocation(RunLocationModel location);

    public abstract void removeLocationMarker(RunLocationModel location);

    public abstract void showKmLabel(RunLocationModel location);

    public abstract void setTip(String message);

    public abstract void showShortDistanceAlert();

    public abstract void onSuccess();

    public abstract void onFinish();

    public abstract void resetMap();

}
