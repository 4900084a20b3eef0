/*
 * Opens the detail screen for a tapped row and marks that message read locally first.
 */
package com.welvodex.dongle.message.view;

import android.view.View;
import android.widget.AdapterView;

import com.welvodex.dongle.message.model.Notice;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final MsgActivity activity;

    ItemClickListener(MsgActivity activity){this.activity = activity;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表头部的 id 为 -1，不对应任何消息
        if (id < 0) {
            return;
        }

        // The adapter's item id is its list position, so it indexes activity.notices directly;
        // setting read to 2 greys the row before the detail screen starts.
        Notice notice = activity.notices.get((int) id);
        if(notice != null){
            notice.setRead(2);
            activity.adapter.notifyDataSetChanged();
            activity.startActivity(MsgDetailActivity.createIntent(activity,notice.getId()));
        }
    }
}
