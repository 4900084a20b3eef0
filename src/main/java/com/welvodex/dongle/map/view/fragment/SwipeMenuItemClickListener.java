package com.welvodex.dongle.map.view.fragment;

/**
 * Only index 0 is handled and returns true; any other index returns false.
 */
class SwipeMenuItemClickListener implements com.baoyz.swipemenulistview.i {
    final RunHistoryFragment fragment;

    SwipeMenuItemClickListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(int position, com.baoyz.swipemenulistview.b_2
            menu, int index) {
        switch (index) {
            case 0:
                // Stored for SpeedRefreshRunnable, which later removes the adapter row at
                // pageIndex.
                fragment.pageIndex = position;
                fragment.confirmDelete(position);
                return true;
        }
        return false;
    }
}
