/*
 * Computes an anchor point 80 dp right of the map frame's horizontal centre, keeping the given
 * anchor as y.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Point;

import com.welvodex.dongle.util.AppUtils;

class MapPointProvider implements PointProvider {
    final RunDonePathFragment fragment;

    MapPointProvider(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Point getAnchorPoint(int anchor) {
        // For a 1080 px wide map at 3x density, x is 540 + 240 = 780.
        int left = (fragment.flMap.getRight() - fragment.flMap.getLeft()) / 2 + AppUtils.dipToPx(fragment.getActivity(), 80.0F);
        int top = anchor;
        return new Point(left, top);
    }
}
