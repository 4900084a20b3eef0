package com.welvodex.dongle.map.view;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.model.LatLng;

/**
 * Gives the map the height of the map and the data panel together once the expand animation
 * finishes, then recenters the map.
 */
class RunOutDoorExpandListener implements Animator.AnimatorListener {
    final RunOutDoorActivity activity;

    RunOutDoorExpandListener(RunOutDoorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) activity.mapview.getLayoutParams();
        mapParams.height = activity.mapHeight + activity.dataHeight;
        activity.mapview.setLayoutParams(mapParams);
        activity.animateToLocation((LatLng) null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
