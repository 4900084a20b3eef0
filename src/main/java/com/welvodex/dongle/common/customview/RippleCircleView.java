/*
 * Circle drawn with its ripple background's shared paint and stroke width; it starts invisible.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RippleCircleView extends View {
    final RippleBackground background;

    public RippleCircleView(RippleBackground rippleBackground, Context context) {
        super(context);
        this.background = rippleBackground;
        this.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200 by 300 view draws at 100,100 with radius 100 minus the stroke width.
        int radius = Math.min(getWidth(), getHeight()) / 2;
        canvas.drawCircle(radius, radius, radius - background.rippleStrokeWidth, background.paint);
    }
}
