package com.welvodex.dongle.common.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * All four constructors only forward their arguments to the superclass unchanged.
 */
public class ZmDrawee extends com.facebook.e.h.g {
    public ZmDrawee(Context context) {
        super(context);
    }

    public ZmDrawee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmDrawee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZmDrawee(Context context, com.facebook.e.e.a_2 hierarchy) {
        super(context, hierarchy);
    }
}
