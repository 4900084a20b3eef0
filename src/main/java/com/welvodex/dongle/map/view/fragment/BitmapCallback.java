/*
 * Callback that receives a rendered bitmap; the share-image implementation also handles a null
 * bitmap.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
