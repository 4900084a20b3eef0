/*
 * Ties the toolbar background's alpha to the scroll offset of the list's first row, the header.
 */
package com.welvodex.dongle.task;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;

/**
 * Fades the toolbar in while the header image scrolls away under it.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final TaskActivity activity;
    final int headerHeight;
    final int toolBarHeight;

    ListScrollListener(TaskActivity activity, int headerHeight, int toolBarHeight) {
        this.activity = activity;
        this.headerHeight = headerHeight;
        this.toolBarHeight = toolBarHeight;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Drawable background = activity.mToolBar.getBackground();
        View header = view.getChildAt(0);
        if (background == null || header == null) {
            return;
        }
        // Once the header has left the list, the toolbar stays fully opaque.
        if (firstVisibleItem > 0) {
            background.setAlpha(255);
            return;
        }
        // The fade spans the header height minus the toolbar height, kept at least 1 so the
        // division is never by zero. For example, 300 and 100 give 200; a header top of -100 gives
        // 100*255/200 = 127, and -200 or less clamps to 255.
        int range = Math.max(1, headerHeight - toolBarHeight);
        background.setAlpha(Math.min(255, Math.max(0, -header.getTop() * 255 / range)));
    }
}
