/*
 * Handles the confirm button for deleting the row at the position captured when the dialog was
 * built. Only items of type 0 carry a record, and items of any other type are ignored.
 */
package com.welvodex.dongle.map.view.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.welvodex.dongle.R;
import com.welvodex.dongle.map.model.Item;
import com.welvodex.dongle.map.model.RunHistoryModel;
import com.welvodex.dongle.util.EventTracker;

class DeleteRouteClickListener implements DialogInterface.OnClickListener {
    final RunHistoryFragment fragment;
    final int position;

    DeleteRouteClickListener(RunHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Item item = (Item) fragment.adapter.getItems().get(position);
        if (item.getType() == 0) {
            RunHistoryModel historyModel = item.getLocationModel();
            String routeId = historyModel.getRouteId();
            // TextUtils.isEmpty treats null and an empty string the same way. Such a record goes
            // to uploadRecord with false and its timestamp, and the delete is logged. A record
            // that has an id is removed through deleteRecord instead.
            if (TextUtils.isEmpty(routeId)) {
                fragment.presenter.uploadRecord(false, historyModel.getCreateTimeStamp());
                EventTracker.trackRunResultOperate(fragment.getActivity(), fragment.getString(R.string.delete), true);
            } else {
                fragment.presenter.deleteRecord(routeId, historyModel.getCreateTimeStamp());
            }
        }
    }
}
