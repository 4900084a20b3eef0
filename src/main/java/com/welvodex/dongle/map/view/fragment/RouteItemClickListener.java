/*
 * Opens the tapped run record by handing the row's adapter id, narrowed from long to int, to
 * presenter.openRecord. The list position is not used.
 */
package com.welvodex.dongle.map.view.fragment;

import android.view.View;
import android.widget.AdapterView;

class RouteItemClickListener implements AdapterView.OnItemClickListener {
    final RunHistoryFragment fragment;

    RouteItemClickListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id is pageindex
        fragment.presenter.openRecord((int) id);
    }
}
