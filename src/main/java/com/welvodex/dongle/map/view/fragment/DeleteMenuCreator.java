/*
 * Builds the swipe menu for each row of RunHistoryFragment's list with a single delete item.
 * Because it is the only item, it has index 0, which is the index SwipeMenuItemClickListener
 * treats as delete.
 */
package com.welvodex.dongle.map.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.welvodex.dongle.R;
import com.welvodex.dongle.util.AppUtils;

class DeleteMenuCreator implements com.baoyz.swipemenulistview.SwipeMenuCreator {

    final RunHistoryFragment fragment;

    DeleteMenuCreator(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void create(com.baoyz.swipemenulistview.SwipeMenu menu) {
        // create "delete" item
        com.baoyz.swipemenulistview.SwipeMenuItem deleteItem = new com.baoyz.swipemenulistview.SwipeMenuItem(fragment.getActivity());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFD, 0x4E, 0x17)));
        // 60 dp is converted to pixels so the button keeps the same physical width at any screen
        // density.
        deleteItem.setWidth(AppUtils.dipToPx(fragment.getActivity(), 60));
        deleteItem.setTitle(fragment.getString(R.string.delete));
        deleteItem.setTitleColor(Color.WHITE);
        deleteItem.setTitleSize(14);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
