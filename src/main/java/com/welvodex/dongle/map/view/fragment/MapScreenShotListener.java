/*
 * Relays the bitmap that AMap delivers after a screenshot to the BitmapCallback given at
 * construction. When that callback is null, the bitmap is dropped.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Bitmap;

import com.amap.api.maps2d.AMap;

class MapScreenShotListener implements AMap.OnMapScreenShotListener {
    final RunDoneMapFragment fragment;
    final BitmapCallback callback;

    MapScreenShotListener(RunDoneMapFragment fragment, BitmapCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

        if (callback != null) {
            callback.onBitmapReady(bitmap);
        }
    }
}
