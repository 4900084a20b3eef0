package com.welvodex.dongle.medal.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

/**
 * Fades the toolbar in while the header scrolls away: transparent with the header at the top,
 * opaque once the header has scrolled up by its own height minus the toolbar's.
 */
class MyMedalsScrollListener implements AbsListView.OnScrollListener {
    final MyMedalsActivity activity;

    MyMedalsScrollListener(MyMedalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Drawable background = activity.rlToolbar.getBackground();
        if (background == null) {
            return;
        }
        View header = view.getChildAt(0);
        if (firstVisibleItem > 0 || header == null) {
            background.setAlpha(255);
            return;
        }
        int range = Math.max(1, header.getHeight() - activity.rlToolbar.getHeight());
        background.setAlpha(Math.min(255, Math.max(0, -header.getTop() * 255 / range)));
    }
}
