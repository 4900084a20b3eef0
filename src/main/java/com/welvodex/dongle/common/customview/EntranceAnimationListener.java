/*
 * Listens to an entrance view's hide animation, and acts only when it ends: it sets the view to
 * GONE and then notifies the view's listener, if any.
 */
package com.welvodex.dongle.common.customview;

import android.view.View;
import android.view.animation.Animation;

class EntranceAnimationListener implements Animation.AnimationListener {

    final EntranceView view;

    EntranceAnimationListener(EntranceView entranceView) {
        this.view = entranceView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set before the callback, so the listener already sees the view out of the
        // layout.
        view.setVisibility(View.GONE);
        if (view.listener != null) {
            view.listener.onHidden();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
