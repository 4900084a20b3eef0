/*
 * Passes debounced taps on the marker image, which RunDoneMapFragmentUnbinder wires to iv_marker,
 * to RunDoneMapFragment.onClick with the view, so one handler serves all six map buttons.
 */
package com.welvodex.dongle.map.view.fragment;

import android.view.View;

class MarkerClickListener extends butterknife.internal.DebouncingOnClickListener {
    final RunDoneMapFragmentUnbinder unbinder;
    final RunDoneMapFragment fragment;

    MarkerClickListener(RunDoneMapFragmentUnbinder unbinder, RunDoneMapFragment fragment) {
        super();
        this.unbinder = unbinder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
