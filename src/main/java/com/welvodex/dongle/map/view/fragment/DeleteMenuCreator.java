package com.welvodex.dongle.map.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

/**
 * Builds a single swipe item, so it sits at index 0, the index SwipeMenuItemClickListener handles.
 */
class DeleteMenuCreator implements com.baoyz.swipemenulistview.d {

    final RunHistoryFragment fragment;

    DeleteMenuCreator(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.baoyz.swipemenulistview.b_2 menu) {
        // create "delete" item
        com.baoyz.swipemenulistview.e deleteItem = new com.baoyz.swipemenulistview.e(fragment.getActivity());
        deleteItem.a(new ColorDrawable(Color.rgb(0xFD, 0x4E, 0x17)));
        // 60 is in dp, converted to pixels for the current device.
        deleteItem.d(AppUtils.dipToPx(fragment.getActivity(), 60));
        deleteItem.a(fragment.getString(R.string.delete));
        deleteItem.b(Color.WHITE);
        deleteItem.a(14);
        // add to menu
        menu.a(deleteItem);
    }
}
