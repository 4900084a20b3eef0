/*
 * Plain holder that pairs a route id with a segment index; nothing is validated, and the
 * no-argument constructor leaves routeId null and segmentIndex 0.
 */
package com.welvodex.dongle.map.entity;

public class RouteSegment {
    private String routeId;
    private int segmentIndex;

    public RouteSegment() {

    }

    /**
     * Takes the index first and the route id second, the reverse of the field order.
     */
    public RouteSegment(final int segmentIndex, final String routeId) {
        this.segmentIndex = segmentIndex;
        this.routeId = routeId;
    }

    public String getRouteId() {
        return this.routeId;
    }

    public void setSegmentIndex(final int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    public void setRouteId(final String routeId) {
        this.routeId = routeId;
    }

    public int getSegmentIndex() {
        return this.segmentIndex;
    }
}
