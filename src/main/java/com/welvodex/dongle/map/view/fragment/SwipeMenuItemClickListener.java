/*
 * Routes swipe-menu taps. Index 0, the only item DeleteMenuCreator adds, stores the row position
 * in pageIndex and asks for delete confirmation; any other index returns false.
 */
package com.welvodex.dongle.map.view.fragment;

class SwipeMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {
    final RunHistoryFragment fragment;

    SwipeMenuItemClickListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu
            menu, int index) {
        switch (index) {
            case 0:
                fragment.pageIndex = position;
                fragment.confirmDelete(position);
                return true;
        }
        return false;
    }
}
