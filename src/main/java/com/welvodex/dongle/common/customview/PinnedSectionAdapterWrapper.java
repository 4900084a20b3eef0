/*
 * Wraps a pinned-section adapter in a swipe-menu adapter, so a pinned section list view gets swipe
 * menus while pinned-type queries still reach the wrapped adapter. Menu creation and menu item
 * clicks go to the creator and click listener held on the list view. Both are read at call time,
 * so setting them later still takes effect.
 */
package com.welvodex.dongle.common.customview;

import android.content.Context;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuAdapter;
import com.baoyz.swipemenulistview.SwipeMenuView;

class PinnedSectionAdapterWrapper extends SwipeMenuAdapter implements PinnedSectionAdapter {

    final PinnedSectionListView listView;
    private PinnedSectionAdapter adapter;

    public PinnedSectionAdapterWrapper(PinnedSectionListView pinnedSectionListView, Context context, PinnedSectionAdapter pinnedSectionAdapter) {
        super(context, pinnedSectionAdapter);
        this.listView = pinnedSectionListView;
        this.adapter = pinnedSectionAdapter;
    }

    @Override
    public void createMenu(SwipeMenu menu) {
        // With no creator set, the menu is left as it was passed in.
        if (listView.menuCreator != null) {
            listView.menuCreator.create(menu);
        }
    }

    @Override
    public void onItemClick(SwipeMenuView menuView, SwipeMenu menu, int index) {
        boolean flag = false;
        if (listView.menuItemClickListener != null) {
            // The position comes from the swiped row's menu view, not from the menu item index.
            flag = listView.menuItemClickListener.onMenuItemClick(menuView.getPosition(), menu, index);
        }
        // touchView.smoothCloseMenu() runs unless the listener returned true, and it also runs when no listener
        // is set.
        if (listView.touchView != null && !flag) {
            listView.touchView.smoothCloseMenu();
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Delegates straight to the wrapped adapter; the wrapper adds no pinned types of its own.
        return adapter.isItemViewTypePinned(viewType);
    }

}
