package com.welvodex.dongle.map.view.fragment;

import android.view.View;

/**
 * Passes the clicked view to fragment.onClick so the fragment can branch on its id.
 */
class UploadClickListener extends butterknife.a.a_2 {
    final RunDoneMapFragmentUnbinder unbinder;
    final RunDoneMapFragment fragment;

    UploadClickListener(RunDoneMapFragmentUnbinder unbinder, RunDoneMapFragment fragment) {
        super();
        this.unbinder = unbinder;
        this.fragment = fragment;
    }

    @Override
    public void a(View view) {
        fragment.onClick(view);
    }
}
