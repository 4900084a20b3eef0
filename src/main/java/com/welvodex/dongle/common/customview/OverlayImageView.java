/*
 * An ImageView whose drawable is tinted while the view is pressed and restored on release; with no
 * drawable, only the pressed state changes.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OverlayImageView extends ImageView {

    public OverlayImageView(Context context) {
        super(context);
    }

    public OverlayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (getDrawable() != null) {
            // SRC_ATOP limits the tint to the image's own non-transparent pixels.
            if (pressed) {
                // Darken the image while pressed
                getDrawable().setColorFilter(0x44000000, PorterDuff.Mode.SRC_ATOP);
                invalidate();
            } else {
                // This removes any color filter on the drawable, not only the pressed tint.
                getDrawable().clearColorFilter();
                invalidate();
            }
        }
    }

}
