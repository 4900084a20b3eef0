/*
 * Forwards a long press on a photo page to the adapter's long-press callback, if one is set.
 */
package com.welvodex.dongle.sports.view;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final ImagePagerAdapter adapter;

    PhotoLongClickListener(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onLongPress();
        }
        // Returning true marks the long click as consumed even when no callback is set.
        return true;
    }
}
