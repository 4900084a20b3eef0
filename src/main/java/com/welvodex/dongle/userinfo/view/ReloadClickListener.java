/*
 * Reload button handler: a click restarts loading through the fragment's loadData, which also
 * shows the loading dialog.
 */
package com.welvodex.dongle.userinfo.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final BaseListFragment fragment;

    ReloadClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
