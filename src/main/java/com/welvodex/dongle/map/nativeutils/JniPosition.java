package com.welvodex.dongle.map.nativeutils;

/**
 * One point handed to the point filter. KmHelper reads and writes lat and lng directly; the tag
 * carries the index of the source point through the Douglas-Peucker thinning.
 */
public class JniPosition {
    public double lat;
    public double lng;
    private int tag;

    public JniPosition() {
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
