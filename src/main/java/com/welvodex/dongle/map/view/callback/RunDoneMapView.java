/*
 * Drawing callbacks for a finished run's map: route polylines with a per-route type array, and
 * start, end and kilometre markers at RunLocationModel points.
 */
package com.welvodex.dongle.map.view.callback;

import com.welvodex.dongle.map.model.RunLocationModel;

import java.util.List;

public interface RunDoneMapView {

    public abstract void drawRoutes(List<List<RunLocationModel>> routeList, int[] typeList);

    public abstract void addStartMarker(RunLocationModel point);

    public abstract void addEndMarker(RunLocationModel point);

    public abstract void addKmMarker(RunLocationModel point);

}
