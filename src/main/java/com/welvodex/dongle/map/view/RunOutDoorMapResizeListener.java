/*
 * After the map resize animation ends, applies the activity's stored mapHeight to the map view's
 * layout params and moves the camera through the LatLng overload of animateToLocation.
 */
package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.model.LatLng;

class RunOutDoorMapResizeListener implements Animator.AnimatorListener {
    final RunOutDoorActivity activity;

    RunOutDoorMapResizeListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The cast holds only while the map view sits in a RelativeLayout parent.
        RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) activity.mapview.getLayoutParams();
        mapParams.height = activity.mapHeight;
        // setLayoutParams is called again because editing the params object alone does not request
        // a new layout.
        activity.mapview.setLayoutParams(mapParams);
        // The cast makes the LatLng overload of animateToLocation take the null argument.
        activity.animateToLocation((LatLng) null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
