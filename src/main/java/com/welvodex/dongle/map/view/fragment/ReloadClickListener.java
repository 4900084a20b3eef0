package com.welvodex.dongle.map.view.fragment;

import android.view.View;

/**
 * Any click on the retry view calls presenter.reloadLocal(); presenter must be set by then.
 */
class ReloadClickListener implements View.OnClickListener {
    final RunHistoryFragment fragment;

    ReloadClickListener(RunHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.reloadLocal();
    }
}
