/*
 * Maps an integer anchor to a screen point; implementations may return null.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Point;

public interface PointProvider {
    Point getAnchorPoint(int anchor);
}
