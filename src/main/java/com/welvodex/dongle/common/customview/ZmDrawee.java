package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * All four constructors only forward their arguments to the superclass unchanged.
 */
public class ZmDrawee extends com.facebook.drawee.view.SimpleDraweeView {
    public ZmDrawee(Context context) {
        super(context);
    }

    public ZmDrawee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmDrawee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmDrawee(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /*
     * Since Android 7 a view's drawable is hidden while any parent is hidden, and Fresco then holds
     * back the image request. As on the platform this view was written for, only the view's own
     * visibility counts here, so an image can load inside a layout that is shown once it is ready.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        syncDrawableVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        syncDrawableVisibility();
    }

    @Override
    public void setController(com.facebook.drawee.interfaces.DraweeController draweeController) {
        super.setController(draweeController);
        syncDrawableVisibility();
    }

    private void syncDrawableVisibility() {
        android.graphics.drawable.Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setVisible(getVisibility() == VISIBLE && isAttachedToWindow(), false);
        }
    }
}
