/*
 * Maps an anchor in the data area to a point below the container, 80 dp right of centre; anchors
 * above llData's top give null.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Point;

import com.welvodex.dongle.util.AppUtils;

class ShareBottomPointProvider implements PointProvider {
    final RunDonePathFragment fragment;

    ShareBottomPointProvider(RunDonePathFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Point getAnchorPoint(int anchor) {
        if (anchor < fragment.llData.getTop()) {
            return null;
        } else {
            int left = (fragment.container.getRight() - fragment.container.getLeft()) / 2 + AppUtils.dipToPx(fragment.getActivity(), 80.0F);
            // With container bottom 900 and llData top 600, anchor 650 gives y 950.
            int top = fragment.container.getBottom() + anchor - fragment.llData.getTop();
            return new Point(left, top);
        }
    }
}
