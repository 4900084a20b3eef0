/*
 * Builds a Typeface from the DINCondensedC.otf font file in the app's assets.
 */
package com.welvodex.dongle.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    public static Typeface getDinTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(),"DINCondensedC.otf");
    }
}
