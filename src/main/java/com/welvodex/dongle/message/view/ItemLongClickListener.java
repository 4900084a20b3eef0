/*
 * Starts the delete flow on a long press by asking MsgActivity to confirm deleting the pressed
 * message.
 */
package com.welvodex.dongle.message.view;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MsgActivity activity;

    ItemLongClickListener(MsgActivity activity){this.activity = activity;}

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头部的 id 为 -1，不对应任何消息
        if (id < 0) {
            return true;
        }
        // The adapter id is the list position; returning true consumes the long press so no normal
        // click follows it.
        activity.confirmDelete(activity.notices.get((int) id).getId());
        return true;
    }
}
